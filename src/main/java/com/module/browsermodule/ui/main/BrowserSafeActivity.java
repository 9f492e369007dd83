/*
 * Hosts the browsing screen and a clean-up result screen, and turns leaving the screen into a
 * clean-up sequence. A back press is ignored while the content fragment is transitioning;
 * otherwise a loaded interstitial ad is shown first and the exit continues when it closes. The
 * exit clears all WebStorage data, runs the content fragment's animation, hides the content layout
 * and starts the clean-up fragment's animation. isCleaning and a 400 ms debounce keep this
 * sequence from starting twice, and EventBus topics can finish the activity or trigger the same
 * back path.
 */
package com.module.browsermodule.ui.main;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;

import com.module.browsermodule.R;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.FragmentUtils;
import com.briveto.basemodule.helper.StatusBarUtils;
import com.briveto.basemodule.helper.ToastHelper;
import com.briveto.comm.ad.InterstitialAdLoader;

import org.greenrobot.eventbus.Subscribe;

public class BrowserSafeActivity extends BaseActivity {
    private BrowserSafeFragment browserSafeFragment;
    private HistoryCleanFragment historyCleanFragment;
    private AdController adManager;
    private boolean isCleaning;
    private long lastBackTime;
    private boolean startedFromNotify;
    private boolean launchedFromLauncher = true;

    public static void start(Context context,boolean fromLauncher,boolean fromNotify){
        Intent starter = new Intent(context, BrowserSafeActivity.class);
        starter.putExtra("EXTRA_START_NOTIFY", fromNotify);
        starter.putExtra("EXTRA_LAUNCHER", fromLauncher);

        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, which Android requires
        // to start an activity outside an existing task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // Extras are re-read on a new intent; when it comes from a notification, the existing
        // content fragment reopens search instead of being rebuilt.
        if (newIntent != null) {
            startedFromNotify = newIntent.getBooleanExtra("EXTRA_START_NOTIFY", false);
            launchedFromLauncher = newIntent.getBooleanExtra("EXTRA_LAUNCHER", true);

            if (null != browserSafeFragment && startedFromNotify) {
                browserSafeFragment.showSearch();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_safe_activity;
    }

    protected void initViews(){
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.browser_safe_status_bar_color));

        Intent intent = getIntent();
        if (intent != null) {
            startedFromNotify = intent.getBooleanExtra("EXTRA_START_NOTIFY", false);
            launchedFromLauncher = intent.getBooleanExtra("EXTRA_LAUNCHER", true);
        }

        // The ad is loaded up front so that it can be ready by the first back press.
        adManager = InterstitialAdLoader.createInterstitialAd(this,R.array.inter_browser_ads);
        adManager.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {
                // Closing the ad resumes the exit with the same checks as onBackPressed; no code
                // here sets isCleaning back to false, so the clean-up runs at most once per
                // activity instance.
                if (canProceedBackPress() && !isCleaning) {
                    isCleaning = true;
                    WebStorage.getInstance().deleteAllData();
                    playExitAnimation();
                }
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {

            }
        });
        adManager.loadAd();

        // Fragments are looked up by container first so that ones restored after recreation are
        // reused rather than added a second time.
        historyCleanFragment = (HistoryCleanFragment) getSupportFragmentManager().findFragmentById(R.id.browser_finish_fragment);

        if (historyCleanFragment == null){
            historyCleanFragment = new HistoryCleanFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(),historyCleanFragment,R.id.browser_finish_fragment);
        }

        browserSafeFragment = (BrowserSafeFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);

        if (browserSafeFragment == null){
            browserSafeFragment = BrowserSafeFragment.newInstance(startedFromNotify);
            FragmentUtils.addFragment(getSupportFragmentManager(),browserSafeFragment,R.id.common_content_layout);
        }
    }

    @Override
    public void onBackPressed() {
        if (browserSafeFragment.isTransitioning()){
            return;
        }

        // A ready ad consumes this press; the exit resumes from onAdClosed.
        if (null != adManager && adManager.isReady()){
            adManager.show((ViewGroup) null);
            return;
        }

        if (canProceedBackPress() && !isCleaning) {
            isCleaning = true;

            WebStorage.getInstance().deleteAllData();
            playExitAnimation();
        }
    }

    // Ignores repeated calls within 400 ms of the last accepted one.
    public synchronized boolean canProceedBackPress() {
        // Example: the first call passes because lastBackTime starts at 0; after one accepted at
        // 1000 ms, a call at 1300 returns false and leaves lastBackTime unchanged, and one at 1401
        // returns true.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackTime) > 400) {
            lastBackTime = currentTime;
            return true;
        }
        return false;
    }

    public void playExitAnimation() {
        browserSafeFragment.playEnterAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The content layout is hidden only once the animation has ended, before the
                // clean-up animation starts.
                findViewById(R.id.common_content_layout).setVisibility(View.GONE);

                showCleanResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void showCleanResult() {
        // Skipped once the activity is finishing, since the animation can end after finish was
        // requested.
        if (isFinishing()) {
            return;
        }

        if (null != historyCleanFragment){
            historyCleanFragment.startCleanAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // A failure while showing the toast is caught and printed so the event post and
        // super.onDestroy still run.
        try{
            ToastHelper.instance.showToast(this,getResources().getString(R.string.browse_data_cleaned));
        }catch (Exception e){
            e.printStackTrace();
        }
        EventBusUtils.post("finish_browse_safe_activity");
        super.onDestroy();
    }

    @Subscribe
    public void goFinish(final String topic) {
        // FINISH_FROM_SEARCH goes through onBackPressed, so it gets the same transition check, ad
        // and clean-up as a real back press; other topics are ignored.
        if (topic.equals("FINISH_BROWSER")){
            finish();
        }else if (topic.equals("FINISH_FROM_SEARCH")){
            onBackPressed();
        }
    }
}
