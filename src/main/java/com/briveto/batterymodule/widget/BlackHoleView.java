/*
 * Plays a staged cleaning animation. First the view scales and fades in. Next a circle turns half
 * a turn while an inner image fades in and starts spinning without end. Then each given package's
 * icon spirals from an outer ring into the centre. Finally the inner image shrinks and the whole
 * view fades out. startCleaning chains the stages through end listeners, the icon animators share
 * the remaining counter and report it, and the exit stage reports completion through the callback
 * set by setOnAnimationListener.
 */
package com.briveto.batterymodule.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briveto.base.Logger;
import com.briveto.basemodule.app.ScreenUtils;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.batterymodule.R;
import com.briveto.comm.utils.AppPackageUtils;
import com.security.antivirus.booster.master.c.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlackHoleView extends ConstraintLayout {
    /**
     * Receives progress from a cleaning run: onCountChanged after each icon animation ends, with
     * the count still left, and onFinished once the whole view has faded out.
     */
    public interface AnimationCallback {
        void onFinished();

        void onCountChanged(int count);
    }

    private ImageView circleImage;
    private ImageView rotateImage;
    private FrameLayout iconContainer;

    private AnimatorSet entranceSet;
    private AnimatorSet rotationSet;
    private AnimatorSet iconSet;
    private AnimatorSet exitSet;

    private int screenWidth;
    private int screenHeight;
    /**
     * Measured height from onSizeChanged; the icon paths use it for their vertical centre, and it
     * stays 0 until the view is laid out.
     */
    private int height;
    private int width;

    /**
     * Created on the first icon stage and kept afterwards; while it is non-null, animateIcons
     * returns without adding icons.
     */
    private List<Animator> iconAnimators;
    private AnimationCallback animationCallback;

    private List<String> packageNames = new ArrayList<>();
    private Random random = new Random();
    /**
     * Icons still in flight: set to the list size when the icon stage begins and lowered as each
     * icon animator ends.
     */
    private int remaining = 0;
    /**
     * True from startCleaning until the exit stage ends; it gates the onFinished callback.
     */
    private boolean cleaning;

    public BlackHoleView(@NonNull Context context) {
        this(context, null);
    }

    public BlackHoleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BlackHoleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this view itself, so the children looked up below belong to it.
        LayoutInflater.from(getContext()).inflate(R.layout.battery_saver_blackhole_view, this);
        circleImage = (ImageView) findViewById(R.id.battery_saver_blackhole_circle);
        rotateImage = (ImageView) findViewById(R.id.battery_saver_blackhole_rotate_img);
        iconContainer = (FrameLayout) findViewById(R.id.clean_apps_icon_container);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = DeviceUtil.getScreenHeight(getContext());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        height = h;
        width = w;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Copies the names so later changes to the caller's list do not affect the run. The rotation
     * stage waits for the entrance to end, and the icon stage waits for the rotation's circle
     * animator to end.
     */
    public void startCleaning(List<String> pkgNames) {
        cleaning = true;
        packageNames.clear();
        packageNames.addAll(pkgNames);
        createEntrance(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                createRotation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateIcons();
                    }
                }).start();
            }
        }).start();
    }

    private void animateIcons() {
        // With no packages there is nothing to pull in, so the view goes straight to the exit
        // stage.
        if (packageNames.isEmpty()) {
            playExit();
            return;
        }
        if (iconAnimators != null) {
            return;
        }
        iconAnimators = new ArrayList<>();
        iconSet = new AnimatorSet();
        remaining = packageNames.size();
        Logger.log("", remaining + "");
        for (int i = 0; i < packageNames.size(); i++) {
            // Null names get no icon and no animator.
            if (packageNames.get(i) != null) {
                final ImageView icon = new ImageView(this.getContext());
                icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPxRounded(28.0f, getContext()), DensityUtils.dpToPxRounded(28.0f, getContext())));
                icon.setImageDrawable(AppPackageUtils.instance.getAppIcon(getContext(), packageNames.get(i)));
                // Icons start hidden so they do not flash at the container's origin before their
                // first position update; each icon shows itself when its animator starts.
                icon.setVisibility(INVISIBLE);
                iconContainer.addView(icon);

                ValueAnimator valueAnimator = createIconAnimator(icon);

                valueAnimator.setDuration(1500);
                // Staggers the icons by index, with a random factor of one to three; for example,
                // i = 2 with factor 3 waits 800 + 2 * 3 * 100 = 1400 ms, so later icons tend to
                // start later.
                valueAnimator.setStartDelay(800 + (i * (random.nextInt(3) + 1) * 100));
                iconAnimators.add(valueAnimator);
            }
        }
        iconSet.playTogether(iconAnimators);
        iconSet.start();
        // The set ends only after every icon animator has ended, and then the exit stage plays.
        iconSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playExit();
            }
        });
    }

    /**
     * Grows the whole view from 30% to full size while fading it in over 300 ms; the caller's
     * listener then starts the rotation stage.
     */
    private AnimatorSet createEntrance(AnimatorListenerAdapter animatorListenerAdapter) {
        entranceSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.3f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        entranceSet.setDuration(300L);
        entranceSet.setInterpolator(new AccelerateDecelerateInterpolator());
        entranceSet.playTogether(new Animator[]{scaleX, scaleY, alpha});
        entranceSet.addListener(animatorListenerAdapter);
        return entranceSet;
    }

    /**
     * Builds and starts the exit stage; its end handler stops the endless spin and reports
     * completion.
     */
    private void playExit() {
        createExit(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rotation repeats without end, so it stops once the view has faded out.
                rotationSet.cancel();
                // Only a run begun by startCleaning reports onFinished, and clearing the flag
                // afterwards stops a second exit from reporting it again.
                if (animationCallback != null && cleaning) {
                    animationCallback.onFinished();
                }
                cleaning = false;
            }
        }).start();
    }

    private AnimatorSet createRotation(AnimatorListenerAdapter animatorListenerAdapter) {
        rotationSet = new AnimatorSet();
        // The circle turns from 180 to 360 degrees over 350 ms after a 50 ms delay, so it finishes
        // at 400 ms.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat((Object) this.circleImage, "rotation", 180f, 360f);

        circleAnim.setDuration(350L);
        circleAnim.setStartDelay(50L);
        circleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener goes on this finite animator and not on the set, because the set contains
        // the endless spin below and would never end.
        circleAnim.addListener(animatorListenerAdapter);
        ObjectAnimator rotateFade = ObjectAnimator.ofFloat((Object) this.rotateImage, "alpha", 0f, 1f);

        rotateFade.setDuration(300L);
        rotateFade.setStartDelay(300);
        rotateFade.setInterpolator(new AccelerateInterpolator());
        // Spins the inner image a full turn every 500 ms after a 500 ms delay, repeating without
        // end (-1 is ValueAnimator.INFINITE and 1 is RESTART).
        ObjectAnimator rotateScale = ObjectAnimator.ofFloat((Object) this.rotateImage, "rotation", 0f, 360f);

        rotateScale.setDuration(500L);
        rotateScale.setStartDelay(500L);
        rotateScale.setRepeatCount(-1);
        rotateScale.setRepeatMode(1);
        rotateScale.setInterpolator(new LinearInterpolator());
        rotationSet.playTogether(new Animator[]{circleAnim, rotateScale, rotateFade});
        rotationSet.start();
        return this.rotationSet;
    }

    private AnimatorSet createExit(AnimatorListenerAdapter animatorListenerAdapter) {
        exitSet = new AnimatorSet();
        // The inner image shrinks to half size and fades out over 300 ms, while the whole view
        // starts its own fade after a 300 ms delay with the default duration.
        ObjectAnimator scaleFadeOut = ObjectAnimator.ofFloat(this.rotateImage, "scaleX", 1f, 0.5f);
        scaleFadeOut.setDuration(300L);
        ObjectAnimator scaleHeightFadeOut = ObjectAnimator.ofFloat(this.rotateImage, "scaleY", 1f, 0.5f);
        scaleHeightFadeOut.setDuration(300L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.rotateImage, "alpha", 1f, 0f);
        fadeOut.setDuration(300L);
        ObjectAnimator parentFadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        parentFadeOut.setStartDelay(300);
        parentFadeOut.setInterpolator(new AccelerateInterpolator());
        // The listener sits on the animator that starts last, so it runs once the view itself has
        // become invisible.
        parentFadeOut.addListener(animatorListenerAdapter);
        exitSet.playTogether(new Animator[]{scaleFadeOut, fadeOut, scaleHeightFadeOut, parentFadeOut});
        return exitSet;
    }

    private ValueAnimator createIconAnimator(final ImageView icon) {
        int height = this.height;
        // centerY is exactly 100 px above centerY2, so the radius below is the distance from the
        // centre to a point half the screen width to the side and 100 px up; with a 1080 px screen
        // width it is sqrt(540^2 + 100^2), about 549 px.
        int centerY = (height / 2) - 100;
        float centerX = (float) (screenWidth / 2);
        float centerY2 = (float) (height / 2);
        int randomDegree = this.random.nextInt(360);
        final float radius = (float) Math.sqrt((Math.abs(0.0f - centerX) * Math.abs(0.0f - centerX)) + (Math.abs(((float) centerY) - centerY2) * Math.abs(((float) centerY) - centerY2)));
        // Each icon sweeps three quarters of a turn, from a random start angle to 270 degrees
        // further on.
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new AngleEvaluator(), new Object[]{new Angle((float) randomDegree), new Angle((float) (randomDegree + 270))});
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                Angle angle = (Angle) animation.getAnimatedValue();
                float alpha = 1.0f - fraction;
                // The distance from the centre shrinks linearly with progress, so the icon spirals
                // inward from the full radius to the centre.
                float offset = radius * alpha;
                float x = screenWidth / 2 - icon.getWidth() / 2;
                // Degrees times 2/360 times pi gives radians. Using sin for x and minus cos for y
                // puts 0 degrees straight above the centre and moves clockwise on screen, so 90
                // degrees lies to the right.
                double turns = (double) (angle.degrees / 360.0f * 2.0f);
                float x2 = x + (((float) Math.sin(turns * 3.141592653589793d)) * offset);
                // The vertical centre sits 6 dp above the middle of the view. Subtracting half the
                // icon's size centres the icon on both axes.
                float y = (BlackHoleView.this.height - DensityUtils.dpToPxRounded(12.0f, getContext())) / 2 - icon.getHeight() / 2;
                double turns2 = (double) (angle.degrees / 360.0f * 2.0f);
                float y2 = y - (offset * ((float) Math.cos(turns2 * 3.141592653589793d)));
                icon.setX(x2);
                icon.setY(y2);
                // The icon starts at twice its size and fully opaque, then shrinks and fades to
                // nothing while turning once.
                float scale = 2.0f * alpha;
                icon.setScaleX(scale);
                icon.setScaleY(scale);
                icon.setRotation(360.0f * fraction);
                icon.setAlpha(alpha);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                icon.setVisibility(4);
            }

            public void onAnimationEnd(Animator animation) {
                Logger.log("", remaining + "");
                // Each finished icon lowers the shared count and reports it, so the callback sees
                // the count fall toward zero.
                remaining--;
                if (animationCallback != null) {
                    animationCallback.onCountChanged(remaining);
                }
                valueAnimator.cancel();
                icon.setVisibility(4);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
                // 0 and 4 here are View.VISIBLE and View.INVISIBLE.
                icon.setVisibility(0);
            }
        });
        return valueAnimator;
    }

    public void setOnAnimationListener(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }
}
