/*
 * Drives the app's home screen. A two-page card pager sits above a list of tool entries, and the
 * front card shows a security score and a spinning graphic. onViewCreated builds the list and the
 * cards, then binds a StatusViewModel whose observer repaints the front card from the status that
 * refreshScanStatus derives from stored scan settings and times. Bus events rewrite the junk,
 * boost and status texts in place. A junk scan runs on resume at most once every ten days, and a
 * GDPR consent check starts once when the view is created.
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

import com.briveto.basemodule.adapter.OnItemClickListener;
import butterknife.BindView;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.module.applockmodule.ui.main.AppLockMainActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.c.ConsentManager;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.c.LogUtil;
import com.security.antivirus.booster.master.c.PackageUtil;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.security.antivirus.booster.master.c.AppPrefs;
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
import com.briveto.base.Logger;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.basemodule.app.ClickUtils;
import com.briveto.basemodule.base.BaseFragment;
import com.briveto.basemodule.base.DebugLog;
import com.briveto.basemodule.events.EventTags;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.basemodule.helper.MemoryInfo;
import com.briveto.basemodule.holder.BaseViewHolder;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.model.ItemModel;
import com.briveto.comm.model.RandomModel;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;
import com.briveto.virusmodule.scan.ScanStatus;
import com.briveto.virusmodule.scan.StatusViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import kotlin.Unit;

import org.apache.commons.lang3.RandomUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment2  extends BaseFragment {
     /**
      * Bound by ButterKnife from the layout id; its scale and vertical offset shrink as the list
      * below scrolls.
      */
     @BindView(R.id.main_vp)
     CustomViewPager mViewPager ;
     /**
      * Holds the page indicator dots; the page listener reads child 0 and child 1, so the layout
      * must supply at least two.
      */
     @BindView(R.id.point_container)
    LinearLayout mPointContainer ;
     /**
      * Lists the entries made in buildItems; the click handler maps row positions to the same
      * order.
      */
     @BindView(R.id.main_recy)
    RecyclerView mRecyclerView;
     @BindView(R.id.btnLock)
    ImageView btnLock;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Pages handed to the pager adapter: index 0 is the front card and index 1 is the back card.
     */
    private ArrayList<View> cardViews = new ArrayList<>();
    /**
     * Created in onViewCreated before refreshScanStatus runs, because that method writes its
     * status into this model.
     */
    private StatusViewModel cardViewModel;

    private MainItemAdapter itemAdapter;

    /**
     * Seven rows in a fixed order: header, junk, boost, battery, CPU, Wi-Fi, notifications. Code
     * elsewhere reaches rows 1, 2 and 3 by index.
     */
    private ArrayList<MainItem> items;

    /**
     * Running sum of every vertical scroll delta the list reports, in pixels; it grows going down
     * and shrinks going up.
     */
    private int scrollOffset;

    /**
     * Last cloud scan time read from preferences; zero means no scan has been stored.
     */
    private long lastScanTime;

    private boolean isResumed;

    private View frontCard;
    private View backCard;

    /**
     * Created on view creation, started by autoCleanIfDue and released in onDestroy.
     */
    private CleanManager junkCleaner;

    /**
     * Total size of the memory items from the last background scan; added to the file junk size
     * when a type 2 clean event arrives.
     */
    private long junkSize;

    private ViewGroup backCardContainer;

    private String logTag;

    private boolean isAdReady;

    /**
     * The rotation set now running; it is kept so it can be cancelled before the next resume or on
     * teardown.
     */
    private AnimatorSet mRevAnimSet;

  /**
   * These front card views are looked up in bindCardViews and repainted by updateCard when the
   * scan status changes.
   */
  ImageView aroundIcon1;
    ImageView aroundIcon2;
    ImageView aroundIcon3;
    ImageView ringImage;
    ImageView bottomImage;
    ImageView revolutionImage;
    TextView gradeText;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before anything else so autoCleanIfDue, called from onResume, has a cleaner to
        // start.
        junkCleaner = new CleanManager();
        setupRecyclerView();
        // Must run before the view model is observed, because the observer's updateCard writes
        // into front card views that this call inflates and binds.
        setupViewPager();
        cardViewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
        // The raw Observer gets an Object, so the value is cast to ScanStatus before the card is
        // repainted.
        cardViewModel.getStatusModel().observe(this, new Observer() {
            @Override
            public void onChanged(Object status) {
                handleStatus((ScanStatus) status);
            }

            public void handleStatus(ScanStatus status) {
                DebugLog.debug(status.getScore()+"=====分数");
                updateCard(status);
            }
        });
        // Works out the current status from preferences and pushes it into the view model; the
        // observer above then draws it on the card.
        refreshScanStatus();
        initConsent();

        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored lock flag is true, the gesture screen opens in verify mode for
                // unlocking itself; otherwise the app lock home screen opens.
                if (PreferenceHelper.getInstance(context).getBoolean("app_lock_state", false)) {
                    Intent intent = new Intent(context, GestureUnlockActivity.class);
                    intent.putExtra(GestureUnlockActivity.EXTRA_IS_VERIFY, true);
                    intent.putExtra(GestureUnlockActivity.EXTRA_IS_UNLOCK_SELF, true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, AppLockMainActivity.class));
                }

            }
        });



    }

    private void setupViewPager() {
        // Inflated with the pager as parent but not attached; the pager adapter adds the page
        // itself.
        frontCard = LayoutInflater.from(context).inflate(R.layout.cell_card_front, mViewPager, false);
         // Clicks closer than 800 ms apart are dropped, so a double tap does not open the virus
         // scan twice.
         ClickUtils.setOnThrottledClick(frontCard, 800L, this::onCardClick);

        // Runs right after the front card is inflated, since it searches that card for its icon,
        // ring and score views.
        bindCardViews();

        backCard = LayoutInflater.from(context).inflate(R.layout.cell_card_back, mViewPager, false);
        backCardContainer = (ViewGroup) backCard.findViewById(R.id.main_fl_card_back);

        // Cleared first so the list holds exactly the two cards, even if this method runs again.
        cardViews.clear();
        cardViews.add(frontCard);
        cardViews.add(backCard);

        pagerAdapter = new ViewPagerAdapter(cardViews, context);
        mViewPager.setAdapter(pagerAdapter);

        // Passes false to the custom pager's setCanScroll so that a swipe does not move between
        // the cards.
        mViewPager.setCanScroll(false);


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot for the selected page and dims the other; only pages 0 and 1
                // exist.
                if (position == 0) {
                    mPointContainer.getChildAt(0).setBackgroundResource(R.drawable.shape_current_point);
                    mPointContainer.getChildAt(1).setBackgroundResource(R.drawable.shape_other_point);
                } else {
                    mPointContainer.getChildAt(1).setBackgroundResource(R.drawable.shape_current_point);
                    mPointContainer.getChildAt(0).setBackgroundResource(R.drawable.shape_other_point);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns Unit to fit the Kotlin function type that setOnThrottledClick takes. The value
     * returned is null.
     */
    private Unit onCardClick(View view) {
        // Opens the virus scan screen, then logs the home scan start event.
        startVirusScan();
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartScan);
        return null;
    }
    /**
     * Binds the front card's child views to fields so updateCard and startRotation can change them
     * later.
     */
    private void bindCardViews() {
        aroundIcon1 = frontCard.findViewById(R.id.main_around_001);
        aroundIcon2 = frontCard.findViewById(R.id.main_around_002);
        aroundIcon3 = frontCard.findViewById(R.id.main_around_003);
        ringImage = frontCard.findViewById(R.id.main_ring);
        bottomImage = frontCard.findViewById(R.id.main_buttom);
        revolutionImage = frontCard.findViewById(R.id.main_volution);
        gradeText = frontCard.findViewById(R.id.tv_maingrade);

    }
    private void  setupRecyclerView(){
        // The items must exist before the adapter is made from them below.
        buildItems();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        itemAdapter = new MainItemAdapter(items);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                DebugLog.debug("点击---->" + position);
                if (0 == position) {
                    return;
                }
                if (1 == position) {

                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartJunkFiles);
                    // Opens the cleaner directly if storage access is held; otherwise it asks for
                    // permission first.
                    startJunkClean();
                    return;
                }
                if (2 == position) {

                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBoost);
                    Intent intent = new Intent(context, MemoryScanActivity.class);
                    // Started for a result with request code 10.
                    startActivityForResult(intent, 10);
                    return;
                }
                if (3 == position) {

                    //电池
                    Intent intent = new Intent(context, BatteryScanActivity.class);
                    context.startActivity(intent);

                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBatterySaver);
                    return;
                }
                if (4 == position) {
                    //cpu
                    Intent intent = new Intent(context, CpuScanActivity.class);
                    startActivity(intent);

                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartCpu);
                    return;
                }
                if (5 == position) {
                    //wifi
                    AnalyticsEvents.trackEvent3(context, AnalyticsEvents.toolStartWifiSecurityButtonClick);
                    // The same screen opens either way; only the IS_WIFI_CONNECTED extra tells it
                    // whether Wi-Fi is up.
                    if (WifiHelper.getInstance(context).isWifiConnected()) {
                        Intent intent = new Intent(context, WifiScanActivity.class);
                        intent.putExtra("IS_WIFI_CONNECTED", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WifiScanActivity.class);
                        intent.putExtra("IS_WIFI_CONNECTED", false);
                        startActivity(intent);
                    }
                    return;
                }
                if (6 == position) {
                    //消息推送
                    NotifySettingActivity.start(context, false);
                    return;
                }


            }
        });
        mRecyclerView.setAdapter(itemAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the change since the last callback, so the total tracks the list's scroll
                // position in pixels.
                scrollOffset += dy;
                // Progress falls from 1 to 0 over the first 250 dp of scroll. At 2.625 px per dp,
                // 250 dp is 656 px, so after 328 px progress is 1 - 328/656 = 0.5.
                float progress = 1 - scrollOffset * 1.0f / DensityUtils.dpToPx(250f, context);
                // Upward shift that keeps the shrinking pager's top edge in place. For a 400 px
                // pager at progress 0.5: 400/2 × 0.5 = 100 px.
                float offset = mViewPager.getHeight() / 2f * (1 - progress);

                // Once progress reaches zero or below, nothing changes, so the pager keeps the
                // last scale and offset it got.
                if (progress > 0) {
                    mViewPager.setScaleX(progress);
                    mViewPager.setScaleY(progress);
                    mViewPager.setTranslationY(-offset);
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main2;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The list has seven rows, so this check passes once items exist; row 3, the battery
        // entry, gets a random figure from 0% to 49% and only that row is redrawn.
        if (null != items && items.size() > 4) {
            items.get(3).setDesc(getString(R.string.main_battery_saver_des, new Random().nextInt(50) + "%"));
            if (null != itemAdapter) {
                itemAdapter.notifyItemChanged(3);
            }
        }
        // The default locale string, such as "en_US", is compared with the one saved in config; a
        // mismatch scrolls the list to the top and saves the new value.
        String currLang = java.util.Locale.getDefault().toString();
        if (!currLang.equals(ConfigManager.getInstance().getSystemLanguage())) {
            //语言发生了变化，滚动到顶部
            mRecyclerView.scrollToPosition(0);
            ConfigManager.getInstance().setSystemLanguage(java.util.Locale.getDefault().toString());
        }
        // May start a background junk scan if ten days have passed since the last one was
        // recorded.
        autoCleanIfDue();

        // Starts a fresh rotation on each resume; startRotation cancels the previous set first.
        startRotation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(logTag, "isVisibleToUser--->" + isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String key) {
        DebugLog.debug("ads---main_收到");
        // Either tag sets the ad ready flag; any other string leaves it as it is.
        if (key.equals(EventTags.operationCompletedEvent)) {
            isAdReady = true;
        } else if (key.equals(EventTags.refreshAdEvent)) {
            isAdReady = true;
        }
    }

    private void buildItems() {
        // Day count shown on the header row; it stays 1 when there is no context.
        int authDays = 1;
        if (null != context) {
            long updateTime1 = PackageUtil.getAppUpdateTime((context.getPackageManager()), "com.security.antivirus.booster.master");
            DebugLog.debug("安装时间" + updateTime1);
            // Whole days since the app's update time, plus one. For example, 36 hours elapsed
            // gives 36/24 = 1 in integer division, plus 1 = 2.
            authDays = (int) ((System.currentTimeMillis() - updateTime1) / (24 * 60 * 60 * 1000) + 1);
        }

        MainItem top = new MainItem();
        top.setType(ItemType.TOP);

        MainItem todayFirst = new MainItem();
        todayFirst.setType(ItemType.BOTTOM);
        todayFirst.setDays(authDays);

        String cleanTips = "";
        // If a junk clean was started within the last two days, the row says the phone is already
        // optimal; otherwise it shows the plain junk description.
        boolean isOptimal = !TimeUtils.isDaysPassed(AppPrefs.getStartCleanTime(context),2);
        if (isOptimal) {
            cleanTips = getString(R.string.main_clean_content_optimal);
        } else {
            cleanTips = getString(R.string.main_junk_files_des);
        }

        MainItem junkFiles = new MainItem(R.drawable.ic_home_junk,
                getString(R.string.main_junk_files_title), cleanTips, ItemType.NORMAL);
        MainItem phoneBoost = new MainItem(R.drawable.ic_home_boost,
                getString(R.string.main_phone_boost_title), getString(R.string.main_phone_boost_des, formatPercent(false, 0)), ItemType.NORMAL);
        MainItem batterySaver = new MainItem(R.drawable.ic_home_battery,
                getString(R.string.main_battery_saver_title), getString(R.string.main_battery_saver_des, "50%"), ItemType.NORMAL);
        // Commons Lang's nextInt excludes the upper bound, so this yields 1 or 2 for the CPU text.
        int i = RandomUtils.nextInt(1, 3);
        MainItem cpuCooler = new MainItem(R.drawable.ic_home_cpu,
                getString(R.string.main_cpu_title), getString(R.string.main_cpu_saver_des, i), ItemType.NORMAL);
        MainItem wifiSecurity = new MainItem(R.drawable.ic_home_wifi,
                getString(R.string.wifi_main), getString(R.string.wifi_hint), ItemType.NORMAL);
        MainItem notifyCleaner = new MainItem(R.mipmap.notify_statusbar_icon,
                getString(R.string.notify_clean), getString(R.string.notify_setting_switch_desc), ItemType.NORMAL);
        // The order of these adds fixes the positions that the click handler and the event
        // handlers use by index.
        items = new ArrayList<>();
        items.add(top);
        items.add(junkFiles);
        items.add(phoneBoost);
        items.add(batterySaver);
        items.add(cpuCooler);
        items.add(wifiSecurity);
        items.add(notifyCleaner);

    }
    /**
     * Computes used RAM as a share of total RAM. When isDown is true, random is subtracted as a
     * fraction. For example, 4000 MB total and 1000 MB free gives 0.75, shown as "75%"; with
     * isDown and random 0.1 it gives 0.65, shown as "65%".
     */
    private String formatPercent(boolean isDown, double random) {
        long totalMemorySize = MemoryInfo.INSTANCE.getTotalMemory();
        long availableMemorySize = MemoryInfo.INSTANCE.getAvailableMemory(Application.getAppContext());
        long usedMemorySize = totalMemorySize - availableMemorySize;
        float percent = usedMemorySize * 1.0f / totalMemorySize;
        if (isDown) {
            percent = (float) (percent - random) ;
        }

        // A percent formatter multiplies by 100 and uses the default locale's style; with zero
        // minimum fraction digits a value like 0.75 prints with no decimals.
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(0);
        return nt.format(percent);
    }
    /**
     * 更新状态
     *
     * @return status
     * @see ScanStatus
     */
    private int refreshScanStatus() {
        //是否实时开启真实扫描
        if (!AppPrefs.isRealTimeScanStart(context, false)) {
            // If real-time scanning is off, the status is 2 no matter when the last scan was.
            String content = context.getString(R.string.status_danger_real_time_scan);
            cardViewModel.setStatus(2, content);
            return 2;
        }
        //从来没有扫描过
        lastScanTime = AppPrefs.getCloudScanTime(context);
        // A stored scan time of zero is read as never scanned and also gives status 2.
        if (lastScanTime == 0) {
            String content = context.getString(R.string.status_danger_never_scan);
            cardViewModel.setStatus(2, content);
            return 2;
        }
        // If more than two days have passed since the last scan, the status is 1, and the text
        // shows the hours since that scan.
        if (TimeUtils.isDaysPassed(lastScanTime, 2)) {
            int hours = TimeUtils.elapsedHours(lastScanTime);
            String content = context.getString(R.string.status_risk_details, hours);
            cardViewModel.setStatus(1, content);
            return 1;
        }
        // A recent scan with real-time scanning on gives status 0.
        String content = context.getString(R.string.status_scan_details);
        cardViewModel.setStatus(0, content);
        return 0;
    }
    /**
     * Swaps in the three wave images, the ring and the button image that the status supplies, and
     * prints its score as text.
     */
    private void updateCard(ScanStatus status) {
        aroundIcon1.setImageResource(status.getWave1Res());
        aroundIcon2.setImageResource(status.getWave2Res());
        aroundIcon3.setImageResource(status.getWave3Res());
        ringImage.setImageResource(status.getMainRingRes());
        bottomImage.setImageResource(status.getButtonRes());
        gradeText.setText(status.getScore()+"");
    }

    private void autoCleanIfDue() {
        // Runs only when ten days have passed since the time stored after the last scan. The time
        // is saved again here, and clean events of type 1 and 2 also update it.
        if (TimeUtils.isDaysPassed(AppPrefs.getStartScanCleanTime(context),
                10)) {
            junkCleaner.start();
            // Loads the ignore list, scans memory and leaves the summed size in junkSize.
            scanJunk();
            AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
        }
    }

    private void startRotation() {
        // A new set is built on each resume, and the set from the previous resume is cancelled
        // first.
        if (mRevAnimSet != null) {
            mRevAnimSet.cancel();
        }
        mRevAnimSet = new AnimatorSet();

        // One full turn every 7000 ms after a 50 ms delay, repeating without end.
        ObjectAnimator revolutionAnim = createRotator(revolutionImage, 0, 360, 7000, 50);
        revolutionAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRevAnimSet.playTogether(revolutionAnim);

        mRevAnimSet.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the grant result to PermissionUtil; when it reports the permission granted, the
        // cleaner opens, which completes the flow that startJunkClean began with request code
        // 4097.
        PermissionUtil.handleResult((Activity) context, requestCode, permissions, grantResults, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.log("JunkFiles_click");
                //垃圾扫描
                ActivityLauncher.start((Context) context, CleanActivity.class);
            }

            @Override
            public void onDenied() {

            }
        });

    }
    public ObjectAnimator createRotator(View v, float from, float to, int duration, long delay) {
        // Animates the view's rotation property from the start angle to the end angle, with linear
        // timing and a restart on each repeat, so it turns at a steady speed.
        ObjectAnimator revolutionAnim = ObjectAnimator.ofFloat(v, "rotation", from, to).setDuration(duration);
        revolutionAnim.setRepeatCount(ObjectAnimator.INFINITE);
        revolutionAnim.setRepeatMode(ValueAnimator.RESTART);
        revolutionAnim.setInterpolator(new LinearInterpolator());
        revolutionAnim.setStartDelay(delay);
        return revolutionAnim;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel and end so no callback runs while the set is being
        // stopped along with the view.
        if (mRevAnimSet != null) {
            mRevAnimSet.removeAllListeners();
            mRevAnimSet.cancel();
            mRevAnimSet.end();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEventClean(JunkEntry event) {
        // Type 0 shows the size as a clean result. Type 1 shows a found-junk size. Type 2 adds the
        // memory scan total held in junkSize and shows the sum. Types 1 and 2 skip a zero size but
        // still redraw the list and record the scan time.
        switch (event.getTypeId()) {
            case 0:
                items.get(1).setDesc(getString(R.string.clean_format_size, SizeFormatter.formatSize(event.getSize())));
                itemAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (event.getSize() != 0) {
                    String size = getString(R.string.find_x_junks, SizeFormatter.formatSize(event.getSize()));
                    items.get(1).setDesc(size);
                }
                itemAdapter.notifyDataSetChanged();
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
                break;
            case 2:
                if (event.getSize() != 0) {
                    // For example, 120 MB of memory junk plus a 30 MB event size is shown as 150
                    // MB.
                    long allJunkSize = junkSize + event.getSize();
                    items.get(1).setDesc(getString(R.string.main_junk_files_find_des, SizeFormatter.formatSize(allJunkSize)));

                }
                itemAdapter.notifyDataSetChanged();
                AppPrefs.setStartScanCleanTime(context, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventCheck(ItemModel model) {
        DebugLog.debug("ads--首页消息");
        // Recomputes the status from preferences; the view model observer then repaints the card.
        refreshScanStatus();
    }

    @Subscribe
    public void onEvent(RandomModel model) {
        Logger.log(logTag, "receive memory data--->" + model.getRandom());

        // Shows the used memory share reduced by the event's random fraction in the boost row, row
        // 2.
        String desc = getString(R.string.main_phone_boost_des, formatPercent(true, model.getRandom()));
        items.get(2).setDesc(desc);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cleaner is released here in onDestroy rather than in onDestroyView, matching its
        // creation once per view in onViewCreated.
        if (null != junkCleaner) {
            junkCleaner.release();
        }
        if (mRevAnimSet != null) {
            mRevAnimSet.removeAllListeners();
            mRevAnimSet.cancel();
            mRevAnimSet.end();
        }
    }

    /**
     * Consent flow: requestConsentInfo triggers onConsentInfoUpdated. Inside the EEA, or when the
     * region is unknown, an UNKNOWN status asks for the form. The form listener shows the form
     * once it loads and logs whether the user chose personalized ads when it closes.
     */
    private void initConsent() {
        final ConsentManager consentManager = new ConsentManager();
        consentManager.setUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {

                boolean isRequestLocationInEeaOrUnknown = ConsentManager.isEeaRegion(context);
                Log.d(ConsentManager.TAG, "isRequestLocationInEeaOrUnknown===========" + isRequestLocationInEeaOrUnknown);
                // Outside the EEA the status is ignored and no form is requested.
                if (!isRequestLocationInEeaOrUnknown) {
                    return;
                }

                Log.d(ConsentManager.TAG, "onConsentInfoUpdated===========" + status);

                if (ConsentStatus.UNKNOWN.equals(status)) {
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
                // Shows the form only if the manager holds a form object; otherwise the loaded
                // callback does nothing further.
                if (consentManager.getForm() != null)
                    consentManager.getForm().show();
            }

            @Override
            public void onConsentFormOpened() {
                Log.d(ConsentManager.TAG, "onConsentFormOpened===========");
                LogUtil.log("GDPR_SHOW");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Log.d(ConsentManager.TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
                // Names are compared, so any status other than PERSONALIZED, including
                // non-personalized, is logged as a no.
                if (ConsentStatus.PERSONALIZED.name().equals(consentStatus.name())) {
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
    private JunkScanner createCleaner() {
        // On Android 7.0 and later a service-based scanner is used; earlier versions use the
        // process-based one.
        return DeviceUtil.isAtLeastNougat() ? new ServiceScanner(context) : new ProcessScanner(context);
    }
    private void loadJunkItems(List<String> whiteList) {
        JunkScanner cleaner = createCleaner();
        // The ignore list passed in is handed to the scanner with the flag set to true; only the
        // finished callback does any work.
        cleaner.startScan(new JunkScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<BoostItem> result) {
                // A lone entry for this app itself is shown as generic memory junk
                if (result.size() == 1 && result.contains(new BoostItem("com.security.antivirus.booster.master"))) {
                    BoostItem item = result.get(0);
                    item.setType(2);
                    item.setName(getString(R.string.clean_memory_junk));
                    item.setPackageName(getString(R.string.clean_unknown));
                    item.setIcon(AppUtils.getAppIcon(context.getPackageManager(), getString(R.string.clean_unknown)));
                }
                // Stores the total for the next type 2 clean event to add to.
                sumJunkSize(result);
            }

            @Override
            public void onSizeChanged(long totalSize) {

            }
        }, whiteList, true);
    }
    private void scanJunk() {
        // The scan starts only after the ignored package list has loaded, and that list is passed
        // to the scanner.
        IgnoreLoader.loadIgnoredPackages(context, whiteList -> loadJunkItems(whiteList));
    }

    private void sumJunkSize(List<BoostItem> list) {
        // Reset first so each scan's total replaces the last rather than adding to it.
        junkSize = 0;
        // Only items that pass the running filter count, and items of type 3 are left out of the
        // total.
        for (BoostItem item : ItemFilter.filterRunning(list)) {
            if (item.getType() != 3) {
                BaseJunk iJunk = new BaseJunk();
                iJunk.setName(item.getName());
                iJunk.setPath(item.getPackageName());
                iJunk.setSize(item.getSize());
                iJunk.setChecked(true);
                junkSize += item.getSize();
            }
        }
    }
    public void startVirusScan(){
        LogUtil.log("Scan_Click");
        // Casts the context to an Activity, so it must be called while attached to one.
        ActivityLauncher.start((Activity)context, VirusScanActivity.class);
    }
    public void startJunkClean() {
        if (PermissionUtil.hasPermissions(context, PermissionUtil.STORAGE_PERMISSIONS)) {
            LogUtil.log("JunkFiles_click");
            //垃圾扫描
            ActivityLauncher.start(context, CleanActivity.class);
        } else {
            // The request code 4097 is what onRequestPermissionsResult gets back when the user
            // answers.
            PermissionUtil.requestPermissions(this, PermissionUtil.STORAGE_PERMISSIONS, 4097);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }
}
