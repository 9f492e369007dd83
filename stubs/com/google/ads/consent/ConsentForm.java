// Stand-in for Google's Consent SDK (com.google.ads.consent): ConsentForm.
// No web form: load() reports the form loaded; show() reports it opened, then closed with no
// choice made.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
    }

    public void load() {
        if (listener != null) {
            handler.post(listener::onConsentFormLoaded);
        }
    }

    public void show() {
        if (listener != null) {
            handler.post(listener::onConsentFormOpened);
            handler.post(() -> listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false));
        }
    }

    public static class Builder {
        private ConsentFormListener listener;

        /**
         * The context and privacy URL are ignored here; Google's SDK loads its consent form page
         * with that URL.
         */
        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
