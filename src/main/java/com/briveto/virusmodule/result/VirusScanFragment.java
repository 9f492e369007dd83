/*
 * Drives an animated scanning screen. A Handler, keyed on message codes, steps a percentage
 * counter and restarts two pulsing ring groups, while a spinner rotates and four app icons scroll
 * across the screen. The tick speed depends on whether the VirusScanViewModel and
 * PrivacyScanViewModel given to setResults have finished. At 80 and 100 percent the title and ring
 * images reflect their counts. At 100 percent the scans, animators and queued messages are
 * cancelled and the VirusScanActivity is told to show the safe or the normal result. setResults
 * must run before the counter reaches 100, because the final step reads both results without null
 * checks.
 */
package com.briveto.virusmodule.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.briveto.basemodule.app.ScreenUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AppPackageUtils;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;
import com.briveto.virusmodule.scan.PrivacyScanViewModel;
import com.briveto.virusmodule.scan.VirusScanViewModel;
import com.briveto.virusmodule.util.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

public class VirusScanFragment extends BasePresenterFragment implements VirusScanView {

    private AppCompatTextView progressText;
    private AppCompatTextView titleText;
    private AppCompatTextView trustText;
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView imageFour;
    private ImageView imageFive;
    private FrameLayout adContainer;
    private ObjectAnimator rotateAnimator;
    private Handler handler;

    private int progress;
    /**
     * Milliseconds until the next tick, rewritten by updateProgress. The starting 100 matters only
     * as the base that ticks 71 to 80 add 50 to while the virus scan is still running.
     */
    private int delay = 100;

    /**
     * Group one pulses imageOne and imageTwo with scale, fade-in and fade-out sets.
     */
    private AnimatorSet firstScaleSet;
    private AnimatorSet secondScaleSet;
    private AnimatorSet firstFadeSet;
    private AnimatorSet firstFadeOutSet;

    /**
     * Group two runs the same steps on imageThree and imageFour, started 750 ms after group one so
     * the rings alternate.
     */
    private AnimatorSet thirdScaleSet;
    private AnimatorSet fourthScaleSet;
    private AnimatorSet thirdFadeSet;
    private AnimatorSet thirdFadeOutSet;

    private VirusScanViewModel scanResult;
    private PrivacyScanViewModel adScanResult;

    /**
     * Filled in initViews in the order img1 to img4. The carousel indexes these as 0 to 3, so this
     * order decides the staggering.
     */
    private List<ImageView> iconViews = new ArrayList<>();
    /**
     * Position of the first package in the carousel's current cycle. It grows by 4 on each repeat
     * and is reduced modulo the package count only when picking packages.
     */
    private int iconOffset = 0;
    private AnimatorSet iconSet;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public void setResults(VirusScanViewModel result, PrivacyScanViewModel adScanResult) {
        this.scanResult = result;
        this.adScanResult = adScanResult;
    }

    protected VirusScanPresenter newPresenter() {
        return new VirusScanPresenter();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        progressText = view.findViewById(R.id.scan_title_prg);
        titleText = view.findViewById(R.id.scan_title_tv);
        trustText = view.findViewById(R.id.scan_trust_tv);
        imageOne = view.findViewById(R.id.scan_one_img);
        imageTwo = view.findViewById(R.id.scan_two_img);
        imageThree = view.findViewById(R.id.scan_three_img);
        imageFour = view.findViewById(R.id.scan_four_img);
        imageFive = view.findViewById(R.id.scan_five_img);
        adContainer = view.findViewById(R.id.containerAD);
        iconViews.add((ImageView) view.findViewById(R.id.img1));
        iconViews.add((ImageView) view.findViewById(R.id.img2));
        iconViews.add((ImageView) view.findViewById(R.id.img3));
        iconViews.add((ImageView) view.findViewById(R.id.img4));
    }

    @Override
    protected void initData() {
        // 4096: progress tick, 8194: rotation, 12290/12291: the two pulsing ring groups
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        updateProgress();
                        break;
                    case 8194:
                        startRotation();
                        break;
                    case 12290:
                        startFirstGroupAnimations();
                        break;
                    case 12291:
                        startSecondGroupAnimations();
                        break;
                }
                return false;
            }
        });

        createFirstGroupAnimations();
        createSecondGroupAnimations();

        // Group one starts at once and group two 750 ms later. After that, the listener on
        // thirdFadeOutSet keeps this 750 ms offset.
        handler.sendEmptyMessageDelayed(12290, 0);
        handler.sendEmptyMessageDelayed(12291, 1500 / 2);
        setupRotation();
        // The first tick runs synchronously, so progress is 1 before any delayed message. Each
        // tick then schedules the next one.
        updateProgress();
        startIconCarousel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_virus_animation;
    }

    /**
     * Starts all four sets together, so scale, fade-in and fade-out on imageOne and imageTwo share
     * one start time, and each cycle replays from the starting values.
     */
    private void startFirstGroupAnimations() {
        if (firstScaleSet != null) {
            firstScaleSet.start();
        }
        if (secondScaleSet != null) {
            secondScaleSet.start();
        }
        if (firstFadeSet != null) {
            firstFadeSet.start();
        }
        if (firstFadeOutSet != null) {
            firstFadeOutSet.start();
        }
    }

    private void startSecondGroupAnimations() {
        if (thirdScaleSet != null) {
            thirdScaleSet.start();
        }
        if (fourthScaleSet != null) {
            fourthScaleSet.start();
        }
        if (thirdFadeSet != null) {
            thirdFadeSet.start();
        }
        if (thirdFadeOutSet != null) {
            thirdFadeOutSet.start();
        }
    }

    private void createSecondGroupAnimations() {
        ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(imageThree, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(imageThree, "scaleY", 0.0f, 1.0f);
        thirdScaleSet = new AnimatorSet();
        // These literal durations equal the halved values in createFirstGroupAnimations (750,
        // 1000, 500, 1250), so both groups pulse identically. Change them together.
        thirdScaleSet.setDuration(750L);
        thirdScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        thirdScaleSet.play(scaleXAnim1).with(scaleYAnim1);

        // Five evenly spaced keyframes: scale holds at 0 for the first quarter of the 1000 ms,
        // then climbs through 0.3 and 0.6 to 1, so this ring grows after imageThree.
        ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(imageFour, "scaleX", 0.0f, 0.0f, 0.3f, 0.6f, 1.0f);
        ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(imageFour, "scaleY", 0.0f, 0.0f, 0.3f, 0.6f, 1.0f);
        fourthScaleSet = new AnimatorSet();
        fourthScaleSet.setDuration(1000L);
        fourthScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fourthScaleSet.play(scaleXAnim2).with(scaleYAnim2);

        // Alpha stays 0 for the first third of the 500 ms, then reaches 0.5 and then 1.
        ObjectAnimator fadeAnim1 = ObjectAnimator.ofFloat(imageThree, "alpha", 0.0f, 0.0f, 0.5f, 1.0f);
        ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(imageFour, "alpha", 0.0f, 0.0f, 0.5f, 1.0f);
        thirdFadeSet = new AnimatorSet();
        thirdFadeSet.setDuration(500L);
        thirdFadeSet.play(fadeAnim1).with(fadeAnim2);

        // Alpha holds 1 for four fifths of the 1250 ms (1000 ms), then drops to 0 in the last 250
        // ms, so the rings vanish shortly after reaching full size.
        ObjectAnimator fadeOutAnim1 = ObjectAnimator.ofFloat(imageThree, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        ObjectAnimator fadeOutAnim2 = ObjectAnimator.ofFloat(imageFour, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        thirdFadeOutSet = new AnimatorSet();
        thirdFadeOutSet.setDuration(1250L);
        thirdFadeOutSet.play(fadeOutAnim1).with(fadeOutAnim2);
        // re-schedules both groups so the pulse keeps looping
        thirdFadeOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Any pending message is removed before sending a new one, so each group has
                // exactly one queued start. Measured from this start, group one restarts at 750 ms
                // and group two at 1500 ms, giving a 1500 ms period with the groups 750 ms apart.
                handler.removeMessages(12290);
                handler.sendEmptyMessageDelayed(12290, 1500 / 2);
                handler.removeMessages(12291);
                handler.sendEmptyMessageDelayed(12291, (2 * 1500) / 2);
            }
        });
    }

    private void createFirstGroupAnimations() {
        ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(imageOne, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(imageOne, "scaleY", 0.0f, 1.0f);
        firstScaleSet = new AnimatorSet();
        // Integer halves: 750, 1000, 500 and 1250 ms, the same values group two writes out
        // directly.
        firstScaleSet.setDuration(1500L / 2);
        firstScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        firstScaleSet.play(scaleXAnim1).with(scaleYAnim1);

        ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(imageTwo, "scaleX", 0.0f, 0.0f, 0.3f, 0.6f, 1.0f);
        ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(imageTwo, "scaleY", 0.0f, 0.0f, 0.3f, 0.6f, 1.0f);
        secondScaleSet = new AnimatorSet();
        secondScaleSet.setDuration(2000L / 2);
        secondScaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        secondScaleSet.play(scaleXAnim2).with(scaleYAnim2);

        ObjectAnimator fadeAnim1 = ObjectAnimator.ofFloat(imageOne, "alpha", 0.0f, 0.0f, 0.5f, 1.0f);
        ObjectAnimator fadeAnim2 = ObjectAnimator.ofFloat(imageTwo, "alpha", 0.0f, 0.0f, 0.5f, 1.0f);
        firstFadeSet = new AnimatorSet();
        firstFadeSet.setDuration(1000L / 2);
        firstFadeSet.play(fadeAnim1).with(fadeAnim2);

        ObjectAnimator fadeOutAnim1 = ObjectAnimator.ofFloat(imageOne, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        ObjectAnimator fadeOutAnim2 = ObjectAnimator.ofFloat(imageTwo, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        firstFadeOutSet = new AnimatorSet();
        firstFadeOutSet.setDuration(2500L / 2);
        firstFadeOutSet.play(fadeOutAnim1).with(fadeOutAnim2);
    }

    private void setupRotation() {
        // Four full turns in 4000 ms with linear timing and endless repeat give a steady 360
        // degrees per second. There is no jump at each repeat, because 1440 is a multiple of 360.
        rotateAnimator = ObjectAnimator.ofFloat(imageFive, "rotation", 0.0f, 1440.0f);
        rotateAnimator.setDuration(4000L);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);
        startRotation();
    }

    private void startRotation() {
        rotateAnimator.start();
    }

    /**
     * Advances progress by one and picks the delay for the next tick, updates the title, images
     * and percentage text, and at 100 ends the scan and hands off to the activity.
     */
    private void updateProgress() {
        progress++;
        // tick speed depends on which scan is still running
        if (scanResult != null && !scanResult.isFinished()) {
            if (progress > 80) {
                scanResult.cancelScan();
                delay = 75;
            } else if (progress > 70) {
                delay += 50;
            }
        } else if (adScanResult != null && !adScanResult.isScanDone()) {
            if (progress > 100) {
                adScanResult.disposeAll();
            }
            delay = 100;
        } else {
            delay = 75;
        }

        // Progress only increases, so returning here past 100 means the display and the hand-off
        // below run once, with 100 as the last value.
        if (progress > 100) return;

        // At 80 the title counts only threats plus consent state; privacy results are added at
        // 100. The ring images switch early only when that sum is at least 1.
        if (progress == 80) {
            int threatCount = 0;
            if (scanResult != null) {
                // For example, 2 threats plus a consent state of 1 shows 3.
                threatCount = scanResult.getThreatCount() + scanResult.getConsentState();
            }
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.one_problem, threatCount));
            trustText.setVisibility(View.VISIBLE);
            if (threatCount >= 1) {
                updateIcons();
            }
        }

        if (progress == 100) {
            int privacyCount = 0;
            if (adScanResult != null) {
                privacyCount = adScanResult.getResultCount();
            }
            int threatCount = 0;
            if (scanResult != null) {
                threatCount = scanResult.getThreatCount() + scanResult.getConsentState();
            }
            titleText.setVisibility(View.VISIBLE);
            // For example, 2 privacy results, 1 threat and a consent state of 0 shows 3.
            titleText.setText(getString(R.string.one_problem, privacyCount + threatCount));
            trustText.setVisibility(View.VISIBLE);
            updateIcons();
        }

        String progressStr = String.valueOf(progress) + "%";
        // TextHighlighter styles the "%" part with the scan_prc_size dimension and the
        // scan_title_tv colour.
        progressText.setText(TextHighlighter.highlight(
                progressStr,
                "%",
                getResources().getDimensionPixelSize(R.dimen.scan_prc_size),
                ContextCompat.getColor(getActivity(), R.color.scan_title_tv),
                34));

        // Only ticks below 100 queue another, so tick 100 ends the chain.
        if (progress < 100) {
            handler.sendEmptyMessageDelayed(4096, delay);
        }

        if (progress >= 100) {
            // Cancels both scans, every ring animator and all queued messages before the activity
            // switches. The icon carousel keeps running until onDestroyView.
            stopScanning();
            int threatCount = scanResult.getThreatCount();
            int privacyCount = adScanResult.getResultCount();
            int consentCount = scanResult.getConsentState();
            if (context instanceof VirusScanActivity) {
                // A total of zero is recorded through ConfigManager before the safe result is
                // shown, and any positive total goes to showResult. If context is not a
                // VirusScanActivity, neither result is shown.
                if (threatCount + privacyCount + consentCount == 0) {
                    ConfigManager.getInstance().recordVirusScan();
                    ((VirusScanActivity) context).showSafeResult();
                } else {
                    ((VirusScanActivity) context).showResult();
                }
            }
        }
    }

    /**
     * Picks one image set for all five ring views. Danger is used when threats or consent state
     * are positive, default when only privacy results are positive, and safe when all three are
     * zero. Any other combination leaves the current images unchanged.
     */
    private void updateIcons() {
        int threatCount = scanResult.getThreatCount();
        int privacyCount = adScanResult.getResultCount();
        int consentCount = scanResult.getConsentState();

        if (threatCount > 0 || consentCount > 0) {
            imageOne.setImageResource(R.mipmap.img_scan_danger_bg);
            imageTwo.setImageResource(R.mipmap.img_scan_danger_stroke);
            imageThree.setImageResource(R.mipmap.img_scan_danger_bg);
            imageFour.setImageResource(R.mipmap.img_scan_danger_stroke);
            imageFive.setImageResource(R.mipmap.img_scan_danger_scaning);
        } else if (privacyCount > 0) {
            imageOne.setImageResource(R.mipmap.img_scan_default_bg);
            imageTwo.setImageResource(R.mipmap.img_scan_default_stroke);
            imageThree.setImageResource(R.mipmap.img_scan_default_bg);
            imageFour.setImageResource(R.mipmap.img_scan_default_stroke);
            imageFive.setImageResource(R.mipmap.img_scan_default_scaning);
        }

        if (threatCount == 0 && privacyCount == 0 && consentCount == 0) {
            imageOne.setImageResource(R.mipmap.img_scan_safe_bg);
            imageTwo.setImageResource(R.mipmap.img_scan_safe_stroke);
            imageThree.setImageResource(R.mipmap.img_scan_safe_bg);
            imageFour.setImageResource(R.mipmap.img_scan_safe_stroke);
            imageFive.setImageResource(R.mipmap.img_scan_safe_scaning);
        }
    }

    private void stopScanning() {
        cancelAnimations();
    }

    private void cancelAnimations() {
        if (scanResult != null) {
            scanResult.cancelScan();
        }
        if (adScanResult != null) {
            adScanResult.disposeAll();
        }
        if (thirdScaleSet != null) {
            thirdScaleSet.cancel();
        }
        if (fourthScaleSet != null) {
            fourthScaleSet.cancel();
        }
        if (thirdFadeSet != null) {
            thirdFadeSet.cancel();
        }
        if (thirdFadeOutSet != null) {
            // The listener is dropped before cancelling, so this set can no longer re-queue the
            // group messages. The removeMessages calls below then clear anything already queued,
            // which ends the pulse loop.
            thirdFadeOutSet.removeAllListeners();
            thirdFadeOutSet.cancel();
        }
        if (firstScaleSet != null) {
            firstScaleSet.cancel();
        }
        if (secondScaleSet != null) {
            secondScaleSet.cancel();
        }
        if (firstFadeSet != null) {
            firstFadeSet.cancel();
        }
        if (firstFadeOutSet != null) {
            firstFadeOutSet.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Messages are removed last, so no tick, group start or rotation restart fires after this
        // point.
        handler.removeMessages(8194);
        handler.removeMessages(4096);
        handler.removeMessages(12290);
        handler.removeMessages(12291);
    }

    /**
     * Scrolls four app icons across the screen in an endless staggered loop, refilling them with
     * the next four packages on each cycle.
     */
    private void startIconCarousel() {
        List<PackageInfo> packages = AppPackageUtils.instance.getNonSystemPackages(context.getPackageManager(), context);
        // With no non-system packages, the icons keep their layout images and iconSet stays null.
        if (packages.isEmpty()) return;
        List<Animator> animators = new ArrayList<>();
        int screenWidth = ScreenUtils.getScreenWidth(context);

        // This runs while iconOffset is 0, so i goes from 0 to 3 and indexes iconViews directly.
        for (int i = iconOffset; i < iconOffset + 4; i++) {
            // Packages are picked modulo the list size, so with 2 packages the views show packages
            // 0, 1, 0, 1.
            iconViews.get(i).setImageDrawable(
                    AppPackageUtils.instance.getAppIcon(context, packages.get(i % packages.size()).packageName));
            // Three even segments over 2000 ms: the icon slides in from the right edge, holds at
            // 0, then slides out past the left edge.
            ObjectAnimator anim = ObjectAnimator.ofFloat(
                    iconViews.get(i), "translationX", screenWidth, 0, 0, -screenWidth);
            anim.setDuration(2000L);
            // The start delays are 0, 50, 100 and 150 ms, so the icons enter one after another.
            anim.setStartDelay(i * 50);
            anim.setRepeatCount(-1);
            // Only the last-started icon gets the listener, so the refill happens once per cycle.
            if (i == 3) {
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    // swap in the next four app icons on every cycle
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // With 10 packages, the second cycle shows packages 4 to 7 and the third
                        // shows 8, 9, 0 and 1. j % 4 maps each position back to views 0 to 3.
                        iconOffset += 4;
                        for (int j = iconOffset; j < iconOffset + 4; j++) {
                            iconViews.get(j % 4).setImageDrawable(
                                    AppPackageUtils.instance.getAppIcon(context, packages.get(j % packages.size()).packageName));
                        }
                    }
                });
            }
            animators.add(anim);
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animators);
        animSet.start();
        // Kept in a field because cancelAnimations does not stop the carousel; onDestroyView
        // cancels it separately.
        iconSet = animSet;
    }

    /**
     * Stops both scans, the ring animators, queued messages and the carousel when the view goes
     * away, so no later callback updates the released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAnimations();
        if (iconSet != null) {
            iconSet.cancel();
        }
    }
}
