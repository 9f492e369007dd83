/*
 * Works as a pass-through screen. onCreate starts the ad load. A failed load, a load whose ad is
 * not ready, and the closing of a shown ad each lead to openVirusScan, which opens
 * VirusScanActivity and finishes this activity. The ad controller is the only state, and onDestroy
 * releases it and sets it to null.
 */
package com.security.antivirus.booster.master.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.security.antivirus.booster.master.R;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.virusmodule.VirusScanActivity;

/**
 * Loads an interstitial ad, shows it when ready and then opens the virus scan.
 */

public class BackActivity extends BaseActivity implements AdListener2 {
    private AdController interstitialAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller takes its ad units from the inter_install_ids array resource, and the
        // listener is attached before loadAd so no callback from the load is missed.
        interstitialAd = InterstitialAdLoader.createInterstitialAd(this, R.array.inter_install_ids);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show((ViewGroup) null);
        } else {
            openVirusScan();
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed() {
        openVirusScan();
    }

    @Override
    public void onAdClosed() {
        openVirusScan();
    }

    private void openVirusScan() {
        startActivity(new Intent(this, VirusScanActivity.class));
        // Finishing here keeps this screen off the back stack, so leaving the scan does not return
        // to the ad step.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
