/*
 * Percent-based layout that runs a stacking icon animation on five bound ImageViews. After
 * inflation the views are bound and two animators are built from a step size. startAnimation plays
 * the four-view set and, once that set starts, the fifth view's animator; the animating flag keeps
 * runs from overlapping. Detaching from the window stops the set.
 */
package com.module.notifymodule.utilsother;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.notifymodule.R;
import com.module.notifymodule.R2;

public class NotifyLayout extends PercentRelativeLayout {
    @BindView(R2.id.notify_one_img)
    ImageView mOneImg;
    @BindView(R2.id.notify_two_img)
    ImageView mTwoImg;
    @BindView(R2.id.notify_three_img)
    ImageView mThreeImg;
    @BindView(R2.id.notify_four_img)
    ImageView mFourImg;
    @BindView(R2.id.notify_five_img)
    ImageView mFiveImg;

    private AnimatorSet showAnimator;
    private ObjectAnimator hideAnimator;

    private boolean animating;

    public NotifyLayout(Context context) {
        super(context);
    }

    public NotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Binding must come after super so the child views exist, and the animators need the bound
        // views.
        super.onFinishInflate();
        bindAndInit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }


    private void bindAndInit() {
        ButterKnife.bind(this);

        // The step size is the sum of two dimension resources, in pixels; initAnimators builds the
        // same pair from other dimensions.
        float size = getContext().getResources().getDimension(R.dimen.layout_dimens_24) +
                getContext().getResources().getDimension(R.dimen.layout_dimens_2);

        showAnimator = NotifyAnimations.createStackAnimator(mOneImg, mTwoImg, mThreeImg, mFourImg, size);
        // mFiveImg waits 1000 ms, then over 500 ms moves from size down to 0 while its alpha goes
        // from 0 to 1.
        hideAnimator = NotifyAnimations.createTranslateAlphaAnimator(mFiveImg, 500, 1000, size, 0, 0, 1);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 两个尺寸资源之和作为每层图标的位移距离
     */
    public void initAnimators(int firstDimenRes, int secondDimenRes) {
        // Call only after inflation, since this uses the bound views, and before startAnimation,
        // which adds listeners to whichever animators are current.
        float size = getContext().getResources().getDimension(firstDimenRes) +
                getContext().getResources().getDimension(secondDimenRes);
        showAnimator = NotifyAnimations.createStackAnimator(mOneImg, mTwoImg, mThreeImg, mFourImg, size);
        hideAnimator = NotifyAnimations.createTranslateAlphaAnimator(mFiveImg, 500, 1000, size, 0, 0, 1);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
    }


    public void startAnimation() {
        // A call during a running animation is ignored; the flag clears in showAnimator's
        // onAnimationEnd or in stopAnimation.
        if (animating) {
            return;
        }
        animating = true;
        // mFiveImg is hidden until its animator reports its start.
        mFiveImg.setVisibility(GONE);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFiveImg.setVisibility(VISIBLE);
            }
        });

        showAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Ties the fifth view's start to the set's start, with its own 1000 ms delay after
                // that.
                hideAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });

        showAnimator.start();
    }

    public void stopAnimation() {
        // Only showAnimator is ended, which jumps its views to their final state and drops its
        // listeners.
        animating = false;
        NotifyAnimations.cancelAnimator(showAnimator);
    }
}
