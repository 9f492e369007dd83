/*
 * Full-screen animation page shown during the CPU scan. It supplies its layout and presenter to
 * the base fragment and stretches the Lottie view to the display's pixel size.
 */
package com.module.cpu.ui.main;

import android.app.Activity;
import android.view.Display;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.cpumodule.R;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;

public class CpuAnimationFragment extends BasePresenterFragment implements CpuAnimationView {

    /**
     * Separate factory so a subclass can override it to supply another presenter; createPresenter
     * just delegates here.
     */
    protected CpuAnimationPresenter newPresenter() {
        return new CpuAnimationPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Sizing is skipped when context is not an Activity, leaving the layout's own size, since
        // only an Activity gives the WindowManager.
        if (context instanceof Activity) {
            LottieAnimationView imgBg = ((LottieAnimationView) view.findViewById(R.id.imgBg));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgBg.getLayoutParams();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            layoutParams.width = display.getWidth();
            layoutParams.height = display.getHeight();
            // Reassigning the params makes the view apply the new size.
            imgBg.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cpu_animation;
    }

}
