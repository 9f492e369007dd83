/*
 * Drives the profile tab. Each time it resumes or becomes visible, it shows how many days the app
 * has protected the device. Each time it becomes visible, it also requests a banner ad and places
 * the ad into a container once loaded. Three bound rows record an analytics event and then open
 * the store page, the settings screen or an email draft. The ad flow runs loadAd, then the
 * listener's onAdLoaded, then showAd, and all three share the adLoader field.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.IntentLauncher;
import com.security.antivirus.booster.master.c.PackageUtil;
import com.security.antivirus.booster.master.ui.setting.set.SettingNewActivity;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.utils.AnalyticsEvents;

public class MineFragment extends Fragment {

    @BindView(R.id.ad_container)
    FrameLayout mContainer;

    @BindView(R.id.textDays)
    TextView textDays;
    /**
     * Replaced by a new loader on each switch to visible, so only the latest request is held here.
     */
    private AdController adLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProtectDays();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both steps run on every switch to visible, so returning to this tab requests a fresh ad
        // each time.
        if (isVisibleToUser) {
            updateProtectDays();
            loadAd();
        }
    }

    private void loadAd() {
        if (getContext() != null) {
            adLoader = BannerAdLoader.createBannerAd(getContext(), R.array.banner_me_ids);
            adLoader.setListener(new AdListener2() {
                @Override
                public void onAdLoaded() {
                    Log.e("csj_ad", "=========onAdLoaded=========");
                    // The load finishes later, when these fields may have been cleared. Old
                    // content is removed first so the container holds one ad at a time.
                    if (mContainer != null && adLoader != null) {
                        mContainer.removeAllViews();
                        showAd(mContainer);
                        Log.e("csj_ad", "=========showAd=========");

                    }
                }

                @Override
                public void onAdFailed() {
                    Log.e("csj_ad", "=========onAdLoadError=========");
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClosed() {

                }
            });
            adLoader.loadAd();
        }

    }

    private void updateProtectDays() {
        if (getContext() != null) {
            long time = PackageUtil.getAppUpdateTime(getContext().getPackageManager(), "com.security.antivirus.booster.master");
            // Counts whole days since the package timestamp plus one, so the first day counts as
            // day 1. For example, 10 hours later gives 0 + 1 = 1, and 36 hours later gives 1 + 1 =
            // 2. The divisor 86400000 fits in an int.
            int days = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60 * 24) + 1);
            // A timestamp later than the current clock gives zero or less, which is raised to 1.
            if (days < 1) {
                days = 1;
            }
            // Exactly one day picks the singular string. The text is parsed as HTML so the
            // resource can carry markup.
            if (days <= 1) {
                textDays.setText(Html.fromHtml(getString(R.string.mine_protect_day, days)));
            } else {
                textDays.setText(Html.fromHtml(getString(R.string.mine_protect_days, days)));
            }
        }
    }

    @OnClick(R.id.update_layout)
    public void clickUpdate() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.meUpdateButtonClick);
        IntentLauncher.openMarket(getContext(), "com.security.antivirus.booster.master");
    }

    @OnClick(R.id.about_layout)
    public void clickAbout() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.meSettingButtonClick);
        startActivity(new Intent(getContext(), SettingNewActivity.class));
    }

    @OnClick(R.id.feedback_layout)
    public void clickFeedback() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.meFeedbackButtonClick);
        IntentLauncher.sendEmail(getContext(), "feedback@app.example");
    }

    public void showAd(final ViewGroup adContainer) {
        // Does nothing until the loader reports a ready ad, which also covers a call made before
        // loadAd has run.
        if (adLoader != null && adLoader.isReady() && getContext() != null) {
            // The ad is wrapped twice: a full-size parent centres it horizontally, and an inner
            // wrap-content layout with 10-pixel padding and a background frames it.
            LinearLayout adParent = new LinearLayout(getContext());
            adParent.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewGroup.LayoutParams pp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adParent.setLayoutParams(pp);
            LinearLayout adLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(lp);
            adLayout.setPadding(10, 10, 10, 10);
            adLayout.setBackgroundResource(R.drawable.main_ad_bc);
            adLayout.setGravity(Gravity.CENTER);
            adLoader.show(adLayout);
            adParent.addView(adLayout);
            adContainer.addView(adParent);
        }
    }
}
