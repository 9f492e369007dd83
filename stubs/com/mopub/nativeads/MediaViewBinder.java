// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.MediaViewBinder (ids of a video native layout).
// The same ids as ViewBinder, whose builder keeps them; the media layout id is not read.
package com.mopub.nativeads;

public class MediaViewBinder extends ViewBinder {

    private MediaViewBinder(ViewBinder.Builder ids) {
        super(ids);
    }

    public static final class Builder {
        private final ViewBinder.Builder ids;

        public Builder(int layoutId) {
            ids = new ViewBinder.Builder(layoutId);
        }

        public Builder titleId(int id) {
            ids.titleId(id);
            return this;
        }

        public Builder textId(int id) {
            ids.textId(id);
            return this;
        }

        public Builder callToActionId(int id) {
            ids.callToActionId(id);
            return this;
        }

        /**
         * The icon id is dropped here, while the SDK's binder keeps it so the icon image can be
         * loaded into that view.
         */
        public Builder iconImageId(int id) {
            return this;
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(ids);
        }
    }
}
