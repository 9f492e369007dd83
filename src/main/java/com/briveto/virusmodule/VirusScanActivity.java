/*
 * Hosts the security scan screen inside a result-style activity, swapping fragments in one
 * container as the scan moves on. On initialization it creates the virus and privacy scan models,
 * starts both and hands them to the scan fragment. showResult then swaps in a result fragment
 * built from the same models, or falls back to the safe screen when either model is missing. The
 * result fragment reports back through onFinished, which also leads to the safe screen. The
 * toolbar changes from black-on-light during scanning to white on a colored background for
 * results.
 */
package com.briveto.virusmodule;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.result.VirusEndFragment;
import com.briveto.virusmodule.result.VirusResultFragment;
import com.briveto.virusmodule.result.VirusScanFragment;
import com.briveto.virusmodule.scan.PrivacyScanViewModel;
import com.briveto.virusmodule.scan.VirusScanViewModel;

public class VirusScanActivity extends BaseResultActivity implements ScanView, VirusResultFragment.ResultListener {

    /**
     * Both models stay null until onInitialized creates them, which is why showResult and
     * isScanning check for null.
     */
    private VirusScanViewModel scanViewModel;
    private PrivacyScanViewModel privacyViewModel;

    @Override
    protected BasePresenter createPresenter() {
        return loadSecondNativeAd();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.security_scan);
    }

    /**
     * Overridable factory for the presenter; a subclass can return a different ScanPresenter.
     */
    protected ScanPresenter loadSecondNativeAd() {
        return new ScanPresenter();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // The scanning colors are applied only when the base class has supplied a toolbar.
        if (mToolbar != null) {
            mTopView.setBackgroundColor(getResources().getColor(R.color.scan_animation_status_bar));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.scan_animation_bc));
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
            mToolbar.setTitleTextColor(Color.BLACK);
        }

        scanViewModel = new VirusScanViewModel(this);
        privacyViewModel = new PrivacyScanViewModel(this);
        // The virus scanner is initialized and the privacy scan started before the fragment is
        // attached, so the fragment receives models that are already set up.
        scanViewModel.initScanner();
        privacyViewModel.startScan();
        VirusScanFragment fragment = new VirusScanFragment();
        fragment.setResults(scanViewModel, privacyViewModel);
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, at the cost of possibly losing the transaction on restore.
        mFragmentManager.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

    public void showResult() {
        // Without both scanners there is nothing to report, so show the safe screen
        if(scanViewModel == null || privacyViewModel == null) {
            showSafeResult();
            return;
        }
        // The result fragment shares the same live models and calls back to this activity as its
        // ResultListener.
        VirusResultFragment fragment = new VirusResultFragment();
        fragment.setModels(scanViewModel, privacyViewModel);
        fragment.setListener(this);
        mFragmentManager.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            mToolbar.setTitleTextColor(Color.WHITE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.scan_result));
        }
        // Logged on every call, so repeated calls record repeated result views.
        AnalyticsEvents.trackEvent2(AnalyticsEvents.showVirusScanResultNum);
    }

    public void showSafeResult() {
        // endListener doubles as a guard: once the end fragment exists, later calls return without
        // replacing it again.
        if(endListener != null) {
            return;
        }
        endListener = new VirusEndFragment();
        // endListener is cast to Fragment so it can be placed in the shared container.
        mFragmentManager.beginTransaction().replace(getContainerId(), (Fragment) endListener).commitAllowingStateLoss();
        // Switches the top area to the safe color through setColor below.
        setColor(R.color.safe_color);
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            mToolbar.setTitleTextColor(Color.WHITE);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.scan_result));
        }
    }

    @Override
    protected int getNativeAdPlacementId() {
        // Returns an array resource id listing placements, not a single placement id.
        return R.array.native_virus_ids;
    }

    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_virus_ids;
    }

    @Override
    public void setColor(int color) {
        // The toolbar is made transparent so the color set on the top view shows behind it.
        if (mTopView != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            mTopView.setBackgroundColor(getResources().getColor(color));
        }
    }

    @Override
    public void onFinished() {
        // Reaching the end of the result flow leads to the safe screen; the guard in
        // showSafeResult makes repeated calls harmless.
        showSafeResult();
    }

    /**
     * True while the cloud virus scan of this screen still runs.
     */
    public boolean isScanning() {
        // Before onInitialized the model is null, so this reports false rather than scanning.
        return scanViewModel != null && !scanViewModel.isFinished();
    }
}
