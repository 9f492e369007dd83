/*
 * Runs the home screen: a two-page card pager sits above a list of feature rows, and the pager
 * shrinks as the list scrolls. onViewCreated builds the list and the pager, links the front card's
 * images to StatusViewModel, sets the starting security level and asks for ad consent. onResume
 * refreshes the battery row, may start a junk scan, restarts the spinning animation and tries to
 * load a native ad. EventBus subscriber methods change the shared items list by fixed row index
 * and flip adReady, and loadAd does nothing until that flag is set. The back page holds the ad
 * container, and the pager stays locked until an ad loads.
 */
package com.security.antivirus.booster.master.ui.main.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.c.AdConfigs;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.ConsentManager;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.c.LogUtil;
import com.security.antivirus.booster.master.c.PackageUtil;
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
import com.security.antivirus.booster.master.ui.main.adapter.MainItemAdapter;
import com.security.antivirus.booster.master.ui.main.adapter.ViewPagerAdapter;
import com.security.antivirus.booster.master.ui.main.model.ItemType;
import com.security.antivirus.booster.master.ui.main.model.MainItem;
import com.security.antivirus.booster.master.widget.CustomViewPager;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.basemodule.base.BaseFragment;
import com.briveto.basemodule.base.DebugLog;
import com.briveto.basemodule.app.ClickUtils;
import com.briveto.basemodule.events.EventTags;
import com.briveto.basemodule.holder.BaseViewHolder;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.basemodule.helper.MemoryInfo;
import com.briveto.basemodule.helper.ToastHelper;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.comm.ad.NativeAdLoader;
import com.briveto.comm.model.ItemModel;
import com.briveto.comm.model.RandomModel;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;
import com.briveto.virusmodule.scan.ScanStatus;
import com.briveto.virusmodule.scan.StatusViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.briveto.basemodule.adapter.OnItemClickListener;

import org.apache.commons.lang3.RandomUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment1_9 extends com.briveto.basemodule.base.BaseFragment {

    /**
     * Page 0 is the front status card and page 1 is the back card that holds the ad. Paging is
     * locked in initViewPager and unlocked only in onAdLoaded.
     */
    @BindView(R.id.main_vp)
    CustomViewPager mViewPager;
    /**
     * Page indicator whose first two children are restyled in onPageSelected. It is shown only
     * while the list is scrolled to the top and adReady is true.
     */
    @BindView(R.id.point_container)
    LinearLayout mPointContainer;
    @BindView(R.id.main_recy)
    RecyclerView mRecyclerView;

    /**
     * Images on the front card, found in findCardViews and given new drawables by applyStatus each
     * time the status LiveData changes.
     */
    ImageView aroundImage1;
    ImageView aroundImage2;
    ImageView aroundImage3;
    ImageView ringImage;
    ImageView bottomImage;

    /**
     * Spun without end by startRotation.
     */
    ImageView volutionImage;
    TextView gradeText;

    private AnimatorSet animatorSet;


    /**
     * Total size of running apps as summed by sumJunkSize; onEventClean adds it to type-2 junk
     * sizes. It stays 0 until a scan finishes.
     */
    private long junkSize;
    private CleanManager junkCleaner;
    private StatusViewModel virusViewModel;
    private MainItemAdapter adapter;

    private String logTag;

    /**
     * Rows at fixed positions: 0 top, 1 junk, 2 boost, 3 battery, 4 CPU, 5 Wi-Fi. The click
     * listener and the event handlers index by these numbers, so reordering loadItems breaks them.
     */
    private ArrayList<MainItem> items;
    private ArrayList<View> cardViews = new ArrayList<>();
    private ViewPagerAdapter cardPagerAdapter;
    private View frontCard;
    private View backCard;
    /**
     * Cloud scan timestamp read from AppPrefs; 0 means no scan has ever run.
     */
    private long lastScanTime;
    private AdController nativeAd;

    /**
     * Running sum of list scroll deltas in pixels; 0 means the list is at its top.
     */
    private int scrollY;
    /**
     * Time of the last successful ad load, which onPageSelected checks against a 3000 ms gap.
     */
    private long lastAdTime;
    /**
     * adLoading is true while a request is in flight. adReady is the gate set by events. adPending
     * marks an ad that has loaded but not yet been shown.
     */
    private boolean adLoading;
    private boolean adReady;
    private boolean adPending;
    private ViewGroup adContainer;
    private boolean resumed;

    /**
     * Shows a loaded but unshown ad if there is one. Otherwise it throws away the old ad and
     * starts a new request. Calls before adReady, or during a load, are ignored.
     */
    private void loadAd() {
        if (!adReady) return;
        if (adLoading) return;
        if (adPending) {
            // An ad that is already loaded is shown instead of loading a new one
            if (nativeAd != null && nativeAd.isReady()) {
                // Moves to the back page before showing, so the ad fills the visible card.
                mViewPager.setCurrentItem(1);
                nativeAd.show(adContainer);
                adPending = false;
                return;
            }
            // A pending flag without a ready ad is dropped, and the code falls through to a fresh
            // load.
            adPending = false;
        }
        if (nativeAd != null) {
            // The listener is detached before destroy so the old ad's callbacks can no longer
            // change this fragment's flags.
            nativeAd.setListener(null);
            nativeAd.destroy();
            nativeAd = null;

        }
        adPending = false;
        // Ad unit ids come from the native_main_ids array resource.
        nativeAd = NativeAdLoader.createNativeAd(context, R.array.native_main_ids);

        nativeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                // Stamped so that swiping back to page 1 within 3 seconds does not start another
                // request.
                lastAdTime = System.currentTimeMillis();
                adLoading = false;
                adPending = true;

                if (mViewPager != null) {
                    // The first successful load unlocks paging and jumps to the ad page.
                    mViewPager.setCanScroll(true);
                    mViewPager.setCurrentItem(1);

                }
                // Same rule as the scroll listener: dots appear only while the list is at the top.
                if (mPointContainer != null && scrollY == 0) {
                    mPointContainer.setVisibility(View.VISIBLE);
                }
                if (nativeAd != null) {
                    nativeAd.show(adContainer);
                    adPending = false;
                }
            }

            @Override
            public void onAdFailed() {
                // Clearing the flag lets the next loadAd call retry. Nothing else is reset, so
                // adReady stays true.
                adLoading = false;
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShown() {
                // Covers a show that was triggered from the adPending path of loadAd.
                adPending = false;
            }
        });

        nativeAd.loadAdWithConfig(AdConfigs.buildNativeAd());
        adLoading = true;


    }



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initViewPager must run before the observer is attached, because applyStatus draws on the
        // card images it looks up. virusViewModel must exist before updateSecurityStatus calls
        // setStatus.
        super.onViewCreated(view, savedInstanceState);

        junkCleaner = new CleanManager();
        initRecyclerView();
        initViewPager();

        virusViewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
        virusViewModel.getStatusModel().observe(this, new Observer<ScanStatus>() {
            @Override
            public void onChanged(@Nullable ScanStatus status) {
                DebugLog.debug(status.getScore() + "=====分数");
                // Each status value the LiveData emits, including the one set just below, restyles
                // the front card.
                applyStatus(status);
            }
        });
        // Pushes the starting level (0, 1 or 2) into the view model, which the observer above then
        // applies.
        updateSecurityStatus();

        initConsent();


    }

    /**
     * Inflates both cards without attaching them, because ViewPagerAdapter places them. Looking up
     * the card images must follow the front-card inflate.
     */
    private void initViewPager() {
        frontCard = LayoutInflater.from(context).inflate
            (R.layout.cell_card_front, mViewPager, false);
        // Taps on the front card are throttled to one per 800 ms and open the virus scan.
        ClickUtils.setOnThrottledClick(frontCard, 800, v -> {
            openVirusScan();
            AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartScan);

            return null;
        });
        findCardViews();
        backCard = LayoutInflater.from(context).inflate
            (R.layout.cell_card_back, mViewPager, false);
        adContainer = backCard.findViewById(R.id.main_fl_card_back);

        // Cleared first so that running this again does not add duplicate pages.
        cardViews.clear();
        cardViews.add(frontCard);
        cardViews.add(backCard);


        cardPagerAdapter = new ViewPagerAdapter(cardViews, context);
        mViewPager.setAdapter(cardPagerAdapter);
        // Stays locked until an ad loads, so the user cannot swipe to an empty back card.
        mViewPager.setCanScroll(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mPointContainer.getChildAt(0)
                        .setBackgroundResource(R.drawable.shape_current_point);
                    mPointContainer.getChildAt(1).setBackgroundResource(R.drawable.shape_other_point);
                } else {
                    mPointContainer.getChildAt(1)
                        .setBackgroundResource(R.drawable.shape_current_point);
                    mPointContainer.getChildAt(0).setBackgroundResource(R.drawable.shape_other_point);

                    // Reloads only if more than 3000 ms have passed since the last load. For
                    // example, selecting page 1 at 2500 ms after a load sends no request, but at
                    // 3500 ms it calls loadAd.
                    if (System.currentTimeMillis() - lastAdTime > 3000) {
                        loadAd();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void findCardViews() {
        aroundImage1 = frontCard.findViewById(R.id.main_around_001);
        aroundImage2 = frontCard.findViewById(R.id.main_around_002);
        aroundImage3 = frontCard.findViewById(R.id.main_around_003);
        ringImage = frontCard.findViewById(R.id.main_ring);
        bottomImage = frontCard.findViewById(R.id.main_buttom);
        volutionImage = frontCard.findViewById(R.id.main_volution);
        gradeText = frontCard.findViewById(R.id.tv_maingrade);

    }

    /**
     * loadItems must come first because the adapter is built on the items list.
     */
    private void initRecyclerView() {

        loadItems();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MainItemAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                DebugLog.debug("点击---->" + position);

                // Positions match the order set in loadItems. Position 0 is the top item and does
                // nothing.
                if (position == 0) {
                    return;
                }
                if (1 == position) {
                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartJunkFiles);

                    openJunkClean();
                    return;
                }
                if (2 == position) {
                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBoost);

                    Intent intent = new Intent(context, MemoryScanActivity.class);
                    // Launched for a result with request code 10.
                    startActivityForResult(intent, 10);
                    return;
                }
                if (3 == position) {
                    Intent intent = new Intent(context, BatteryScanActivity.class);
                    context.startActivity(intent);

                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBatterySaver);
                    return;
                }
                if (4 == position) {
                    Intent intent = new Intent(getContext(), CpuScanActivity.class);
                    startActivity(intent);
                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartCpu);
                    return;
                }
                if (5 == position) {
                    // The Wi-Fi scan opens only on a connected network; otherwise a toast is
                    // shown.
                    if (WifiHelper.getInstance(context).isWifiConnected()) {
                        Intent intent = new Intent(context, WifiScanActivity.class);
                        startActivity(intent);
                    } else {
                        ToastHelper.instance.showToast(context,R.string.wifi_error);
                    }
                    return;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example at density 3, where 320dp is 960px, with a pager 600px tall:
                // scrollY 480 gives scale 0.5 and height 300*0.5=150, so the pager is drawn at
                // half size and shifted up 150px.
                scrollY += dy;
                // The card pager shrinks and moves up as the list scrolls over 320dp
                float scale = 1 - scrollY * 1f / DensityUtils.dpToPxRounded(320, context);
                float height = mViewPager.getHeight() / 2f * (1 - scale);

                // Once scrollY reaches 320dp the scale would be zero or less, so the last positive
                // scale and shift stay in place.
                if (scale > 0) {
                    mViewPager.setScaleX(scale);
                    mViewPager.setScaleY(scale);
                    mViewPager.setTranslationY(-height);

                }

                if (mPointContainer != null) {
                    // Any scroll away from the top hides the dots. They come back only at exactly
                    // 0 and only if ads are allowed.
                    if ((scrollY == 0) && adReady) {

                        mPointContainer.setVisibility(View.VISIBLE);
                    } else {
                        mPointContainer.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // After loadItems the list holds 6 rows, so this passes. Row 3 (battery) gets a random 0
        // to 49 percent text each time the fragment resumes.
        if (items != null && items.size() > 4) {
            items.get(3).setDesc(new Random().nextInt(50) + "% Power Save");
            if (adapter != null) {
                adapter.notifyItemChanged(3);

            }
        }

        // Junk scan first, then the animation is restarted, then an ad is tried. loadAd quietly
        // returns if adReady is still false.
        scheduleJunkScan();
        startRotation();
        loadAd();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(logTag, "isVisibleToUser--->" + isVisibleToUser);
        if (isVisibleToUser) {
            // Covers the case where the fragment becomes visible inside a pager without a new
            // onResume.
            loadAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        DebugLog.debug("ads---main_收到");

        // Both tags only open the ad gate. The load itself waits for the next onResume, visibility
        // change or selection of page 1.
        if (event.equals(EventTags.operationCompletedEvent)) {
            adReady = true;
        } else if (event.equals(EventTags.refreshAdEvent)) {
            adReady = true;
        }
    }

    private void loadItems() {
        int appDays = 1;
        if (context != null) {
            long updateTime = PackageUtil.getAppUpdateTime(context.getPackageManager(), "com.security.antivirus.booster.master");
            DebugLog.debug("安装时间" + updateTime);
            // Whole days since the last update, counted from 1. For example, an update 36 hours
            // ago gives 36h/24h=1, plus 1, so 2. If context is null it stays 1.
            appDays = (int) ((System.currentTimeMillis() - updateTime) / (1000 * 60 * 60 * 24) + 1);

        }
        MainItem topItem = new MainItem();
        topItem.setType(ItemType.TOP);
        MainItem securityStatus = new MainItem();
        securityStatus.setType(ItemType.BOTTOM);
        securityStatus.setDays(appDays);
        String junkDesc;
        // Shows the optimal text unless TimeUtils.isDaysPassed says 2 has passed since the stored
        // clean start time.
        if (!TimeUtils.isDaysPassed(AppPrefs.getStartCleanTime(context), 2)) {
            junkDesc = getString(R.string.main_clean_content_optimal);
        } else {
            junkDesc = getString(R.string.main_junk_files_des);
        }
        MainItem junk = new MainItem(R.drawable.ic_home_junk, getString(R.string.main_junk_files_title), junkDesc, ItemType.NORMAL);
        // The boost text shows the share of memory in use right now, with nothing subtracted.
        MainItem boost = new MainItem(R.drawable.ic_home_boost, getString(R.string.main_phone_boost_title), getString(R.string.main_phone_boost_des, formatBoostPercent(false, 0)), ItemType.NORMAL);
        MainItem battery = new MainItem(R.drawable.ic_home_battery, getString(R.string.main_battery_saver_title), getString(R.string.main_battery_saver_des), ItemType.NORMAL);
        // RandomUtils.nextInt excludes its upper bound, so the CPU text shows 1 or 2 degrees.
        int cpuState = RandomUtils.nextInt(1, 3);
        MainItem cpu = new MainItem(R.drawable.ic_home_cpu, getString(R.string.main_cpu_title), String.format("Cooled down %1d℃", cpuState), ItemType.NORMAL);
        MainItem wifi = new MainItem(R.drawable.ic_home_wifi, getString(R.string.wifi_main), getString(R.string.wifi_hint), ItemType.NORMAL);

        // The order added here sets the row positions that the click listener and event handlers
        // use.
        items = new ArrayList<>();
        items.add(topItem);
        items.add(junk);
        items.add(boost);
        items.add(battery);
        items.add(cpu);
        items.add(wifi);

    }


    /**
     * Returns used memory as a whole-number percent. When except is true, exceptValue is
     * subtracted from the fraction first. Example: total 4000, available 1000 gives 0.75, shown as
     * "75%"; with except and 0.1 it becomes 0.65, shown as "65%".
     */
    private String formatBoostPercent(boolean except, double exceptValue) {
        long totalMemory = MemoryInfo.INSTANCE.getTotalMemory();
        long availableMemory = MemoryInfo.INSTANCE.getAvailableMemory(Application.getAppContext());
        float percent = (float) (totalMemory - availableMemory) / totalMemory;
        if (except) {
            percent = (float) (percent - exceptValue);
        }
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(0);
        return format.format(percent);
    }


    /**
     * Sets the status level: 2 when real-time scan is off or no scan has ever run, 1 when the last
     * scan is older than 2 by TimeUtils.isDaysPassed, and 0 otherwise. Real-time scan being off is
     * checked first, so it takes priority over never having scanned. The return value matches the
     * level that was set.
     */
    private int updateSecurityStatus() {
        if (!AppPrefs.isRealTimeScanStart(context,false)) {
            virusViewModel.setStatus(2, context.getString(R.string.status_danger_real_time_scan));
            return 2;
        }

        // Kept in the field as well as used here.
        lastScanTime = AppPrefs.getCloudScanTime(context);

        if (lastScanTime == 0) {
            virusViewModel.setStatus(2, context.getString(R.string.status_danger_never_scan));
            return 2;
        }

        if (TimeUtils.isDaysPassed(lastScanTime, 2)) {
            // The risk text includes the number of days since the last cloud scan.
            virusViewModel.setStatus(1, context.getString(R.string.status_risk_details, TimeUtils.daysSince(lastScanTime)));
            return 1;
        } else {
            virusViewModel.setStatus(0, context.getString(R.string.status_scan_details));
            return 0;
        }
    }


    /**
     * Needs findCardViews to have run. The score is joined into a String because setText(int)
     * would treat the number as a resource id.
     */
    private void applyStatus(ScanStatus status) {
        aroundImage1.setImageResource(status.getWave1Res());
        aroundImage2.setImageResource(status.getWave2Res());
        aroundImage3.setImageResource(status.getWave3Res());

        ringImage.setImageResource(status.getMainRingRes());
        bottomImage.setImageResource(status.getButtonRes());


        gradeText.setText(status.getScore() + "");
    }


    /**
     * The junk scan runs only when TimeUtils.isDaysPassed reports the stored start time as due with 10.
     * The timestamp is stamped again when scan events report completion.
     */
    private void scheduleJunkScan() {
        if (TimeUtils.isDaysPassed(AppPrefs.getStartScanCleanTime(context), 10)) {
            // The cleaner is started before the scan. The timestamp is written at once, so later
            // resumes do not restart the scan before completion events arrive.
            junkCleaner.start();
            scanJunk();
            AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
        }

    }

    private void startRotation() {
        // The previous set is cancelled so that repeated onResume calls do not stack rotations on
        // the same view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // One full turn every 7000 ms after a 50 ms delay, repeating with no end.
        ObjectAnimator animator = createRotation(volutionImage, 0, 360, 7000, 50);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.playTogether(animator);

        animatorSet.start();
    }

    @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the storage request made in openJunkClean with code 4097. The clean screen opens
        // only in onGranted, and a denial does nothing.
        PermissionUtil.handleResult((Activity) context, requestCode, permissions, grantResults, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.log("JunkFiles_click");
                ActivityLauncher.start((Context) context, CleanActivity.class);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Animates the view's rotation property from start to end at a steady rate. With RESTART mode
     * each turn jumps back to start instead of reversing.
     */
    public ObjectAnimator createRotation(View target, float start, float end, int duration, long delay) {
        ObjectAnimator rotation;
        rotation = ObjectAnimator.ofFloat(target, "rotation", start, end);
        rotation.setDuration(duration);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setStartDelay(delay);
        return rotation;
    }


    @Override
    public void onDestroyView() {
        if (animatorSet != null) {
            // Listeners are removed before cancel and end, so no animation callback runs while the
            // view is being torn down.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }

        super.onDestroyView();
    }

    @Subscribe
    public void onEventClean(JunkEntry junkEntry) {

        // typeId selects the update. 0 shows a plain size; 1 and 2 are finished scans that also
        // stamp the scan time. Other values are ignored, and row 1 is the junk row in every case.
        switch (junkEntry.getTypeId()) {

            case 0:

                items.get(1).setDesc(getString(R.string.clean_format_size, SizeFormatter.formatSize(junkEntry.getSize())));
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // A size of 0 leaves the earlier text in place. Otherwise the size is wrapped in
                // an HTML font tag inside the text.
                String junkDesc = "";
                if (junkEntry.getSize() != 0) {
                    junkDesc = "Found <font color=\"#ff0606\">" + SizeFormatter.formatSize(junkEntry.getSize()) + "</font> Junks";

                    items.get(1).setDesc(junkDesc);
                }

                adapter.notifyDataSetChanged();
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
                break;
            case 2:
                if (junkEntry.getSize() != 0) {

                    // Adds the memory total from sumJunkSize. For example, junkSize of 50 MB plus
                    // an entry of 120 MB shows 170 MB. If no memory scan has finished, junkSize is
                    // 0.
                    long totalSize = junkSize + junkEntry.getSize();

                    String desc = getString(R.string.main_junk_files_find_des, SizeFormatter.formatSize(totalSize));
                    this.items.get(1).setDesc(desc);
                }
                adapter.notifyDataSetChanged();
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());

                break;
        }
    }

    @Subscribe
    public void onEventCheck(ItemModel model) {
        DebugLog.debug("ads--首页消息");

        // Computes the level again from the saved prefs. The LiveData observer then redraws the
        // card.
        updateSecurityStatus();
    }

    @Subscribe
    public void onEvent(RandomModel model) {
        Logger.log(logTag, "receive memory data--->" + model.getRandom());


        // The received value is subtracted from the used-memory fraction before formatting, so the
        // boost row shows a lower percent.
        items.get(2).setDesc(getString(R.string.main_phone_boost_des, formatBoostPercent(true, model.getRandom())));
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // The cleaner started in scheduleJunkScan is released here. Animations are stopped again
        // in case onDestroyView did not run first.
        if (junkCleaner != null) {
            junkCleaner.release();
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
    }

    /**
     * Both listeners are set before requestConsentInfo so that no callback is missed. The form is
     * requested only for the EEA-or-unknown case with UNKNOWN status, and is shown as soon as it
     * loads.
     */
    private void initConsent() {

        final ConsentManager consentManager = new ConsentManager();
        consentManager.setUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {


                boolean isRequestLocationInEeaOrUnknown = ConsentManager.isEeaRegion(context);
                Log.d(ConsentManager.TAG, "isRequestLocationInEeaOrUnknown===========" + isRequestLocationInEeaOrUnknown);
                // Outside that region the status is only logged, and no form is shown.
                if (!isRequestLocationInEeaOrUnknown) return;

                Log.d(ConsentManager.TAG, "onConsentInfoUpdated===========" + consentStatus);
                if (ConsentStatus.UNKNOWN == consentStatus
                        ) {

                    consentManager.showConsentForm(context);

                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(ConsentManager.TAG, "onFailedToUpdateConsentInfo===========" + errorDescription);
            }
        });

        consentManager.setFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                Log.d(ConsentManager.TAG, "onConsentFormLoaded===========");
                // Guarded because getForm may not have a form yet.
                if (consentManager.getForm() != null) {
                    consentManager.getForm().show();
                }

            }

            @Override
            public void onConsentFormOpened() {
                Log.d(ConsentManager.TAG, "onConsentFormOpened===========");
                LogUtil.log("GDPR_SHOW");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Log.d(ConsentManager.TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);

                // Only PERSONALIZED counts as yes; every other status is logged as no.
                if ("PERSONALIZED".equals(consentStatus.name())) {
                    LogUtil.log("GDPR_CLIK_YES");
                } else {
                    LogUtil.log("GDPR_CLIK_NO");
                }

            }

            @Override
            public void onConsentFormError(String errorDescription) {
                Log.d(ConsentManager.TAG, "onConsentFormError===========" + errorDescription);

            }
        });

        consentManager.requestConsentInfo(context.getApplicationContext());
    }



    /**
     * Picks the scanner by platform level: ServiceScanner on Nougat and later, ProcessScanner
     * before that.
     */
    private JunkScanner createCleaner() {
        return DeviceUtil.isAtLeastNougat()
            ? new ServiceScanner(context)
            : new ProcessScanner(context);
    }

    /**
     * Scans running apps, skipping the ignored packages, then sums their sizes into junkSize. The
     * callback's items parameter hides the fragment's items field.
     */
    private void scanBoostItems(List<String> ignoreList) {
        createCleaner().startScan(new JunkScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<BoostItem> items) {
                // If the only result equals an item built from this app's own package name, it is
                // relabelled as generic memory junk of type 2, with the unknown label and icon.
                if (items.size() == 1 && items.contains(new BoostItem("com.security.antivirus.booster.master"))) {
                    BoostItem item = items.get(0);
                    item.setType(2);
                    item.setName(getString(R.string.clean_memory_junk));
                    item.setPackageName(getString(R.string.clean_unknown));
                    item.setIcon(AppUtils.getAppIcon(context.getPackageManager(), getString(R.string.clean_unknown)));
                }


                sumJunkSize(items);
            }

            @Override
            public void onSizeChanged(long size) {

            }
        }, ignoreList, true);


    }

    private void scanJunk() {
        // Ignored packages are loaded first and then passed to scanBoostItems as its ignore list.
        IgnoreLoader.loadIgnoredPackages(context, this::scanBoostItems);

    }

    /**
     * Resets junkSize, then adds the sizes of running items whose type is not 3. For example,
     * running items of 30, 40 and a type-3 item of 20 give 70.
     */
    private void sumJunkSize(List<BoostItem> items) {

        junkSize = 0;
        List<BoostItem> runItems = ItemFilter.filterRunning(items);
        for (BoostItem item : runItems) {
            if (item.getType() != 3) {

                BaseJunk baseJunk = new BaseJunk();
                baseJunk.setName(item.getName());
                baseJunk.setPath(item.getPackageName());
                baseJunk.setSize(item.getSize());
                baseJunk.setChecked(true);
                junkSize += item.getSize();


            }
        }
    }

    public void openVirusScan() {

        LogUtil.log("Scan_Click");
        // Casts context to Activity, so the fragment must be attached to one.
        ActivityLauncher.start((Activity) context, VirusScanActivity.class);

    }

    public void openJunkClean() {

        // With storage permission the clean screen opens right away. Otherwise permission is
        // requested with code 4097, and onRequestPermissionsResult continues from there.
        if (PermissionUtil.hasPermissions(context, PermissionUtil.STORAGE_PERMISSIONS)) {
            LogUtil.log("JunkFiles_click");
            ActivityLauncher.start(context, CleanActivity.class);
        } else {
            PermissionUtil.requestPermissions(this, PermissionUtil.STORAGE_PERMISSIONS, 4097);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

    }
}
