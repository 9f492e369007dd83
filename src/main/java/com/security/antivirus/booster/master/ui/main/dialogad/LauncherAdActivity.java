/*
 * Shows a promotional card with an icon, a title and an action button, chosen by an integer type
 * from the launching intent. Its ad area either adopts a view handed over through start or loads a
 * banner. onCreate reads the type, picks the background and whether to load a banner from
 * ConfigManager flags, fills the card through setupContent, then records show counters.
 * setupContent binds the card to a target index through setupClicks, and launchTarget turns that
 * index into an activity to open, logs a click event and finishes. The static fields pendingView
 * and activity carry the handed-over ad view and the live instance between the static methods and
 * onCreate.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.security.antivirus.booster.master.clean.CleanActivity;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.VirusScanActivity;

import java.util.Random;

public class LauncherAdActivity extends BaseActivity {

    private LinearLayout adContainer;
    private ImageView iconView;
    private TextView titleView;
    private Button actionButton;
    private ConstraintLayout containerView;

    /**
     * The three arrays are parallel: one index from pickRandomIndex picks the icon, title and
     * button text, so they must keep the same length and order. Rows 0 to 4 also match the target
     * cases 0 to 4 in launchTarget.
     */
    private int[] iconIds = {R.drawable.ic_launcher_game_boost,
            R.drawable.ic_launcher_virus,
            R.drawable.ic_launcher_clean,
            R.drawable.ic_launcher_cpu,
            R.drawable.ic_launcher_normal};
    private int[] titleIds = {R.string.game_launcher,
            R.string.virus_launcher,
            R.string.clean_launcher,
            R.string.temp_launcher,
            R.string.normal_launcher};
    private int[] buttonTextIds = {R.string.btn_game_launcher,
            R.string.btn_virus_launcher,
            R.string.btn_clean_launcher,
            R.string.btn_temp_launcher,
            R.string.btn_normal_launcher};

    private AdController adLoader;

    /**
     * Card kind from the "type" extra, 0 by default. setupContent handles 1 to 9 and 16, and any
     * other value leaves the views as the layout defines them.
     */
    private int type;
    /**
     * Target index last passed to setupClicks, from 0 to 5. The close button reuses it when it
     * launches instead of finishing.
     */
    private int buttonType;
    private Random random;

    /**
     * The three-argument start sets this and start(Context, int) clears it, so a later
     * start(Context, int) does not find the earlier view.
     */
    private static View pendingView;
    /**
     * Holds the most recently created instance for closeActivity, and only closeActivity sets it
     * back to null.
     */
    private static Activity activity;

    /**
     * Hands an already built ad view to the next onCreate through the static pendingView instead
     * of the intent, since a View cannot be put in an Intent extra.
     */
    public static void start(Context context, View adView, int type) {
        Intent intent = new Intent(context, LauncherAdActivity.class);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);

        pendingView = adView;
        context.startActivity(intent);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LauncherAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);

        pendingView = null;
        context.startActivity(intent);
    }

    /**
     * Finishes the instance last created and forgets it, so a second call does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher_ad;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        // isTop decides the background shape and, when no ad view was handed over, whether a
        // banner is loaded. Types 1 and 2 follow the exit-ad flag and every other type follows the
        // lock-ad flag.
        boolean isTop = false;
        if (type == 1 || type == 2) {
            isTop = ConfigManager.getInstance().isExitAdOn();
        } else {
            isTop = ConfigManager.getInstance().isLockAdOn();
        }

        adContainer = findViewById(R.id.ad_container);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        actionButton = findViewById(R.id.button_launcher);
        containerView = findViewById(R.id.view_container);

        if (isTop) {
            containerView.setBackgroundResource(R.drawable.shape_launcher_dia_top);
        } else {
            containerView.setBackgroundResource(R.drawable.shape_launcher_dia);
        }
        // Must run after the findViewById calls above, because it writes into those views and
        // binds their click listeners.
        setupContent();

        findViewById(R.id.close).setOnClickListener(v -> {
            onCloseClicked(v);
        });
        // A handed-over view may still be attached to another parent. It is detached first because
        // addView rejects a view that already has a parent.
        if (pendingView != null) {
            if (pendingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) pendingView.getParent()).removeView(pendingView);
            }
            adContainer.addView(pendingView);
        } else {
            // With no handed-over view and isTop false, the ad container stays empty.
            if (isTop) {
                loadBanner(type);
            }
        }

        // Only types 5 to 9 have a counter of their own. Types 1 to 4 and 16 update only the two
        // shared counters below.
        if (type == 5) {
            ConfigManager.getInstance().recordGameAd();
        } else if (type == 6) {
            ConfigManager.getInstance().recordBluetoothAd();
        } else if (type == 7) {
            ConfigManager.getInstance().recordVirusAd();
        } else if (type == 8) {
            ConfigManager.getInstance().recordCleanAd();
        } else if (type == 9) {
            ConfigManager.getInstance().recordTempAd();
        }

        // These two counters are updated on every creation, whatever the type and whether or not
        // an ad was shown.
        ConfigManager.getInstance().recordDialogAdDay();
        ConfigManager.getInstance().recordLauncherAd();
    }

    /**
     * When ConfigManager.randomHitSecond() returns true, the close button opens the same target as
     * the action button through buttonType, and launchTarget then finishes as well; otherwise the
     * button just finishes.
     */
    private void onCloseClicked(View view) {
        if (ConfigManager.getInstance().randomHitSecond()) {
            launchTarget(buttonType);
        } else {
            finish();
        }
    }

    /**
     * Picks a banner ID array from the type, installs a listener that shows the banner in
     * adContainer once it has loaded, and starts loading. A type outside 1 to 9 and 16 leaves
     * adLoader unchanged, so nothing loads while it is still null.
     */
    public void loadBanner(int type) {
        this.type = type;
        switch (type) {
            case 1:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_home_ids);
                break;
            case 2:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_screen_ids);
                break;
            case 3:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_battery_one_ids);
                break;
            case 4:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_battery_two_ids);
                break;
            case 5:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_game_ids);
                break;
            case 6:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_bluetooth_ids);
                break;
            case 7:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_virus_ids);
                break;
            case 8:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_clean_ids);
                break;
            case 9:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_temp_ids);
                break;
            case 16:
                adLoader = BannerAdLoader.createBannerAd(this, R.array.banner_normal_ids);
                break;
        }

        if (adLoader != null) {
            adLoader.setListener(new AdListener2() {
                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdLoaded() {
                    // onDestroy sets adLoader to null, so a load that completes after destruction
                    // shows nothing.
                    if (adLoader != null && adContainer != null) {
                        adLoader.show(adContainer);
                    }
                }

                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            adLoader.loadAd();
        }
    }

    /**
     * Fills the icon, title and button text from the type and binds clicks to a target index: 0
     * memory scan, 1 virus scan, 2 cleaning (or memory scan without storage permission), 3 CPU
     * scan, 4 virus scan, 5 battery scan. Each branch also logs one show event.
     */
    private void setupContent() {
        switch (type) {
            case 1:
            case 2:
                // Types 1 and 2 pick a random row of the parallel arrays, and that row also serves
                // as the target index. For example, row 3 shows the CPU card and opens
                // CpuScanActivity.
                int index = pickRandomIndex();
                iconView.setImageResource(iconIds[index]);
                titleView.setText(titleIds[index]);
                actionButton.setText(buttonTextIds[index]);
                setupClicks(index);

                switch (index) {
                    case 0:
                        AnalyticsEvents.trackEvent(AnalyticsEvents.homeGameShow);
                        break;
                    case 1:
                        AnalyticsEvents.trackEvent(AnalyticsEvents.homeScanShow);
                        break;
                    case 2:
                        AnalyticsEvents.trackEvent(AnalyticsEvents.homeJunkShow);
                        break;
                    case 3:
                        AnalyticsEvents.trackEvent(AnalyticsEvents.homeCpuShow);
                        break;
                    case 4:
                        AnalyticsEvents.trackEvent(AnalyticsEvents.homeVirusShow);
                        break;
                }
                break;

            case 3:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogPowerTenShow);
                iconView.setImageResource(R.drawable.ic_launcher_battery);
                // The battery string takes the percentage as a format argument: "10%" here and
                // "20%" for type 4.
                titleView.setText(getString(R.string.battery_launcher, "10%"));
                actionButton.setText(R.string.btn_battery_launcher);
                setupClicks(5);
                break;

            case 4:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogPowerTwentyShow);
                iconView.setImageResource(R.drawable.ic_launcher_battery);
                titleView.setText(getString(R.string.battery_launcher, "20%"));
                actionButton.setText(R.string.btn_battery_launcher);
                setupClicks(5);
                break;

            case 5:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogGameShow);
                iconView.setImageResource(R.drawable.ic_launcher_game_boost);
                titleView.setText(R.string.game_launcher);
                actionButton.setText(R.string.btn_game_launcher);
                setupClicks(0);
                break;

            case 6:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogBluetoothShow);
                iconView.setImageResource(R.drawable.ic_launcher_bluetooth);
                titleView.setText(R.string.bluetooth_launcher);
                actionButton.setText(R.string.btn_bluetooth_launcher);
                setupClicks(1);
                break;

            case 7:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogScanShow);
                iconView.setImageResource(R.drawable.ic_launcher_virus);
                titleView.setText(R.string.virus_launcher);
                actionButton.setText(R.string.btn_virus_launcher);
                setupClicks(1);
                break;

            case 8:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogJunkShow);
                iconView.setImageResource(R.drawable.ic_launcher_clean);
                titleView.setText(R.string.clean_launcher);
                actionButton.setText(R.string.btn_clean_launcher);
                setupClicks(2);
                break;

            case 9:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogCpuShow);
                iconView.setImageResource(R.drawable.ic_launcher_cpu);
                titleView.setText(R.string.temp_launcher);
                actionButton.setText(R.string.btn_temp_launcher);
                setupClicks(3);
                break;

            case 16:
                AnalyticsEvents.trackEvent(AnalyticsEvents.dialogVirusShow);
                iconView.setImageResource(R.drawable.ic_launcher_normal);
                titleView.setText(R.string.normal_launcher);
                actionButton.setText(R.string.btn_normal_launcher);
                setupClicks(1);
                break;
        }
    }

    /**
     * The parameter hides the type field; here it is the target index, not the card kind. Both the
     * whole card and the button get listeners, but a tap on the card launches only when the boost
     * flag is on.
     */
    private void setupClicks(int type) {
        this.buttonType = type;
        containerView.setOnClickListener(v -> {
            onContainerClick(type, v);
        });
        actionButton.setOnClickListener(v -> {
            onButtonClick(type, v);
        });
    }

    private void onContainerClick(int type, View v) {
        if (ConfigManager.getInstance().isBoostOn()) {
            launchTarget(type);
        }
    }

    private void onButtonClick(int type, View v) {
        launchTarget(type);
    }

    /**
     * Maps a target index to an activity and logs a click event chosen by both the index and the
     * card kind in this.type. It starts the activity if one was chosen, then always finishes this
     * one, even for an unknown index.
     */
    private void launchTarget(int type) {
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(this, MemoryScanActivity.class);
                if (this.type == 5) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogGameClick);
                } else if (this.type == 1 || this.type == 2) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.homeGameClick);
                }
                break;

            case 1:
                intent = new Intent(this, VirusScanActivity.class);
                if (this.type == 6) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogBluetoothClick);
                } else if (this.type == 7) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogScanClick);
                } else if (this.type == 16) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogVirusClick);
                } else if (this.type == 1 || this.type == 2) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.homeScanClick);
                }
                break;

            case 2:
                if (this.type == 1 || this.type == 2) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.homeJunkClick);
                } else {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogJunkClick);
                }
                // Without the storage permissions, the cleaning target opens MemoryScanActivity
                // instead of CleanActivity.
                if (PermissionUtil.hasPermissions(
                        this, PermissionUtil.STORAGE_PERMISSIONS)) {
                    intent = new Intent(this, CleanActivity.class);
                } else {
                    intent = new Intent(this, MemoryScanActivity.class);
                }
                break;

            case 3:
                if (this.type == 1 || this.type == 2) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.homeJunkClick);
                } else {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.homeCpuClick);
                }

                intent = new Intent(this, CpuScanActivity.class);
                break;

            case 4:
                AnalyticsEvents.trackEvent(AnalyticsEvents.homeVirusClick);
                intent = new Intent(this, VirusScanActivity.class);
                break;

            case 5:
                if (this.type == 3) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogPowerTenClick);
                } else if (this.type == 4) {
                    AnalyticsEvents.trackEvent(AnalyticsEvents.dialogPowerTwentyClick);
                }
                intent = new Intent(this, BatteryScanActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view is removed from the container, and the banner loader is destroyed and set to
        // null so that its load callback no longer finds it.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    /**
     * Creates one Random per instance on first use and returns a row index into the parallel
     * arrays. With 5 rows, an empty ad list gives nextInt(4) + 1, which is 1 to 4; otherwise
     * nextInt(5) gives 0 to 4.
     */
    public int pickRandomIndex() {
        if (random == null) {
            random = new Random();
        }
        // With an empty list the first entry (game boost) is never picked
        if (AdProvider.getAdList().isEmpty()) {
            return random.nextInt(iconIds.length - 1) + 1;
        }
        return random.nextInt(iconIds.length);
    }
}
