/*
 * Holds the consent flow and one on/off preference for a given activity. showConsentForm prepares
 * a ConsentManager with a listener, but only inside the EEA, and releaseConsentForm then asks that
 * manager to show the form. The listener displays the form once it has loaded and logs the open
 * and close outcomes. Calls must come in that order: releaseConsentForm does nothing unless
 * showConsentForm has created the manager first.
 */
package com.security.antivirus.booster.master.ui.setting.viewmodel;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.ConsentManager;
import com.security.antivirus.booster.master.c.LogUtil;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.virusmodule.model.ToggleState;

public class ConsentViewModel extends ViewModel {

    private ConsentManager consentForm;
    private AppCompatActivity activity;

    public ConsentViewModel(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean isAdsEnabled() {
        // Reads the stored real-time scan flag, which is false when nothing has been stored.
        return AppPrefs.isRealTimeScanStart(activity,false);
    }

    public void setAdsEnabled(boolean isAdsEnabled) {
        // The flag is saved first, then a ToggleState carrying the same value is posted on the
        // event bus so that subscribers learn of the change.
        AppPrefs.setRealTimeScanStart(activity,isAdsEnabled);
        ToggleState state = new ToggleState();
        state.setEnabled(isAdsEnabled);
        EventBusUtils.post(state);
    }

    public boolean showConsentForm() {
        // Outside the EEA no manager is created and false is returned, which makes a later
        // releaseConsentForm a no-op.
        if (ConsentManager.isEeaRegion(activity)) {
            consentForm = new ConsentManager();
            consentForm.setFormListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    Log.d(ConsentManager.TAG,"onConsentFormLoaded===========");
                    // The form may be absent when loading finishes, so show is called only when it
                    // exists.
                    if (consentForm.getForm() != null) {
                        consentForm.getForm().show();
                    }
                }

                @Override
                public void onConsentFormOpened() {
                    Log.d(ConsentManager.TAG,"onConsentFormOpened===========");
                    LogUtil.log("GDPR_SHOW");
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    Log.d(ConsentManager.TAG,"onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
                    // Only PERSONALIZED counts as a yes; any other status, such as
                    // NON_PERSONALIZED or UNKNOWN, is logged as a no.
                    if ("PERSONALIZED".equals(consentStatus.name())) {
                        LogUtil.log("GDPR_CLIK_YES");
                    } else {
                        LogUtil.log("GDPR_CLIK_NO");
                    }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    // A load or display error is only logged, and nothing retries it.
                    Log.d(ConsentManager.TAG,"onConsentFormError===========" + errorDescription);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void releaseConsentForm() {
        if (consentForm != null) {
            consentForm.showConsentForm(activity);
        }
    }
}
