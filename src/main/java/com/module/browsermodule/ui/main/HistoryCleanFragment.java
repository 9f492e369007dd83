/*
 * Hosts the history-clean screen and plays its clean animation on request. startCleanAnimation
 * runs AnimationUtils2's Y-rotation on the clean icon. When that animation ends, the host is
 * finished if it is a BrowserSafeActivity; otherwise the string FINISH_BROWSER is posted on the
 * event bus. onDestroy tears the animator down so that ending it there does not finish anything.
 */
package com.module.browsermodule.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.util.AnimationUtils2;
import com.briveto.base.ui.base.BaseFragment;
import com.briveto.basemodule.helper.EventBusUtils;

/**
 * 历史记录一键清除
 */

public class HistoryCleanFragment extends BaseFragment {

    @BindView(R2.id.browser_clean_icon)
    ImageView mBrowserCleanIcon;

    @BindView(R2.id.icon_security)
    ImageView mIconSecurity;

    @BindView(R2.id.browser_history_clean_ll)
    RelativeLayout mBrowserHistoryCleanll;

    /**
     * Held so onDestroy can stop the animation that startCleanAnimation started.
     */
    private ObjectAnimator cleanAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_history_clean_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void startCleanAnimation() {
        cleanAnimator = AnimationUtils2.animateRotationY(mBrowserCleanIcon, 0, 360, 0, 800);
        cleanAnimator.start();

        // Only the end callback acts. Stopping the animator with cancel() or end() would also
        // reach it, which is why onDestroy removes the listeners first.
        cleanAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (context instanceof BrowserSafeActivity) {
                    ((BrowserSafeActivity) context).finish();
                } else {
                    EventBusUtils.post("FINISH_BROWSER");
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Listeners are removed before cancel() and end() because both would otherwise fire
        // onAnimationEnd. That would finish the host or post FINISH_BROWSER while the fragment is
        // being destroyed.
        if (cleanAnimator != null) {
            cleanAnimator.removeAllListeners();
            cleanAnimator.cancel();
            cleanAnimator.end();
        }
        super.onDestroy();
    }
}
