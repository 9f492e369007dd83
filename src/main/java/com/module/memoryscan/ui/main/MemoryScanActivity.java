/*
 * Hosts the memory scan. On start it either plays MemoryAnimationFragment or, if a result was
 * shown less than 15 minutes ago, goes straight to the result. The animation fragment calls
 * showResult once its rocket leaves the screen. showResult swaps in ResultEndFragment with either
 * a random-percentage message or a hint message.
 */
package com.module.memoryscan.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.module.memoryscan.R;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.end.ResultEndFragment;
import com.briveto.comm.model.RandomModel;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.AnalyticsEvents;

import org.apache.commons.lang3.RandomUtils;

import java.text.NumberFormat;

public class MemoryScanActivity extends BaseResultActivity<MemoryScanPresenter> implements MemoryScanView {

    /**
     * Static, so the 15-minute window holds across activity instances in one process; because it
     * starts at 0, the first scan always animates.
     */
    public static long lastScanTime = 0;
    private boolean skipAnimation = false;
    private boolean resultShown = false;

    @Override
    protected MemoryScanPresenter createPresenter() {
        return new MemoryScanPresenter();
    }

    @Override
    protected int getNativeAdPlacementId() {
        return R.array.native_memory_ids;
    }

    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_memory_ids;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.memory_main);
    }


    @Override
    protected void onInitialized() {
        super.onInitialized();
        mTopView.setVisibility(View.GONE);
        // 15 * 60 * 1000 = 900000 ms.
        if ((System.currentTimeMillis() - lastScanTime) < 15 * 60 * 1000) {
            skipAnimation = true;
            showResult();
        } else {
            mFragmentManager
                    .beginTransaction()
                    .add(getContainerId(), new MemoryAnimationFragment())
                    .commitAllowingStateLoss();
        }
    }

    public void showResult() {
        resultShown = true;
        mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        mTopView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(0);
        // The value falls in [0.1, 0.3); for example, 0.237 formats as "24%" with no fraction
        // digits.
        double random = RandomUtils.nextDouble(0.1, 0.3);
        if (!skipAnimation) {
            bundle.putString("data", getString(R.string.memory_result, percentFormat.format(random)));
        } else {
            bundle.putString("data", getString(R.string.memory_result_hint));
        }
        endListener = new ResultEndFragment();
        ((Fragment)endListener).setArguments(bundle);
        if (!skipAnimation) {
            // The random value is only posted for an animated scan, which is the same case that
            // shows the percentage text.
            EventBusUtils.post(new RandomModel(random));
        }
        // Restarts the 15-minute window from this result.
        lastScanTime = System.currentTimeMillis();
        // replace removes the animation fragment from the container as well as adding the result
        // fragment.
        mFragmentManager
                .beginTransaction()
                .replace(getContainerId(), (Fragment)endListener)
                .commitAllowingStateLoss();
        AnalyticsEvents.trackEvent(this, AnalyticsEvents.boostResultPageShow);
    }

    @Override
    public boolean dismissInterstitialAd() {
        boolean shown = resultShown;
        return super.dismissInterstitialAd();
    }
}
