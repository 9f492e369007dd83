/*
 * Shows a small dialog-style screen that hosts one of three fragments (install, uninstall or Wi-Fi
 * change) and loads a banner ad beneath it. The static starters check the remote config and, when
 * it allows, launch this activity with an integer "type" extra of 1, 2 or 3 plus the data for that
 * fragment. onCreate reads the type, adds the matching fragment, builds a banner for that type and
 * shows the banner once it loads. The activity observes SystemDialogManager from onCreate to
 * onDestroy and closes on any notification from it. It swallows the back key, so only the close
 * button or a fragment action ends it.
 */
package com.security.antivirus.booster.master.ui.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.a.NotifyInfo;
import com.security.antivirus.booster.master.manager.SystemDialogManager;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.basemodule.base.BaseActivity;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.config2.ConfigManager;

import java.util.Observable;
import java.util.Observer;

public class DialogActivity extends BaseActivity implements Observer {
    @BindView(R.id.install_ad_layout)
    FrameLayout mAdLayout;
    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;
    /**
     * Only the fragment for the current type is created; the other two fields stay null.
     */
    private InstallFragment installFragment;
    private WifiFragment wifiFragment;
    private UnInstallFragment uninstallFragment;
    /**
     * Banner for this instance, picked by type in onCreate; it stays null when the type matches no
     * branch.
     */
    private AdController bannerAd;
    private static AdController sBannerAd;

    /**
     * Opens only when the remote config enables the install or uninstall dialog for the user's org
     * group.
     */
    public static void startAppDialog(Context context, NotifyInfo info) {
        // The org flag selects which variant of each config switch is read.
        boolean isOrg = ConfigManager.getInstance().isUserOrg();
        // The enabled field selects the install check, and otherwise the uninstall check is used;
        // either one returning false ends the call without opening anything.
        if (info.enabled) {
            boolean startOn = ConfigManager.getInstance().getConfig().shouldShowInstallAd(isOrg);
            if (!startOn) {
                return;
            }
        } else {
            boolean startOn = ConfigManager.getInstance().getConfig().shouldShowUninstallAd(isOrg);
            if (!startOn) {
                return;
            }
        }
        Intent intent = new Intent(context, DialogActivity.class);
        // Starting an activity from a non-activity context, such as a service or receiver,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // In onCreate, type 1 routes to InstallFragment and type 2 to UnInstallFragment; the
        // "info" bundle becomes that fragment's arguments.
        intent.putExtra("type", info.isEnabled() ? 1 : 2);
        Bundle bundle = new Bundle();
        // Both fragments read this "data" value back as a package name and look it up in
        // InstallDataStore and through PackageUtil.
        bundle.putString("data", info.getTitle());
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the Wi-Fi change dialog unless the config value for the user's group is 0, which turns
     * it off.
     */
    public static void startWifiDialog(Context context, int strength) {
        boolean isOrg = ConfigManager.getInstance().isUserOrg();
        boolean change;
        if (isOrg) {
            change = ConfigManager.getInstance().getConfig().getNatWifiChangeAd() == 0;
        } else {
            change = ConfigManager.getInstance().getConfig().getNoNatWifiChangeAd() == 0;
        }
        if (change) {
            return;
        }
        Intent intent = new Intent(context, DialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Type 3 adds WifiFragment; the strength goes into the intent's own extras rather than
        // into a fragment bundle.
        intent.putExtra("type", 3);
        intent.putExtra("data", strength);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected int getStatusBarColorRes() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Registered before the intent is checked; onDestroy removes it on every path, including
        // the early finish below.
        SystemDialogManager.getInstance(this).addObserver(this);
        if (null != intent) {
            // A missing type reads as 0, which matches no branch: no fragment is added, bannerAd
            // stays null and no ad loads.
            int type = intent.getIntExtra("type", 0);
            // Each branch pairs its fragment with its own banner id array.
            if (2 == type) {
                //卸载
                bannerAd = BannerAdLoader.createBannerAd(this, R.array.banner_uninstall_ids);
                uninstallFragment = new UnInstallFragment();
                Bundle bundle = intent.getBundleExtra("info");
                uninstallFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.install_container,
                        uninstallFragment).commit();
            } else if (1 == type) {
                //安装
                bannerAd = BannerAdLoader.createBannerAd(this, R.array.banner_install_ids);
                Bundle bundle = intent.getBundleExtra("info");
                installFragment = new InstallFragment();
                installFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.install_container,
                        installFragment).commit();
            } else if (3 == type) {
                // The Wi-Fi fragment gets no arguments and reads nothing from the intent.
                bannerAd = BannerAdLoader.createBannerAd(this, R.array.banner_wifi_change_ids);
                wifiFragment = new WifiFragment();
                fragmentManager.beginTransaction().add(R.id.install_container,
                        wifiFragment).commit();
            }

            // Only onAdLoaded acts; failure, show, click and close are ignored, so a failed load
            // leaves the ad container untouched.
            if (bannerAd != null) {
                bannerAd.setListener(new AdListener2() {
                    @Override
                    public void onAdLoaded() {
                        showAd();
                    }

                    @Override
                    public void onAdFailed() {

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
                // The listener is set before loadAd, so even a fast load reaches showAd.
                bannerAd.loadAd();
            }
        } else {
            // Without an intent there is nothing to show, so the activity closes.
            finish();
        }
    }

    /**
     * Runs from the ad load callback. It fades the ad container in across the root layout, makes
     * it visible, then lets the banner render into it.
     */
    private void showAd() {
        if (bannerAd != null) {
            Fade fade = new Fade();
            TransitionManager.beginDelayedTransition(mRootLayout, fade);
            mAdLayout.setVisibility(View.VISIBLE);
            bannerAd.show(mAdLayout);
        }
    }

    /**
     * Butter Knife binds this to clicks on the close button in DialogActivity_ViewBinding.
     */
    @OnClick(R.id.install_finish)
    public void close() {
        finish();
    }

    /**
     * Any notification from SystemDialogManager closes the dialog; the argument is not read.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof SystemDialogManager) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key this returns true without calling super, so back is consumed and the
        // dialog stays open; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addObserver call in onCreate.
        SystemDialogManager.getInstance(this).deleteObserver(this);
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (sBannerAd != null) {
            sBannerAd.destroy();
            sBannerAd = null;
        }
        // Removes any banner views left in the container once the ads are destroyed.
        if (mAdLayout != null) {
            mAdLayout.removeAllViews();
        }
    }
}
