/*
 * Hosts the pattern screen in one of two modes chosen by intent extras. In verify mode it shows
 * VerifyPasswordFragment for the package in lock_package_name and loads a native ad for that
 * fragment; otherwise it shows SettingPasswordFragment under a green top bar. In verify mode back
 * never returns to the locked app: an unlock-self launch just finishes, and any other launch opens
 * the home screen. The ad reaches the fragment through onAdLoaded if it loads after the fragment,
 * or through showNativeAd if it loaded earlier.
 */
package com.module.applockmodule.ui.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.module.applockmodule.R;
import com.module.applockmodule.mvp.GestureUnlockPresenter;
import com.module.applockmodule.mvp.PasswordVerifyContract;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.ui.BaseResultActivity;

public class GestureUnlockActivity extends BaseResultActivity implements PasswordVerifyContract.PasswordVerifyView, AdListener2 {

    /**
     * Both extras default to false, so a plain start, as from AppLockMainActivity, opens pattern
     * setup.
     */
    public static String EXTRA_IS_VERIFY = "IS_VERIFY";
    public static String EXTRA_IS_UNLOCK_SELF = "IS_UNLOCK_SELF";

    private boolean isVerifyMode;
    private boolean isUnlockSelf;
    private String lockPackageName;

    private AdController nativeAdController;

    @Override
    protected BasePresenter createPresenter() {
        return createGesturePresenter();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.main_title);
    }

    protected GestureUnlockPresenter createGesturePresenter() {
        return new GestureUnlockPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        isVerifyMode = getIntent().getBooleanExtra(EXTRA_IS_VERIFY, false);
        isUnlockSelf = getIntent().getBooleanExtra(EXTRA_IS_UNLOCK_SELF, false);
        // Null when the extra is absent; it is only used in verify mode, where it is passed to the
        // fragment.
        lockPackageName = getIntent().getStringExtra("lock_package_name");

        if (isVerifyMode) {
            VerifyPasswordFragment passwordFragment = new VerifyPasswordFragment();
            passwordFragment.setLockTarget(lockPackageName, isUnlockSelf);
            // commitAllowingStateLoss keeps the transaction from throwing if the activity state is
            // already saved.
            fragmentManager.beginTransaction().replace(getContainerId(), passwordFragment).commitAllowingStateLoss();

            nativeAdController = NativeAdLoader.createNativeAd(this, R.array.native_lock_ids);
            nativeAdController.setListener(this);
            nativeAdController.loadAdWithConfig(new AdConfig.AdConfigBuilder()
                    .setLayoutId(R.layout.layout_native).setTitleId(R.id.native_title)
                    .setDescId(R.id.native_desc).setIconId(R.id.native_icon)
                    .setActionId(R.id.native_action).setContentContainerId(R.id.native_special_ad)
                    .setIconContainerId(R.id.native_icon_container).setContentContainerId(R.id.native_content_container)
                    .build());
        } else {
            // Setting mode creates no ad controller, so the ad callbacks and showNativeAd do
            // nothing there.
            mTopView.setBackgroundColor(getResources().getColor(R.color.green_base));
            SettingPasswordFragment settingPasswordFragment = new SettingPasswordFragment();
            fragmentManager.beginTransaction().replace(getContainerId(), settingPasswordFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the action bar and hides the top view; public so a hosted fragment can call it.
     */
    public void hideTopBar() {
        setSupportActionBar(null);
        mTopView.setVisibility(View.GONE);
    }

    /**
     * Shows the native ad in the verify fragment's container if it loaded before the fragment was
     * ready; a later load is shown by onAdLoaded.
     */
    public void showNativeAd(FrameLayout container) {
        if (nativeAdController != null && nativeAdController.isReady()) {
            nativeAdController.show(container);
        }
    }

    /**
     * Unlock-self finishes at once; verify mode first launches the home screen so the locked app
     * is not shown, then the default back finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (isUnlockSelf) {
            finish();
            return;
        }
        if (isVerifyMode) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        super.onBackPressed();
    }


    /**
     * Both base-class placements return 0; the only ad here is the native ad built in initViews.
     */
    @Override
    protected int getNativeAdPlacementId() {
        return 0;
    }

    @Override
    protected int getInterstitialPlacementId() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In verify mode the back key is consumed here: unlock-self finishes, and any other launch
        // opens the home screen while this activity stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && isVerifyMode) {
            if (isUnlockSelf) {
                finish();
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdLoaded() {
        // The ad is shown only while the container holds the verify fragment, and goes into that
        // fragment's ad container.
        Fragment fragment = fragmentManager.findFragmentById(getContainerId());
        if (fragment instanceof VerifyPasswordFragment) {
            VerifyPasswordFragment verifyPasswordFragment = (VerifyPasswordFragment) fragment;
            nativeAdController.show((ViewGroup) verifyPasswordFragment.getContainerAd());
        }
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
