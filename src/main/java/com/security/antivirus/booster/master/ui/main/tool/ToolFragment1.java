/*
 * Runs the tools page: each feature appears as an image and a text label, and both open the same
 * screen, usually after logging an analytics event. The big-file tool is gated on storage
 * permissions; if they are missing it requests them, and the permission result handler opens the
 * screen once everything is granted. Each time the page becomes visible it logs a show event and
 * loads a banner ad. When that ad finishes loading, its view replaces the contents of
 * mAdContainer.
 */
package com.security.antivirus.booster.master.ui.main.tool;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.applockmodule.ui.main.AppLockMainActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.spaceclean.ui.main.BigFileActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.photomodule.PrivacyAlbumActivity;
import com.briveto.systemmodule.SystemInfoActivity;

/**
 * Implements ToolView only so the generic presenter can be typed to it; no ToolView methods are
 * used here.
 */
public class ToolFragment1 extends BasePresenterFragment implements ToolView {

    /**
     * Filled by the generated binding and set back to null on unbind, which is why the ad callback
     * checks it before use.
     */
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    /**
     * Replaced by a new controller on every load; only the latest one is checked and shown in
     * addAdView.
     */
    private AdController adManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool1;
    }

    @Override
    protected void initData() {


    }

    /**
     * Delegates to newPresenter, so a subclass can supply its own ToolPresenter without overriding
     * this method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建Presenter
     */
    protected ToolPresenter newPresenter(){
        return new ToolPresenter();
    }

    @OnClick(value = {R.id.img_notify,R.id.text_notify})
    public void onNotification(){
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.toolStartNotificationManagerButtonClick);
        NotifySettingActivity.start(context,false);
    }

    @OnClick(value = {R.id.img_wifi,R.id.text_wifi})
    public void onWifi(){
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.toolStartWifiSecurityButtonClick);
        // Both branches start the same scan screen; they differ only in the boolean extra, which
        // records whether Wi-Fi was connected at the moment of the tap.
        if(WifiHelper.getInstance(context).isWifiConnected()){
            Intent intent = new Intent(context, WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED",true);
            startActivity(intent);
        }else {
            Intent intent = new Intent(context, WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED",false);
            startActivity(intent);
        }
    }

    @OnClick(value = {R.id.img_lock,R.id.text_lock})
    public void onLock(){
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.homeStartApplockButtonClick);
        // Reads the saved lock state, treating it as off when it has never been stored. When it is
        // on, the user must first pass the gesture unlock screen, opened in verify and self-unlock
        // mode. Otherwise the user goes straight to the app-lock main screen.
        boolean isAppLock = PreferenceHelper.getInstance(context).getBoolean("app_lock_state",false);
        if(isAppLock){
            Intent intent = new Intent(context,GestureUnlockActivity.class);
            intent.putExtra(GestureUnlockActivity.EXTRA_IS_VERIFY,true);
            intent.putExtra(GestureUnlockActivity.EXTRA_IS_UNLOCK_SELF,true);
            startActivity(intent);
        }else {
            startActivity(new Intent(context, AppLockMainActivity.class));
        }

    }

    @OnClick(value = {R.id.img_photo,R.id.text_photo})
    public void onPhoto(){
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.privacyAlbumButtonClick);
        startActivity(new Intent(context, PrivacyAlbumActivity.class));
    }

    @OnClick(value = {R.id.img_browser,R.id.text_browser})
    public void onBrowser(){
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.safeBrowserButtonClick);
        // Uses getContext() where the other handlers use the context field.
        BrowserSafeActivity.start(getContext(), false, false);
    }

    @OnClick(value = {R.id.img_system,R.id.text_system})
    public void onSystem(){
        // The only tool that opens its screen without logging an analytics event first.
        startActivity(new Intent(context, SystemInfoActivity.class));
    }

    @OnClick(value = {R.id.img_space,R.id.text_space})
    public void onSpace(){
        // The click event is logged here only when the permissions are already held. Otherwise it
        // is logged later in onRequestPermissionsResult, so each successful open logs exactly one
        // event.
        if(PermissionUtil.hasPermissions(context,PermissionUtil.STORAGE_PERMISSIONS)){
            AnalyticsEvents.trackAppEvent(AnalyticsEvents.spaceButtonClick);
            BigFileActivity.start(context);
        }else {
            // Uses the fragment's own requestPermissions, so the result comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(PermissionUtil.STORAGE_PERMISSIONS,4097);
        }


    }


    /**
     * Reached after the storage request in onSpace; it opens the same screen onSpace would have
     * opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            // A single denied entry ends the handler without opening anything.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }

        }
        AnalyticsEvents.trackAppEvent(AnalyticsEvents.spaceButtonClick);
        BigFileActivity.start(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fires each time a pager reports this page as visible. Each such call logs tool_show and
        // starts a fresh ad load, so switching back to the tab reloads the banner.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            AnalyticsEvents.trackAppEvent("tool_show");
            loadAd();
        }
    }

    private void loadAd(){
        // With no context yet, nothing loads until the page is shown again.
        if(context != null){
            // Builds a banner from the ad unit ids in the banner_tools_ids array resource,
            // discarding any earlier controller.
            adManager = BannerAdLoader.createBannerAd(context, R.array.banner_tools_ids);
            // Only onAdLoaded does anything; failures, clicks and closes are ignored.
            adManager.setListener(new AdListener2() {
                @Override
                public void onAdFailed() {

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

                @Override
                public void onAdLoaded() {
                    if (mAdContainer != null) {
                        // Clearing first keeps repeated loads from stacking banners in the
                        // container.
                        mAdContainer.removeAllViews();
                        addAdView(mAdContainer);
                    }
                }

            });
            adManager.loadAd();
        }

    }

    /**
     * Does nothing unless the current controller has an ad ready and the fragment still has a
     * context. It builds a full-size row that centres its child horizontally. Inside that row goes
     * a wrap-content box with the ad background, and adManager.show renders the ad into that box.
     */
    public void addAdView(ViewGroup viewGroup){
        if(adManager != null && adManager.isReady() && getContext() != null){
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayoutAD = new LinearLayout(getContext());
            linearLayoutAD.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Values are in pixels, so this border's visual thickness varies with screen density.
            linearLayoutAD.setPadding(10,10,10,10);
            linearLayoutAD.setBackgroundResource(R.drawable.ad_ba);
            linearLayoutAD.setGravity(Gravity.CENTER);
            adManager.show(linearLayoutAD);
            linearLayout.addView(linearLayoutAD);
            viewGroup.addView(linearLayout);
        }

    }
}
