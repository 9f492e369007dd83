/*
 * Hosts the system info screen: hides the base top view, colors the status bar and places
 * SystemInfoShowFragemnt in the base container. Its presenter, a SystemInfoPresenter, is returned
 * through loadSecondNativeAd.
 */
package com.briveto.systemmodule;

import android.view.View;

import com.briveto.basemodule.helper.StatusBarUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.systemmodule.Fragment.SystemInfoShowFragemnt;

public class SystemInfoActivity extends BaseResultActivity implements SystemInfoActivityContract {
    @Override
    protected BasePresenter createPresenter() {
        return loadSecondNativeAd();
    }
    @Override
    protected String getTitleText() {
        return "";
    }
    @Override
    protected int getNativeAdPlacementId() {
        // Placement ids of 0 and an empty title are what this screen gives the base class.
        return 0;
    }
    @Override
    protected int getInterstitialPlacementId() {
        return 0;
    }
    @Override
    protected void onInitialized() {
        super.onInitialized();
        mTopView.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_end_page_status_bar_color));
        SystemInfoShowFragemnt fragemnt = new SystemInfoShowFragemnt();
        // commitAllowingStateLoss lets the replace go through even after state is saved, but the
        // change is lost if the activity is later restored.
        mFragmentManager.beginTransaction().replace(getContainerId(),fragemnt).commitAllowingStateLoss();
    }
    protected SystemInfoPresenter loadSecondNativeAd() {
        return new SystemInfoPresenter();
    }



}
