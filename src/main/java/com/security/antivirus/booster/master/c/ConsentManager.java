/*
 * Wraps the consent SDK. requestConsentInfo asks for the consent status of the publisher id from
 * the string resources, and showConsentForm builds and loads a form that offers personalized and
 * non-personalized ads. Both pass along listeners stored beforehand, so setUpdateListener and
 * setFormListener must be called first. The built form is kept for getForm.
 */
package com.security.antivirus.booster.master.c;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.security.antivirus.booster.master.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager
{
    public final static String TAG = "com.security.antivirus.booster.master.c.h";
    private ConsentInfoUpdateListener updateListener;
    private ConsentFormListener formListener;
    private ConsentForm form;

    public static boolean isEeaRegion(Context ctx)
    {
        // Returns true when the request location is in the EEA or cannot be determined.
        return ConsentInformation.getInstance(ctx).isRequestLocationInEeaOrUnknown();
    }

    public void setUpdateListener(ConsentInfoUpdateListener updateListener)
    {
        this.updateListener = updateListener;
    }

    public void setFormListener(ConsentFormListener formListener)
    {
        this.formListener = formListener;
    }

    public ConsentForm getForm()
    {
        return form;
    }

    public void requestConsentInfo(Context ctx)
    {
        String publisherId = ctx.getString(R.string.pub_id);
        ConsentInformation.getInstance(ctx).requestConsentInfoUpdate(new String[]{publisherId}, updateListener);
    }

    public void showConsentForm(Context ctx)
    {
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(ctx, privacyUrl)
                .withListener(formListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // load only starts loading. The form listener learns when the form is ready, and after
        // that getForm can be used to show it.
        form.load();
    }
}
