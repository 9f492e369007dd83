/*
 * Plays a rocket animation that counts a number supplied by the presenter down to zero, then hands
 * over to the result screen. The presenter pushes the count in through showCount, which also picks
 * a red or yellow starting background. initData then loads the rocket GIF, and each later step is
 * started from the start or end callback of the step before it. The rocket rises to mid-screen
 * while the counter runs, and the background then fades to green. After that the bottom panel
 * slides up and the rocket flies off screen before MemoryScanActivity.showResult is called. Each
 * animator is added to animators as it starts.
 */
package com.module.memoryscan.ui.main;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.memoryscan.R;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.helper.DensityUtils;
import com.security.antivirus.booster.master.c.DeviceUtil;

public class MemoryAnimationFragment extends BasePresenterFragment<MemoryAnimationPresenter>
        implements MemoryAnimationContract.View2 {
    /**
     * Set by showCount; the counter starts from this value, and the final text returns to it.
     */
    private int count = 0;
    /**
     * Colour resource of the starting background, which startColorAnimation fades from; it stays 0
     * until showCount sets red or yellow.
     */
    private int currentColorRes = 0;

    /**
     * The counter runs for countDuration + rocketDuration = 4000 ms, and the background fade runs
     * for countDuration.
     */
    private int countDuration = 2000;
    private int rocketDuration = 2000;

    @BindView(R.id.img_rocket) ImageView mRocket;
    @BindView(R.id.memory_animation_bc) ConstraintLayout mRoot;

    @BindView(R.id.containerBottom) LinearLayout mBottom;
    @BindView(R.id.textMain) TextView mNum;
    @BindView(R.id.textRightTop) TextView mApplication;
    @BindView(R.id.textBottom) TextView mBottomText;


    @Override
    protected MemoryAnimationPresenter createPresenter() {
        return new MemoryAnimationPresenter();
    }

    @Override
    protected void initData() {
        showRocket();
    }

    private void showRocket() {
        Glide.with(context)
                .load(R.drawable.gif_rocket)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only an animated GIF starts the rocket flight; any other drawable leaves
                        // the whole sequence unstarted.
                        if (resource instanceof GifDrawable) {
                            GifDrawable animation = (GifDrawable) resource;
                            // Integer.MAX_VALUE loops keep the GIF playing for as long as the
                            // screen can be shown.
                            animation.setLoopCount(Integer.MAX_VALUE);
                            mRocket.setImageDrawable(animation);
                            animation.start();
                            startRocketAnimation();
                        }
                    }
                });
    }

    private void startRocketAnimation() {
        // Target is the rocket centred on screen: with a screen height of 1920 and a rocket height
        // of 200, y = 960 - 100 = 860, so the rocket moves up to translationY -860.
        float y = DeviceUtil.getScreenHeight(context)/2 - mRocket.getHeight()/2;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRocket, "translationY",
                mRocket.getTranslationY(), -y);
        animator.setDuration(rocketDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The counter starts together with the rocket, not after it, so the two overlap.
                startCountAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The rocket ends at 2000 ms, and the green fade then runs until about 4000 ms.
                startColorAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        animators.add(animator);
    }

    private void startCountAnimation() {
        // Counts down from count to 0; for example, count 5 shows 5, 4, 3, 2, 1, 0.
        ValueAnimator va = ValueAnimator.ofInt(count, 0);
        va.setDuration(countDuration + rocketDuration);
        va.addUpdateListener(animation -> updateCountText(animation));
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shows the full count and the bottom container before the first update arrives,
                // because the start delay holds back the updates.
                mNum.setText(count+"");
                mBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showBottomPanel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // With the 1200 ms delay and the 4000 ms run, the counter ends near 5200 ms, well after
        // the rocket stops.
        va.setStartDelay(1200);
        va.start();
        animators.add(va);
    }

    private void updateCountText(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        mNum.setText(value + "");
        // Values 0 and 1 use the singular hint, and every other value uses the plural one.
        if (1 != value && 0 != value) {
            mApplication.setText(getString(R.string.memory_hint));
        } else {
            mApplication.setText(getString(R.string.memory_hint_single));
        }
    }

    private void showBottomPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottom, "translationY",
                0, -DensityUtils.dpToPxRounded(50, context));
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The counter left the text at 0, so the full count is put back; as in
                // updateCountText, only values above 1 get the plural hint.
                mNum.setText(count+"");
                if (count > 1) {
                    mApplication.setText(getResources().getString(R.string.memory_hint));
                } else {
                    mApplication.setText(getResources().getString(R.string.memory_hint_single));
                }
                mBottomText.setVisibility(View.VISIBLE);
                // The rocket exit waits until the panel has settled and the bottom text is
                // visible.
                moveRocketOut();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        animators.add(animator);
    }

    private void moveRocketOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRocket, "translationY",
                mRocket.getTranslationY(), -DeviceUtil.getScreenHeight(context));
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The sequence continues only when the host is MemoryScanActivity; otherwise it
                // stops here.
                if (context instanceof MemoryScanActivity) {
                    ((MemoryScanActivity) context).showResult();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        animators.add(animator);
    }

    private void startColorAnimation() {
        // Needs showCount to have run first, since currentColorRes must name a real colour
        // resource for getColor.
        ValueAnimator va = ValueAnimator.ofInt(getResources().getColor(currentColorRes),
                getResources().getColor(R.color.memory_green));
        va.setDuration(countDuration);
        // ArgbEvaluator blends each colour channel separately, whereas plain int interpolation of
        // packed colours would pass through unrelated hues.
        va.setEvaluator(new ArgbEvaluator());
        va.addUpdateListener(animation -> updateBackgroundColor(animation));
        va.start();
        animators.add(va);
    }

    private void updateBackgroundColor(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        mRoot.setBackgroundColor(value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_memory_animation;
    }

    @Override
    public void showCount(int count) {
        this.count = count;
        // Counts of 7 or more start on red, and 0 to 6 start on yellow.
        if (count > 6) {
            mRoot.setBackgroundColor(getResources().getColor(R.color.memory_red));
            currentColorRes = R.color.memory_red;
        } else {
            mRoot.setBackgroundColor(getResources().getColor(R.color.memory_yellow));
            currentColorRes = R.color.memory_yellow;
        }
    }
}
