/*
 * Pages through photo files in a ViewPager, one zoomable PhotoView per page. The adapter keeps its
 * own list: setPhotos replaces it and removeAt deletes one entry, and both then call
 * notifyDataSetChanged. getItemPosition then makes the pager rebuild every page. Taps on any page
 * go to the listener set through setListener.
 */
package com.briveto.photomodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.photoview.PhotoTapHelper;
import com.briveto.photomodule.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private List<CategoryFile> photos = new ArrayList<>();
    private Context context;

    public PhotoPagerAdapter(Context ctx) {
        this.context = ctx.getApplicationContext();
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns the adapter's own list, not a copy; changing it directly skips the change
     * notification.
     */
    public List<CategoryFile> getPhotos() {
        return photos;
    }

    /**
     * The contents are copied in, so later changes to the caller's list do not reach the pager.
     */
    public void setPhotos(List<CategoryFile> pictures) {
        photos.clear();
        photos.addAll(pictures);
        notifyDataSetChanged();
    }

    /**
     * pos must lie within 0 to getCount() - 1.
     */
    public void removeAt(int pos) {
        photos.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Returning POSITION_NONE for every page means that after removeAt, pages that shifted left
     * are rebuilt for their new files; an empty pager uses the default result.
     */
    @Override
    public int getItemPosition(Object object) {
        // 有数据时强制重建页面，使删除后的内容刷新
        return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryFile p = photos.get(position);

        // The page is inflated without attaching and then added explicitly; the returned view is
        // the page key, which isViewFromObject matches by identity and destroyItem removes.
        View v = inflater.inflate(R.layout.layout_photo_details_item, container, false);

        PhotoView img = (PhotoView) v.findViewById(R.id.private_photo_details_img);
        PhotoTapHelper photoTapHelper = new PhotoTapHelper(img);
        photoTapHelper.setOnTapListener(new PhotoTapHelper.OnTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The listener field is read at tap time, so a listener set after pages exist
                // still gets taps.
                if (listener != null) {
                    listener.onPhotoTap();
                }
            }
        });
        img.setImageUriLocal(new File(p.getPath()));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public OnPhotoTapListener listener;

    public void setListener(OnPhotoTapListener l) {
        listener = l;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    public interface OnPhotoTapListener {
        void onPhotoTap();
    }
}
