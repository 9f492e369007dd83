/*
 * Full-screen charging screen that shows the battery level, coloured by range, above a banner ad.
 * initViews subscribes to the shared BatteryLevelObservable, registers a DismissHelper, and starts
 * the banner load. The ad callbacks then show the banner and record analytics events. The close
 * button or a dismiss finishes the activity, and onDestroy undoes both subscriptions.
 */
package com.module.charge.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.module.charge.lock.receiver.BatteryLevelObservable;
import com.module.charge.lock.receiver.DismissHelper;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.Observable;
import java.util.Observer;

public class ChargeActivity extends BaseViewActivity implements ChargeView, AdListener2, Observer,
        DismissHelper.DismissListener {
    private LinearLayout adContainer;

    private TextView batteryBfText;
    private ImageView batteryIcon;
    private TextView batteryLevelText;
    private ImageView closeButton;
    private AdController adHelper;
    private DismissHelper dismissHelper;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChargeActivity.class);
        // A non-activity context such as a service has no task of its own, so it needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity. An activity context starts this screen in
        // its current task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the no-title feature
        // and the full-screen flag are set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.ad_container);
        batteryLevelText = findViewById(R.id.battery_level);
        batteryBfText = findViewById(R.id.battery_bf);
        batteryIcon = findViewById(R.id.battery_icon);

        closeButton = findViewById(R.id.close);

        // The observable is a shared instance. This registration must be matched by deleteObserver
        // in onDestroy, or the observable keeps a reference to the finished activity.
        BatteryLevelObservable observable = BatteryLevelObservable.getInstance(this);
        observable.addObserver(this);
        // Unplugging (MainService's dismiss broadcast) closes the screen.
        dismissHelper = new DismissHelper(this);
        dismissHelper.register(this);
        // The result of loadAd comes back through the AdListener2 callbacks below. The request
        // event is recorded right after the call, whatever the outcome.
        adHelper = BannerAdLoader.createBannerAd(this, R.array.banner_charging_ids);
        adHelper.setListener(this);
        adHelper.loadAd();
        AnalyticsEvents.trackEvent2(AnalyticsEvents.charmingAppAdRequest);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected ChargePresenter buildPresenter() {
        return new ChargePresenter();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof BatteryLevelObservable) {
            // arg is unboxed to int, so the observable must notify with an Integer. Any other type
            // throws ClassCastException, and null throws NullPointerException.
            int level = (int) arg;
            batteryLevelText.setText(level + "");
            // Above 60 is green, 31 to 60 is amber, and 30 or below is red; for example 60 is
            // amber and 61 is green. The number, the unit text and the plug icon all share the
            // colour.
            if (level > 60) {
                batteryLevelText.setTextColor(0xFF14B464);
                batteryBfText.setTextColor(0xFF14B464);
                batteryIcon.setImageResource(R.drawable.icon_plug_green);
            } else if (level > 30) {
                batteryLevelText.setTextColor(0xFFFFB400);
                batteryBfText.setTextColor(0xFFFFB400);
                batteryIcon.setImageResource(R.drawable.icon_plug_yellow);
            } else {
                batteryLevelText.setTextColor(0xFFFD6154);
                batteryBfText.setTextColor(0xFFFD6154);
                batteryIcon.setImageResource(R.drawable.icon_plug_gules);
            }
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdLoaded() {
        Logger.log("lock", "load ad");
        Logger.log("lock", (adContainer != null) + "");
        Logger.log("lock", (adHelper != null) + "");

        // Shows the banner only when both the container and the controller exist, and makes the
        // container visible only after show; a failed load never reaches this.
        if (adContainer != null && adHelper != null) {
            Logger.log("lock", "show ad");
            adHelper.show(adContainer);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdShown() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.charmingAppAdShow);
    }

    @Override
    public void onAdClicked() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.charmingAppAdClick);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    protected void onDestroy() {
        // Releases both subscriptions made in initViews. dismissHelper is used without a null
        // check, so this relies on initViews having run.
        super.onDestroy();
        BatteryLevelObservable observable = BatteryLevelObservable.getInstance(this);
        observable.deleteObserver(this);
        dismissHelper.unregister();
    }
}
