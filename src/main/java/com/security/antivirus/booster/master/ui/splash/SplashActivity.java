/*
 * Hosts the splash screen. It picks FirstStartFragment on the first launch or SplashFragment
 * afterwards, starts loading an interstitial ad at once, and runs a one-second countdown handler.
 * goToMain runs when the countdown hits zero, or once both a start request and an ad result
 * (loaded or failed) have arrived, in either order. An ad result stops the countdown, so after
 * that only a start request leads on. goToMain opens the main screen, then either shows the ready
 * ad and finishes when it closes, or finishes at once.
 */
package com.security.antivirus.booster.master.ui.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.briveto.basemodule.helper.FragmentUtils;
import com.security.antivirus.booster.master.ui.main.MainActivity;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.basemodule.base.BaseActivity;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.model.ToggleState;

public class SplashActivity extends BaseActivity {
    /**
     * Overwritten in onCreate with 8 or 6 before the first tick, so 5 is never counted down.
     */
    private int countdown = 5;
    private boolean isFirstStart;
    private final String tag = SplashActivity.class.getSimpleName();
    private AdController interstitialAd;
    /**
     * Set by both load and failure callbacks, so it means an ad result arrived, not that an ad can
     * be shown; goToMain checks isReady separately.
     */
    private boolean adLoaded = false;
    private boolean startRequested = false;
    private int splashAdTimeout;

    // Ticks once a second; when the countdown runs out the main screen is opened.
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(tag, "receive");
            countdown--;
            if (countdown > 0) {
                countdownHandler.sendEmptyMessageDelayed(273, 1000);
            } else {
                goToMain();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.common_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
        if (hasNavigationBar(this)) {
            hideSystemUi();
        }
        // Read before the fragment exists, so FirstStartFragment clearing this flag affects only
        // later launches.
        isFirstStart = AppPrefs.isFirstStart(this);
        splashAdTimeout = ConfigManager.getInstance().getConfig().getSplashAdTimeout();

        AnalyticsEvents.trackEvent2("open_show");
        if (isFirstStart) {
            countdown = 8;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
            AppPrefs.getInstance(getApplicationContext()).setFirstCleanTime(getApplicationContext(), System.currentTimeMillis());
            // After recreation the fragment manager restores the existing fragment, so a new one
            // is added only when the container is empty.
            if (fragment == null) {
                FirstStartFragment splashFragment = FirstStartFragment.newInstance();
                FragmentUtils.addFragment(getSupportFragmentManager(), splashFragment, R.id.common_fragment);
            }
        } else {
            countdown = 6;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
            if (fragment == null) {
                SplashFragment splashFragment = SplashFragment.newInstance();
                FragmentUtils.addFragment(getSupportFragmentManager(), splashFragment, R.id.common_fragment);
            }
        }

        if(AppPrefs.isRealTimeScanStart(this, false)) {
            ToggleState event = new ToggleState();
            event.setEnabled(true);
            EventBusUtils.post(event);
        }

        // With countdown 6, ticks arrive at about 1 s through 6 s, and the sixth brings it to 0
        // and calls goToMain. The first-start value 8 gives about 8 s. Either path is skipped if
        // an ad result clears the handler first.
        countdownHandler.sendEmptyMessageDelayed(273, 1000);
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.common_bg_color;
    }

    private void loadInterstitialAd() {
        interstitialAd = InterstitialAdLoader.createInterstitialAd(this,  R.array.inter_splash_ids);
        interstitialAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                // Stopping the countdown here means navigation now waits for onStartRequested if
                // it has not come yet.
                adLoaded = true;
                countdownHandler.removeCallbacksAndMessages(null);
                if (startRequested) {
                    goToMain();
                }
            }

            @Override
            public void onAdFailed() {
                adLoaded = true;
                countdownHandler.removeCallbacksAndMessages(null);
                if (startRequested) {
                    goToMain();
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
                // MainActivity was already started in goToMain, so closing the ad only has to
                // remove the splash.
                finish();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps goToMain from running after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Called by both fragments. Before an ad result, the request is only recorded; the later ad
     * callback then calls goToMain, or the countdown does if it is still running.
     */
    public void onStartRequested() {
        startRequested = true;
        if (adLoaded) {
            goToMain();
        }
    }

    private void goToMain() {
        ActivityLauncher.start(this, MainActivity.class);
        countdownHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null && interstitialAd.isReady()) {
            // The cast selects the ViewGroup overload of show.
            interstitialAd.show((ViewGroup) null);
        } else {
            finish();
        }
    }
}
