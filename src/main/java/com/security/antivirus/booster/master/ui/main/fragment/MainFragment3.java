/*
 * Runs the home screen of the booster app. It binds the views, starts looping button animations,
 * turns virus-scan recency into a StatusViewModel status whose observer swaps the ring images, and
 * wires throttled clicks that open each tool screen. A native ad takes turns with the virus card.
 * loadAd only proceeds after an EventBus string event sets visibleToUser. A loaded ad triggers
 * virusSlideIn, whose end starts adSlideOut, and the close button runs adSlideIn back to the card.
 * onViewCreated also starts the consent flow and the version check, and onResume may trigger a
 * junk scan at most once per ten days.
 */
package com.security.antivirus.booster.master.ui.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.c.AdConfigs;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.ConsentManager;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.security.antivirus.booster.master.clean.CleanActivity;
import com.security.antivirus.booster.master.clean.lib.clean.CleanManager;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.utils.AppUtils;
import com.security.antivirus.booster.master.clean.lib.utils.IgnoreLoader;
import com.security.antivirus.booster.master.clean.lib.utils.ItemFilter;
import com.security.antivirus.booster.master.clean.lib.utils.JunkScanner;
import com.security.antivirus.booster.master.clean.lib.utils.ProcessScanner;
import com.security.antivirus.booster.master.clean.lib.utils.ServiceScanner;
import com.security.antivirus.booster.master.clean.lib.utils.SizeFormatter;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;
import com.security.antivirus.booster.master.clean.source.model.JunkEntry;
import com.security.antivirus.booster.master.ui.main.MainActivity;
import com.security.antivirus.booster.master.ui.main.dialog.UpdateDialog;
import com.security.antivirus.booster.master.ui.main.e.JunkNotifier;
import com.security.antivirus.booster.master.ui.splash.SplashFragment;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BaseFragment;
import com.briveto.basemodule.base.DebugLog;
import com.briveto.basemodule.app.AppSettings;
import com.briveto.basemodule.app.ClickUtils;
import com.briveto.basemodule.events.EventTags;
import com.briveto.basemodule.events.SingletonHolder;
import com.briveto.basemodule.helper.AnimatorUtils;
import com.briveto.basemodule.helper.MemoryInfo;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.event.CommonEvent;
import com.briveto.comm.model.ItemModel;
import com.briveto.comm.net.response.IntelPayload;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.comm.utils.AppPackageUtils;
import com.briveto.virusmodule.VirusScanActivity;
import com.briveto.virusmodule.scan.ScanStatus;
import com.briveto.virusmodule.scan.StatusViewModel;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment3 extends BaseFragment

{

    /**
     * Views injected by ButterKnife from fragment_main3. They can be used only after the base
     * class binds them, which is why every setup step runs from onViewCreated.
     */
    @BindView(R.id.container_ad)
    ViewGroup adContainer;

    @BindView(R.id.btn_close_ad)
    ImageView btnCloseAd;
    @BindView(R.id.main_clean)
    RelativeLayout mClean;
    @BindView(R.id.main_boost)
    RelativeLayout mBoost;
    @BindView(R.id.main_battery)
    RelativeLayout mBattery;
    @BindView(R.id.main_cpu)
    RelativeLayout mCpu;
    @BindView(R.id.main_virus)
    ConstraintLayout mVirus;
    @BindView(R.id.main_around_001)
    ImageView mMainAroundOne;
    @BindView(R.id.main_around_002)
    ImageView mMainAroundTwo;
    @BindView(R.id.main_around_003)
    ImageView mMainAroundThree;
    @BindView(R.id.main_ring)
    ImageView mMainRing;
    @BindView(R.id.main_button)
    ImageView main_buttom;
    @BindView(R.id.main_volution)
    ImageView mVolution;
    @BindView(R.id.text_hint_junk)
    TextView textHintJunk;
    @BindView(R.id.text_hint_virus_num)
    TextView textHintVirusNum;
    @BindView(R.id.text_hint_memory)
    TextView textHintMemory;
    @BindView(R.id.tv_maingrade)
    TextView tv_maingrade;
    @BindView(R.id.main_app_name)
    TextView textAppName;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.main_scan_tv)
    TextView textStatus;

    /**
     * Sum in bytes, or whatever unit BoostItem.getSize uses, of the last filtered scan.
     * addJunkItems resets it to zero before adding.
     */
    private long junkSize;
    /**
     * The single current native ad. loadAd destroys and replaces it, and showAdIfReady and
     * onAdLoaded read it.
     */
    private AdController nativeAd;
    private CleanManager cleanManager;
    private StatusViewModel virusViewModel;

    private ObjectAnimator virusSlideIn;
    private ObjectAnimator virusSlideOut;
    private ObjectAnimator adSlideIn;
    private ObjectAnimator adSlideOut;

    /**
     * Timestamp of the last virus scan read from ConfigManager, where zero means no scan was ever
     * recorded.
     */
    private long virusScanTime = 0;
    /**
     * True while the first-run guide hints may still be shown. It is seeded from AppSettings and
     * cleared by updateVirusStatus unless no scan was ever done.
     */
    private boolean junkPending = false;
    /**
     * Set by the delayed junk-size hint so the next onResume queues a count-up animation to
     * junkMb, then cleared so the animation is queued once.
     */
    private boolean junkRefreshPending = false;
    /**
     * Junk figure in MB shown by the hint. It is only set inside showJunkSizeHint's delayed
     * runnable.
     */
    private int junkMb = 0;
    /**
     * Guards against a second load request while one is in flight. onAdLoaded and onAdFailed clear
     * it.
     */
    private boolean adLoading = false;

    /**
     * Gate for loadAd. Only Event sets it to true and only restartAdSlide sets it to false.
     * setUserVisibleHint does not touch it, so an ad is never requested before one of the two
     * string events arrives.
     */
    private boolean visibleToUser = false;
    /**
     * Marks a loaded ad that has not been put into adContainer yet. loadAd shows it on its next
     * call instead of requesting a new one.
     */
    private boolean adPending = false;
    /**
     * Set when an ad finishes loading, not when it is shown. The virusSlideIn end handler compares
     * it with the clock to decide whether to reload.
     */
    private long lastAdShownTime = 0;

    /**
     * Builds four animators with a helper from SplashFragment, two for mVirus and two for
     * adContainer, using the pairs (0, 90) and (-90, 0). The listeners chain them into a swap.
     * virusSlideIn ends, mVirus is hidden and adSlideOut brings the ad in. adSlideIn ends,
     * adContainer is hidden and virusSlideOut brings the card back. This must run after views are
     * bound and before showAdIfReady or restartAdSlide can fire.
     */
    private void setupAnimators() {
        virusSlideIn = SplashFragment.createRotationAnimator(mVirus, 0, 90, View.VISIBLE, 400);
        virusSlideOut = SplashFragment.createRotationAnimator(mVirus, -90, 0, View.VISIBLE, 400);
        adSlideIn = SplashFragment.createRotationAnimator(adContainer, 0, 90, View.VISIBLE, 400);
        adSlideOut = SplashFragment.createRotationAnimator(adContainer, -90, 0, View.VISIBLE, 400);
        // Once the ad has fully come in, the title bar takes the green background and white text,
        // the opposite of what adSlideIn's start sets.
        adSlideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                title.setBackgroundResource(R.color.green_base);
                textAppName.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        virusSlideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mVirus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the card only at the end, so it stays visible for the whole outgoing
                // animation before the ad takes its place.
                mVirus.setVisibility(View.INVISIBLE);
                adContainer.setVisibility(View.VISIBLE);
                adSlideOut.start();
                // Waits 400 ms, matching the duration given to the helper, so the close button
                // appears only after adSlideOut has settled. Making btnCloseAd visible also stops
                // showAdIfReady from starting another swap while the ad is up.
                handler.postDelayed(() -> {
                    btnCloseAd.setVisibility(View.VISIBLE);
                    textHintVirusNum.setVisibility(View.INVISIBLE);
                    // Load a new ad if the last one was loaded more than 3 seconds ago
                    if (System.currentTimeMillis() - lastAdShownTime > 3000) {
                        loadAd();
                    }
                }, 400);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Reverse of the swap, started from the close button. Its end sets btnCloseAd back to
        // GONE, which re-arms showAdIfReady for the next loaded ad.
        adSlideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                adContainer.setVisibility(View.VISIBLE);

                // Switch the title bar back to its plain look while the ad is turned away
                title.setBackgroundResource(R.color.transparent);
                textAppName.setTextColor(getResources().getColor(R.color.text_44));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is made INVISIBLE rather than GONE, so Event's refreshAdEvent
                // check sees it as not visible while the virus card is in front.
                adContainer.setVisibility(View.INVISIBLE);
                mVirus.setVisibility(View.VISIBLE);
                virusSlideOut.start();
                btnCloseAd.setVisibility(View.GONE);
                textHintVirusNum.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Hands the four animators to the base-class list alongside the looping ones from
        // startButtonAnimation.
        animators.add(virusSlideIn);
        animators.add(virusSlideOut);
        animators.add(adSlideIn);
        animators.add(adSlideOut);
    }

    /**
     * Receives plain string events on the main thread. operationCompletedEvent always opens the ad
     * gate, while refreshAdEvent opens it only while the ad container is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
        DebugLog.debug("ads---main_收到");
        if (msg.equals(EventTags.operationCompletedEvent)) {
            // Allow the next ad load once an operation has completed
            visibleToUser = true;
        } else if (msg.equals(EventTags.refreshAdEvent)) {
            // A refresh request counts only when the ad is in front. While the virus card is
            // showing, the container is INVISIBLE and the gate stays closed.
            if (adContainer.getVisibility() == View.VISIBLE) {
                visibleToUser = true;
            }
        }
    }

    /**
     * Starts the card-to-ad swap only if an ad is loaded and the close button is GONE. GONE is the
     * state left by adSlideIn's end, so a swap already showing the ad is not restarted.
     */
    private void showAdIfReady() {
        // Turn from the virus view to the ad once one is ready and not shown yet
        if (nativeAd != null && nativeAd.isReady() && btnCloseAd != null && btnCloseAd.getVisibility() == View.GONE) {
            virusSlideIn.start();
        }
    }

    // Turn from the ad back to the virus view
    private void restartAdSlide() {
        adSlideIn.start();
        // Closing the gate means no further ad is loaded, from onResume or elsewhere, until
        // another string event reopens it.
        visibleToUser = false;
    }

    /**
     * The order of checks matters. A closed gate returns first, then an in-flight load. After
     * that, an already loaded but unshown ad is shown and reused instead of fetching a new one.
     * Only when none of these apply is the old ad torn down and a new one requested with the ids
     * in R.array.native_main_ids.
     */
    private void loadAd() {
        if (!visibleToUser) {
            return;
        }
        if (adLoading) {
            return;
        }
        // A pending ad that is no longer ready is dropped, and execution falls through to request
        // a fresh one.
        if (adPending) {
            if (nativeAd != null && nativeAd.isReady()) {
                nativeAd.show(adContainer);
                adPending = false;
                showAdIfReady();
                return;
            }
            adPending = false;
        }
        // Removes the listener before destroying the old ad, so its callbacks cannot change the
        // flags that belong to the new one.
        if (nativeAd != null) {
            nativeAd.setListener(null);
            nativeAd.destroy();
            nativeAd = null;
        }
        adPending = false;
        nativeAd = NativeAdLoader.createNativeAd(context, R.array.native_main_ids);
        nativeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                // Records the load time that the virusSlideIn end handler compares against. For
                // example, a load at 10 000 ms followed by that check at 10 800 ms gives 800,
                // which is not over 3000, so no new ad is requested.
                lastAdShownTime = System.currentTimeMillis();
                adLoading = false;
                adPending = true;
                showAdIfReady();
                // showAdIfReady has already started the swap, so the ad is placed into adContainer
                // at once while the container is still hidden behind the outgoing card.
                if (nativeAd != null) {
                    nativeAd.show(adContainer);
                    adPending = false;
                }
            }

            @Override
            public void onAdFailed() {
                adLoading = false;
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShown() {
                adPending = false;
            }

            @Override
            public void onAdClicked() {

            }
        });
        nativeAd.loadAdWithConfig(AdConfigs.buildNativeAd());
        // The in-flight flag is raised after the request is issued. The listener clears it on
        // either a load or a failure.
        adLoading = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.trackEvent2("home_show");
        refreshJunkIfDue();

        // Runs only after a guide hint has set junkRefreshPending. The count from 0 to junkMb over
        // 2000 ms ends at the figure the hint already printed, for example 0 to 270 shown as
        // "270MB".
        if (junkRefreshPending) {
            ValueAnimator animator = AnimatorUtils.instance.createIntAnimator(0, junkMb, 2000, new AccelerateInterpolator(), new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    textHintJunk.setText(String.format("%dMB", value));
                }
            });
            // Cleared right away, so later resumes do not queue the count-up again.
            junkRefreshPending = false;
            animators.add(animator);
        }

        // Called on every resume, but it does nothing unless the visibleToUser gate is open.
        loadAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.debug("isVisibleToUser--->" + isVisibleToUser);

        // Both this and onResume log "home_show". The loadAd call here is subject to the same
        // visibleToUser gate, so becoming visible alone does not load an ad.
        if (isVisibleToUser) {
            AnalyticsEvents.trackEvent2("home_show");
            loadAd();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created first because onResume, which runs after this method, calls refreshJunkIfDue,
        // and that uses cleanManager.
        cleanManager = new CleanManager();
        // The observer is attached before updateVirusStatus calls setStatus below, so the status
        // set on creation reaches updateAroundImages.
        virusViewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
        virusViewModel.getStatusModel().observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onStatusChanged((ScanStatus) o);
                    }

                    public void onStatusChanged(@NonNull ScanStatus newStatus) {
                        DebugLog.debug(newStatus.getScore() + "=====分数");
                        updateAroundImages(newStatus);
                    }
                }

        );

        btnCloseAd.setOnClickListener(view1 -> {
            restartAdSlide();
        });

        // Read before updateVirusStatus, which clears the flag whenever a scan was ever recorded.
        // The guide hints therefore survive only when the settings ask for them and no virus scan
        // exists yet.
        junkPending = AppSettings.INSTANCE.isNeedGuideHint();

        // Check virus status
        updateVirusStatus();

        initConsent();

        // Starts the endless button animations as soon as the view exists.
        startButtonAnimation();

        setupClickListeners();
        checkAppUpdate();
        // Kept last because the click and close listeners set earlier can only fire after this
        // method returns, by which time the animators exist.
        setupAnimators();
    }

    private void setupClickListeners() {
        // Each tool card ignores repeat taps within 800 ms. The handlers return Kotlin Unit, or
        // null here, because the click helper takes a Kotlin function.
        ClickUtils.setOnThrottledClick(mClean, 800, layout -> onCleanClick(layout));
        ClickUtils.setOnThrottledClick(mBoost, 800, layout -> onBoostClick(layout));
        ClickUtils.setOnThrottledClick(mBattery, 800, layout -> onBatteryClick(layout));
        ClickUtils.setOnThrottledClick(mCpu, 800, layout -> onCpuClick(layout));
        ClickUtils.setOnThrottledClick(mVirus, 800, layout -> onVirusClick(layout));
    }

    /**
     * Opens the clean screen only with storage permission. Otherwise it requests the permission
     * with code 4097, and onRequestPermissionsResult then repeats this granted path.
     */
    private Unit onCleanClick(RelativeLayout layout) {
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartJunkFiles);
        if (PermissionUtil.hasPermissions(context, PermissionUtil.STORAGE_PERMISSIONS)) {
            AnalyticsEvents.trackAppEvent("JunkFiles_click");
            ActivityLauncher.start(context, CleanActivity.class);
            textHintJunk.setVisibility(View.GONE);
            showJunkHint();
        } else {
            // Nothing is launched here. The launch happens in onRequestPermissionsResult once the
            // user grants access.
            requestPermissions(PermissionUtil.STORAGE_PERMISSIONS, 4097);
        }
        return null;
    }

    private Unit onBoostClick(RelativeLayout layout) {
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBoost);
        Intent intent = new Intent(context, MemoryScanActivity.class);
        SingletonHolder singletonHolder = SingletonHolder.INSTANCE;

        // Starts the memory scan with request code 10. Like the other non-clean cards, it then
        // tries the delayed junk-size hint.
        startActivityForResult(intent, 10);
        textHintMemory.setVisibility(View.GONE);
        showJunkSizeHint();
        return null;
    }

    private Unit onBatteryClick(RelativeLayout layout) {
        Intent intent = new Intent(context, BatteryScanActivity.class);
        context.startActivity(intent);
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBatterySaver);
        showJunkSizeHint();
        return null;
    }

    private Unit onCpuClick(RelativeLayout layout) {
        startActivity(new Intent(context, CpuScanActivity.class));
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartCpu);
        showJunkSizeHint();
        return null;
    }

    private Unit onVirusClick(ConstraintLayout layout) {
        ActivityLauncher.start(((Activity) context), VirusScanActivity.class);
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartScan);
        showJunkSizeHint();
        return null;
    }

    /**
     * After 500 ms, shows the memory hint with the share of RAM in use from formatPercent. It then
     * persists the guide flag as false, so this hint and the junk-size hint appear at most once.
     */
    private void showJunkHint() {
        if (junkPending) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textHintMemory.setVisibility(View.VISIBLE);
                    textHintMemory.setText(getString(R.string.main_phone_boost_des, formatPercent(false, 0)));
                    // Clearing the stored flag and junkPending together keeps showJunkSizeHint
                    // from also firing later.
                    AppSettings.INSTANCE.setNeedGuideHint(false);
                    junkPending = false;
                }
            }, 500);
        }
    }

    /**
     * After 500 ms, fills textHintJunk with a junk figure and arms junkRefreshPending for the next
     * onResume. Like showJunkHint, it then turns the guide flag off for good.
     */
    private void showJunkSizeHint() {
        if (junkPending) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    junkRefreshPending = true;
                    // Prefers the size published by JunkNotifier. When that is zero, it falls back
                    // to nine MB per non-system package.
                    if (JunkNotifier.junkSizeMb != 0) {
                        junkMb = (int) JunkNotifier.junkSizeMb;
                    } else {
                        int mb = AppPackageUtils.instance.getNonSystemPackages(context.
                                getPackageManager(), context).size() * 9;
                        // Clamps the estimate to 40..1024 MB. With 3 packages, 27 becomes 40. With
                        // 30 packages it stays 270. With 200 packages, 1800 becomes 1024.
                        junkMb = mb < 40 ? 40 : mb > 1024 ? 1024 : mb;
                    }
                    textHintJunk.setVisibility(View.VISIBLE);
                    textHintJunk.setText(junkMb + "MB");
                    AppSettings.INSTANCE.setNeedGuideHint(false);
                    junkPending = false;
                }
            }, 500);
        }
    }

    /**
     * The rotation of mVolution runs for 4000 ms per turn with a linear interpolator and repeats
     * forever. The button pulse scales 1.0 to 1.2 and back, with the set's 1000 ms duration
     * overriding both child durations, and each child repeats forever.
     */
    private void startButtonAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mVolution, "rotation", 0, 360);
        animator1.setDuration(4000);
        animator1.setRepeatCount(-1);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.start();
        animators.add(animator1);

        // Scaling X and Y together in one set keeps the pulse uniform.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(main_buttom, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(main_buttom, "scaleY", 1.0f, 1.2f, 1.0f);
        animator2.setRepeatCount(-1);
        animator3.setRepeatCount(-1);

        AnimatorSet set4 = new AnimatorSet();
        set4.setDuration(1000);
        set4.playTogether(animator2, animator3);
        set4.start();
        animatorSets.add(set4);

    }

    /**
     * Returns the used-memory share as a locale percent string. For example, total 4096 and
     * available 1024 give (4096 - 1024) / 4096 = 0.75, which formats as "75%" in an English
     * locale.
     */
    private String formatPercent(boolean isAddCpu, double add) {
        long totalMemory = MemoryInfo.INSTANCE.getTotalMemory();
        long availableMemory = MemoryInfo.INSTANCE.getAvailableMemory(Application.getAppContext());
        // The cast to float happens before the division, so the long values do not truncate the
        // ratio to zero.
        float ratio = (float) (totalMemory - availableMemory) / totalMemory;
        if (isAddCpu) {
            ratio = (float) (ratio - add);
        }

        // Formatted percentage
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0); // The number of decimal places

        return nf.format(ratio);
    }

    /**
     * Maps scan recency to a level of 2, 1 or 0 and pushes it with a detail string to the view
     * model, which redraws the ring through updateAroundImages. Both non-safe levels show the same
     * issues text with the fixed count "2" in the dark color.
     */
    private int updateVirusStatus() {
        virusScanTime = ConfigManager.getInstance().getVirusLastScan();
        // Zero means no scan was ever recorded. This is the only branch that leaves junkPending as
        // it was.
        if (virusScanTime == 0) {
            textHintVirusNum.setTextColor(getResources().getColor(R.color.normal_color_dark));
            textHintVirusNum.setText(Html.fromHtml(getString(R.string.issues_found_new, "2")));
            virusViewModel.setStatus(2, context.getString(R.string.status_danger_never_scan));
            return 2;
        }
        // A last scan more than two days old gives level 1, and the detail string includes the
        // number of days since that scan.
        if (TimeUtils.isDaysPassed(virusScanTime, 2)) {
            textHintVirusNum.setTextColor(getResources().getColor(R.color.normal_color_dark));
            textHintVirusNum.setText(Html.fromHtml(getString(R.string.issues_found_new, "2")));
            junkPending = false;
            virusViewModel.setStatus(1, context.getString(R.string.status_risk_details, TimeUtils.daysSince(virusScanTime)));
            return 1;
        }
        // A scan within two days counts as safe, with the safe color and the in_safe text.
        junkPending = false;
        textHintVirusNum.setTextColor(getResources().getColor(R.color.safe_color));
        textHintVirusNum.setText(getText(R.string.in_safe));
        virusViewModel.setStatus(0, context.getString(R.string.status_scan_details));
        return 0;
    }

    /**
     * Copies the five image resources for the given status onto the three wave images, the ring
     * and the center button.
     */
    private void updateAroundImages(ScanStatus status) {
        mMainAroundOne.setImageResource(status.getWave1Res());
        mMainAroundTwo.setImageResource(status.getWave2Res());
        mMainAroundThree.setImageResource(status.getWave3Res());
        mMainRing.setImageResource(status.getMainRingRes());
        main_buttom.setImageResource(status.getButtonRes());
    }

    /**
     * Runs at most once per ten days counted from the stored start time. Storing the current time
     * right after the scan begins restarts the window, and onEventClean also moves it forward.
     */
    private void refreshJunkIfDue() {
        if (TimeUtils.isDaysPassed(AppPrefs.getStartScanCleanTime(context), 10)) {
            cleanManager.start();
            scanJunk();
            // The time is saved when the scan starts, not when it finishes, so a scan cut short
            // still counts for the ten days.
            AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
            ConfigManager.getInstance().recordLastClean();
        }
    }

    /**
     * Scans running items while skipping the ignored packages. The result goes to addJunkItems to
     * compute junkSize.
     */
    private void scanBoostItems(List ignoredPackages) {
        JunkScanner cleaner = createJunkCleaner();
        cleaner.startScan(new JunkScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<BoostItem> items) {
                // When the only result is this app's own package, that item is relabeled as type 2
                // memory junk with the "unknown" name, package and icon, so the list does not show
                // the app itself.
                if (items.size() == 1 && items.contains(new BoostItem("com.security.antivirus.booster.master"))) {
                    BoostItem item = items.get(0);
                    item.setType(2);
                    item.setName(getString(R.string.clean_memory_junk));
                    item.setPackageName(getString(R.string.clean_unknown));
                    item.setIcon(AppUtils.getAppIcon(context.getPackageManager(), getString(R.string.clean_unknown)));
                }
                addJunkItems(items);
            }

            @Override
            public void onSizeChanged(long size) {
            }
        }, ignoredPackages, true);
    }

    private void scanJunk() {
        IgnoreLoader.loadIgnoredPackages(context, ignoredPackages -> {
            scanBoostItems(ignoredPackages);
        });
    }

    /**
     * Picks ServiceScanner on Nougat and later and ProcessScanner on earlier releases. Both are
     * used through the same JunkScanner callback.
     */
    private JunkScanner createJunkCleaner() {
        return DeviceUtil.isAtLeastNougat() ? new ServiceScanner(context) : new ProcessScanner(context);
    }

    /**
     * Recomputes junkSize from scratch over the running items left by the filter, leaving out type
     * 3. For example, sizes 10, 20 (type 3) and 5 give 15.
     */
    private void addJunkItems(List<BoostItem> items) {
        junkSize = 0;
        List<BoostItem> filterItems = ItemFilter.filterRunning(items);
        for (BoostItem item : filterItems) {
            if (item.getType() != 3) {
                BaseJunk junk = new BaseJunk();
                junk.setName(item.getName());
                junk.setPath(item.getPackageName());
                junk.setSize(item.getSize());
                junk.setChecked(true);
                junkSize += item.getSize();
            }
        }
    }

    /**
     * Sets up both listeners before requestConsentInfo starts the flow. A form is offered only
     * when the device is in the EEA and the stored status is UNKNOWN. A loaded form is shown at
     * once, and its close reports yes only for PERSONALIZED.
     */
    private void initConsent() {
        ConsentManager consentManager = new ConsentManager();
        consentManager.setUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                boolean isEea = ConsentManager.isEeaRegion(context);
                Log.d(ConsentManager.TAG, "isRequestLocationInEeaOrUnknown===========" + isEea);
                // Outside the EEA, the update ends here with no form, whatever the status is.
                if (!isEea) {
                    return;
                }
                Log.d(ConsentManager.TAG, "onConsentInfoUpdated===========" + consentStatus);
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    consentManager.showConsentForm(context);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d(ConsentManager.TAG, "onFailedToUpdateConsentInfo===========" + errorDescription);
            }
        });
        consentManager.setFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Consent form loaded successfully.
                Log.d(ConsentManager.TAG, "onConsentFormLoaded===========");
                // The form reference is checked first because the load callback may arrive without
                // a form being stored.
                if (consentManager.getForm() != null) {
                    consentManager.getForm().show();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Consent form error.
                Log.d(ConsentManager.TAG, "onConsentFormError===========" + errorDescription);
            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was opened
                Log.d(ConsentManager.TAG, "onConsentFormOpened===========");
                AnalyticsEvents.trackAppEvent("GDPR_SHOW");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
                Log.d(ConsentManager.TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
                // The comparison uses the enum name, so NON_PERSONALIZED and UNKNOWN are both
                // reported as "no".
                if ("PERSONALIZED".equals(consentStatus.name())) {
                    AnalyticsEvents.trackAppEvent("GDPR_CLIK_YES");
                } else {
                    AnalyticsEvents.trackAppEvent("GDPR_CLIK_NO");
                }
            }
        });
        // The application context is passed for the consent request, while the form itself is
        // shown with the fragment's context.
        consentManager.requestConsentInfo(context.getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any entry not equal to PERMISSION_GRANTED stops here. The request code is not checked,
        // so this path follows any permission result.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        AnalyticsEvents.trackAppEvent("JunkFiles_click");
        ActivityLauncher.start(context, CleanActivity.class);
        textHintJunk.setVisibility(View.GONE);
        showJunkHint();
    }

    @Subscribe
    public void onEventClean(JunkEntry entry) {
        // Type ids 1 and 2 both store now as the scan start time and record a clean, which pushes
        // refreshJunkIfDue's ten-day window forward. Other type ids change nothing.
        switch (entry.getTypeId()) {
            case 1:
                if (entry.getSize() != 0) {
                    getString(R.string.find_x_junks, SizeFormatter.formatSize(entry.getSize()));
                }
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
                ConfigManager.getInstance().recordLastClean();
                break;
            case 2:
                if (entry.getSize() != 0) {
                    long size = junkSize;
                    entry.getSize();
                }
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
                ConfigManager.getInstance().recordLastClean();
                break;
        }
    }

    /**
     * Any ItemModel post refreshes the virus status text and level, whatever its value.
     */
    @Subscribe
    public void onEventCheck(ItemModel msg) {
        DebugLog.debug("ads--首页消息");
        if (msg.getValue() == 1) {
            updateVirusStatus();
        } else {
            updateVirusStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked for null because onDestroy can run without onViewCreated having created the
        // manager.
        if (cleanManager != null) {
            cleanManager.release();
        }
    }

    // Check the version
    private void checkAppUpdate() {
        // Compares both version strings from the update config with the installed version code.
        // The forced version is checked first. For example, with installed version 30, a forced
        // "32" shows a dialog that cannot be skipped, while a forced "20" with a latest "31" shows
        // an optional one.
        IntelPayload payload = ConfigManager.getInstance().getUpdateConfig();
        int curVersion = DeviceUtil.getVersionCode(context);
        try {
            // Force upgrade
            int recVer = Integer.parseInt(payload.getForceVersion());
            // A forced dialog returns early, so the optional dialog is never shown on top of it.
            if (recVer > curVersion) {
                showUpdateDialog(payload.getTitle(), payload.getContent(), payload.getLatestVersion(), true, payload.getLink());
                return;
            }

            // If parsing the forced version fails, this check is skipped as well, because both
            // parses share one try block.
            int suggestVer = Integer.parseInt(payload.getLatestVersion());
            if (suggestVer > curVersion) {
                showUpdateDialog(payload.getTitle(), payload.getContent(), payload.getLatestVersion(), false, payload.getLink());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The version is prefixed with "V" for display. In forced mode, closing finishes the
     * MainActivity host, and Update opens the link but leaves the dialog up.
     */
    private void showUpdateDialog(String title, String content, String newVer, boolean isForce, String linkUrl) {
        UpdateDialog dialog = new UpdateDialog(context);
        dialog.setup(title, content, "V" + newVer, new UpdateDialog.UpdateListener() {
            @Override
            public void onClose() {
                // The dialog is always dismissed first. The activity is finished only when the
                // update is forced and the host is a MainActivity.
                dialog.dismiss();
                // Force upgrade, click the close button and exit the application
                if (isForce && context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    activity.finish();
                    return;
                }
            }

            @Override
            public void onUpdate() {
                // A forced dialog stays open after Update, so returning to the app still blocks
                // it.
                if (!isForce) {
                    dialog.dismiss();
                }
                // Open the update link
                ActivityLauncher.openLink(context, linkUrl);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        // Layout used by the base class to inflate this fragment, which the view bindings above
        // depend on.
        return R.layout.fragment_main3;
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
    }
}
