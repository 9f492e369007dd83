/*
 * Shows the scanning screen. When hosted by an Activity, it stretches the Lottie animation view to
 * the default display's width and height; it has no data setup.
 */
package com.briveto.batterymodule.fragment;

import android.app.Activity;
import android.view.Display;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.batterymodule.R;

public class BatteryScanFragment extends BasePresenterFragment<BatteryScanPresenter> implements BatteryScanView {

    @Override
    protected BatteryScanPresenter createPresenter() {
        return new BatteryScanPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (context instanceof Activity) {
            LottieAnimationView lottieAnimationView = view.findViewById(R.id.battery_lottie);
            // Assumes the animation view sits in a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lottieAnimationView.getLayoutParams();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            // Width and height are set in pixels to the default display's size so the animation
            // fills it.
            layoutParams.width = display.getWidth();
            layoutParams.height = display.getHeight();
            lottieAnimationView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_battery_scan;
    }
}
