/*
 * Runs the CPU cooling screen. On initialization it tints the top bar, shows CpuAnimationFragment
 * in the base container and posts a delayed message that later replaces it with a
 * ResultEndFragment carrying the optimized string, logging a result-page analytics event. The base
 * class drives ad loading with the placement ids returned here; this class also loads a banner
 * alongside the interstitial and, once ready, wraps it in padded layouts inside the container
 * given to attachAdContainer. Destroying the activity drops pending messages so the switch never
 * runs afterwards.
 */
package com.module.cpu.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.cpumodule.R;
import com.briveto.admodule.ad.AdController;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.end.ResultEndFragment;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.AnalyticsEvents;

public class CpuScanActivity extends BaseResultActivity implements CpuScanView {

    private AdController bannerAd;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 273) {
                // Kept in the inherited endListener field and cast to Fragment for arguments and
                // the transaction, so the object must be both types.
                endListener = new ResultEndFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data", getResources().getString(R.string.optimized));
                ((Fragment) endListener).setArguments(bundle);
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state was saved, where commit would throw.
                fragmentManager.beginTransaction().replace(getContainerId(), ((Fragment) endListener)).commitAllowingStateLoss();
                AnalyticsEvents.trackEvent3(CpuScanActivity.this, AnalyticsEvents.cpuResultPageShow);
            }
        }
    };

    protected CpuScanPresenter newPresenter() {
        return new CpuScanPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        fragmentManager.beginTransaction().add(getContainerId(), new CpuAnimationFragment()).commitAllowingStateLoss();
        // 动画播放 6 秒后切换到结果页
        handler.sendEmptyMessageDelayed(273, 6000L);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.cpu_cool);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message and callback, including the delayed 273
            // that would swap in the result page.
            handler.removeCallbacksAndMessages(null);
        }
    }



    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_cpu_ids;
    }

    @Override
    protected int getNativeAdPlacementId() {
        return 0;
    }

    @Override
    protected void loadInterstitialAd() {
        super.loadInterstitialAd();
        // bannerAd is created only here, so attachAdContainer adds nothing until
        // loadInterstitialAd has run and the banner reports ready.
        bannerAd = BannerAdLoader.createBannerAd(this, R.array.banner_cpu_ids);
        bannerAd.loadAd();
    }

    @Override
    public void attachAdContainer(ViewGroup viewGroup) {
        if (bannerAd != null && bannerAd.isReady()) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Paddings are raw pixels: a 100 px top gap outside, and a 10 px frame of the ad_ba
            // background around the banner inside.
            linearLayout.setPadding(0, 100, 0, 0);
            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout1.setPadding(10, 10, 10, 10);
            linearLayout1.setBackgroundResource(R.drawable.ad_ba);
            linearLayout1.setGravity(Gravity.CENTER);
            bannerAd.show(linearLayout1);
            linearLayout.addView(linearLayout1);
            viewGroup.addView(linearLayout);
        }
    }
}
