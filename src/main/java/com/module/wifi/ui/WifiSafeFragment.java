/*
 * Shows a step-by-step Wi-Fi check screen driven by a WifiCheckContract presenter. The presenter
 * calls the show*Item and show*Result methods to fill six fixed rows, and each *Item step slides
 * the row list up by one row height. It calls the reset, finish and showSpeed methods to animate
 * the header icons and to swap the scanning area for a speed dashboard. The presenter is created
 * on attach and released in onDestroy; while created, the fragment also observes WifiStateNotifier
 * and hands disconnects to the presenter. showSpeed ends the flow by notifying the
 * OnScanFinishedListener two seconds later.
 */
package com.module.wifi.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.wifi.R;
import com.module.wifi.safety.CheckItem;
import com.module.wifi.safety.WifiCheckContract;
import com.module.wifi.safety.WifiCheckPresenterImpl;
import com.module.wifi.safety.WifiInfo2;
import com.module.wifi.safety.WifiRepositoryImpl;
import com.module.wifi.util.AnimatorUtils;
import com.module.wifi.util.WifiHelper;
import com.module.wifi.util.WifiStateNotifier;
import com.module.wifi.widght.DashboardView;
import com.module.wifi.widght.SpinKitView;
import com.briveto.basemodule.app.ScreenUtils;
import com.briveto.basemodule.base.BaseFragment;

import org.apache.commons.lang3.RandomUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @Description WifiCheck视图
 */
public class WifiSafeFragment extends BaseFragment implements WifiCheckContract.View2, Observer {

    @BindView(R.id.wifi_safe_name_tv)
    TextView mNameTv;
    @BindView(R.id.wifi_safe_scanning_layout)
    ConstraintLayout mScanningLayout;
    @BindView(R.id.wifi_safe_circle_sv)
    SpinKitView mCircleSv;
    @BindView(R.id.wifi_safe_icon_img)
    ImageView mIconImg;
    @BindView(R.id.wifi_security_img)
    ImageView mSecurityImg;
    @BindView(R.id.wifi_security_finish_img)
    ImageView mSecurityFinishImg;
    @BindView(R.id.wifi_security_tv)
    TextView mSecurityTv;
    @BindView(R.id.wifi_safe_speed_dashboard_view)
    DashboardView mDashboardView;

    @BindView(R.id.containerSpeed)
    ConstraintLayout mContainerSpeed;
    @BindView(R.id.wifi_speed_img)
    ImageView mSpeedImg;
    @BindView(R.id.wifi_speed_kb_tv)
    TextView mSpeedKbTv;
    @BindView(R.id.textSpeed)
    TextView textSpeed;
    @BindView(R.id.textSpeedUnit)
    TextView textSpeedUnit;
    @BindView(R.id.wifi_speed_tv)
    TextView mSpeedTv;


    @BindView(R.id.wifi_safe_list_layout)
    LinearLayout mListLayout;
    @BindView(R.id.wifi_safe_item_one_view)
    View mItemOneView;
    @BindView(R.id.wifi_safe_item_two_view)
    View mItemTwoView;
    @BindView(R.id.wifi_safe_item_three_view)
    View mItemThreeView;
    @BindView(R.id.wifi_safe_item_four_view)
    View mItemFourView;
    @BindView(R.id.wifi_safe_item_five_view)
    View mItemFiveView;
    @BindView(R.id.wifi_safe_item_six_view)
    View mItemSixView;
    /**
     * Created in onAttach and possibly replaced by attach(); every life-cycle method and view
     * callback below calls it without a null check.
     */
    private WifiCheckContract.Presenter mPresenter;

    /**
     * Alpha pulses built in initViews for the Wi-Fi icon, security and speed images. They are null
     * until onViewCreated has run, so showChecking, hideChecking and the reset methods need the
     * view to exist first.
     */
    private ObjectAnimator mIconAnimator;
    private ObjectAnimator mSecurityAnimator;
    private ObjectAnimator mSpeedAnimator;
    public static boolean sIsScanning = false;
    /**
     * Height of one check row in pixels, read from wifi_security_item_height; every list slide is
     * a whole multiple of it.
     */
    private int mItemHeight;
    /**
     * Screen width in pixels, the distance the scanning area and the dashboard travel in
     * resetSpeedCheck.
     */
    private int mScanDistance;


    /**
     * Told when the delayed step in showSpeed runs; if it is still null then, the end of the scan
     * goes unreported.
     */
    private OnScanFinishedListener mListener;

    /**
     * Implemented by the hosting activity so it learns that the speed step is over and can show
     * the result.
     */
    public interface OnScanFinishedListener {
        void onScanFinished();
    }


    public void setListener(OnScanFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void attach(@NonNull WifiCheckContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later inside a
        // callback.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy, so the notifier drops its reference to this
        // fragment once the fragment is destroyed.
        WifiStateNotifier.getInstance(getContext()).addObserver(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wifi_safe_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter work is disposed before the presenter is stopped; then the security and speed
        // pulses are cancelled and the observer registration from onCreate is undone.
        mPresenter.disposeAll();
        mPresenter.stop();
        AnimatorUtils.cancelAnimator(mSecurityAnimator);
        AnimatorUtils.cancelAnimator(mSpeedAnimator);
        WifiStateNotifier.getInstance(getContext()).deleteObserver(this);
    }


    private void initViews(View view) {
        mIconAnimator = AnimatorUtils.alphaPulse(mIconImg, 2);
        mSecurityAnimator = AnimatorUtils.alphaPulse(mSecurityImg, 2);
        mSpeedAnimator = AnimatorUtils.alphaPulse(mSpeedImg, 2);
        // getDimension returns float pixels and the cast truncates them, e.g. 72.6 becomes 72.
        mItemHeight = (int) getResources().getDimension(R.dimen.wifi_security_item_height);
        // The list starts two rows down and each later step moves it up one row; with a 60 px row
        // it sits at 120, 60, 0, -60, -120 and -180 for steps one to six.
        mListLayout.setTranslationY(mItemHeight * 2);
        mScanDistance = ScreenUtils.getScreenWidth(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which reads mIconImg, mListLayout and the other
        // bound fields.
        ButterKnife.bind(this, view);
        initViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built here, so it exists before onCreate and onResume use it. A later
        // attach() call replaces it.
        mPresenter = new WifiCheckPresenterImpl(new WifiRepositoryImpl(context), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter starts on every onResume and is stopped in onPause.
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    /**
     * 显示Wi-Fi名称
     *
     * @param wifiName Wi-Fi名称
     */
    @Override
    public void showWifiName(String wifiName) {
        // Both null and empty names fall back to the not-connected string.
        if (!TextUtils.isEmpty(wifiName)) {
            mNameTv.setText(wifiName);
        } else {
            mNameTv.setText(R.string.wifi_safe_wifi_no_connected);
        }

    }

    /**
     * 显示Wi-Fi连接项目
     *
     * @param item 连接项目
     */
    @Override
    public void showWifiItem(CheckItem item) {
        // The first row needs no slide; the list stays at its starting offset of two rows.
        bindItem(mItemOneView, item);
    }

    /**
     * 显示Wi-Fi连接结果
     *
     * @param item 连接结果
     */
    @Override
    public void showWifiResult(CheckItem item) {
        bindItem(mItemOneView, item);

    }

    /**
     * 显示网络检测项目
     *
     * @param item 网络检测项目
     */
    @Override
    public void showNetworkCheckItem(CheckItem item) {
        // Each *Item slide starts from a hard-coded offset equal to where the previous step left
        // the list. If the steps arrive out of order one to six, the list jumps to that start
        // value before it animates.
        AnimatorUtils.createTranslationY(mListLayout, mItemHeight * 2, mItemHeight, 350).start();
        bindItem(mItemTwoView, item);
    }

    /**
     * 显示网络检测结果
     *
     * @param item 网络检测结果
     */
    @Override
    public void showNetworkCheckResult(CheckItem item) {
        // Result methods only rebind their row; they never move the list.
        bindItem(mItemTwoView, item);
    }

    /**
     * 显示网络连接项目
     *
     * @param item 网络连接项目
     */
    @Override
    public void showNetworkConnectedItem(CheckItem item) {
        AnimatorUtils.createTranslationY(mListLayout, mItemHeight, 0, 350).start();
        bindItem(mItemThreeView, item);
    }

    /**
     * 显示网络连接结果
     *
     * @param item 网络连接结果
     */
    @Override
    public void showNetworkConnectedResult(CheckItem item) {
        bindItem(mItemThreeView, item);
    }

    /**
     * 显示Wi-Fi安全项目
     *
     * @param item Wi-Fi安全检测项目
     */
    @Override
    public void showSecurityItem(CheckItem item) {
        AnimatorUtils.createTranslationY(mListLayout, 0, -mItemHeight, 350).start();
        bindItem(mItemFourView, item);
    }

    /**
     * 显示Wi-Fi安全检测结果
     *
     * @param item Wi-Fi安全检测结果
     */
    @Override
    public void showSecurityResult(CheckItem item) {
        bindItem(mItemFourView, item);
    }

    /**
     * 显示Wi-Fi信号项目
     *
     * @param item Wi-Fi信号项目
     */
    @Override
    public void showLevelItem(CheckItem item) {
        AnimatorUtils.createTranslationY(mListLayout, -mItemHeight, -mItemHeight * 2, 350).start();
        bindItem(mItemFiveView, item);
    }

    /**
     * 显示Wi-Fi信号测试结果
     *
     * @param item Wi-Fi信号测试结果
     */
    @Override
    public void showLevelResult(CheckItem item) {
        bindItem(mItemFiveView, item);
    }

    /**
     * 显示网络速度项目
     *
     * @param item 网络速度项目
     */
    @Override
    public void showSpeedItem(CheckItem item) {
        // Last slide, ending three rows above the rest position at -3 × mItemHeight.
        AnimatorUtils.createTranslationY(mListLayout, -mItemHeight * 2, -mItemHeight * 3, 350).start();
        bindItem(mItemSixView, item);
    }

    /**
     * 显示网络速度测试结果
     *
     * @param item 网络速度测试结果
     */
    @Override
    public void showSpeedResult(CheckItem item) {
        bindItem(mItemSixView, item);
    }

    @Override
    public void showAverageSpeed(double averageSpeed) {
        // The average is not displayed; this call only asks the presenter to save the result.
        mPresenter.saveResult();
    }

    /**
     * Sets the row title on every call. Only when the item is shown does the progress bar give way
     * to a status icon: the completed icon if the item is checked, the alert icon otherwise. A row
     * whose item is not shown keeps its current icon and progress bar, and a null row view is
     * ignored.
     */
    private void bindItem(View item, CheckItem dataItem) {
        if (item != null) {
            ImageView safeImg = item.findViewById(R.id.wifi_safe_img);
            TextView safeTv = item.findViewById(R.id.wifi_safe_tv);
            ProgressBar pb = item.findViewById(R.id.wifi_safe_pb);
            safeTv.setText(dataItem.getTitle());
            if (dataItem.isShown()) {
                if (dataItem.isChecked()) {
                    safeImg.setImageResource(R.mipmap.wifi_security_completed);
                } else {
                    safeImg.setImageResource(R.mipmap.wifi_security_alert);
                }
                pb.setVisibility(View.GONE);
                safeImg.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showNewWifiWarning() {

    }

    @Override
    public void showChecking() {
        mIconAnimator.start();
    }

    @Override
    public void hideChecking() {
        // end() jumps the pulse to its final value rather than stopping it mid-fade.
        mIconAnimator.end();
    }

    @Override
    public void resetWifiCheck() {
        mSecurityAnimator.start();
    }

    @Override
    public void finishLevelCheck() {
        AnimatorUtils.flipViews(mSecurityImg, mSecurityFinishImg);
    }

    @Override
    public void resetSpeedCheck() {
        // Both moves last 500 ms over the screen width. The scanning layout leaves to the left
        // while the dashboard enters from the right edge, and then the speed icon starts pulsing.
        AnimatorUtils.createTranslationX(mScanningLayout, 0, -mScanDistance, 500).start();
        AnimatorUtils.createTranslationX(mDashboardView, mScanDistance, 0, 500).start();
        mSpeedAnimator.start();
    }

    @Override
    public void showSpeed(double networkSpeed) {
        // 按速度等级在对应区间内随机取显示速度
        double randomSpeed;
        // Speed levels 1 to 4 each draw a random value from their own fixed range, e.g. level 2
        // yields a value in [1024, 5120); any other level gives 0.
        switch (WifiHelper.getInstance(getContext()).getSpeedLevel()) {
            case 1:
                randomSpeed = RandomUtils.nextDouble(512.0, 1024.0);
                break;
            case 2:
                randomSpeed = RandomUtils.nextDouble(1024.0, 5120.0);
                break;
            case 3:
                randomSpeed = RandomUtils.nextDouble(5120.0, 20480.0);
                break;
            case 4:
                randomSpeed = RandomUtils.nextDouble(20480.0, 40960.0);
                break;
            default:
                randomSpeed = 0.0;
                break;
        }
        // networkSpeed is only compared with -1, which forces 0; any other value shows the random
        // figure. The activity passes -1 when Wi-Fi is disabled.
        double d = networkSpeed == -1 ? 0.0 : randomSpeed;
        // The cast drops the fraction, e.g. 3071.8 becomes 3071, and that integer feeds both the
        // dashboard and the text.
        int s = (int) d;
        mDashboardView.setVelocity(s);

        String speed = WifiStateNotifier.formatSpeed(getContext(), s);
        // The formatted text is split on spaces: the first part goes to textSpeed and the second
        // to textSpeedUnit, so the text needs a space between number and unit.
        String[] splitSpeed = speed.split(" ");
        mSpeedKbTv.setText(speed);
        textSpeed.setText(splitSpeed[0]);
        textSpeedUnit.setText(splitSpeed[1]);
        AnimatorUtils.flipViews(mSpeedImg, mSpeedKbTv);
        // Two seconds after the speed appears the listener is told the scan is over. mListener is
        // read only when the callback fires, so a listener set in the meantime is still used.
        handler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onScanFinished();
            }
        }, 2000);
    }

    @Override
    public void showResult(String wifiScoreText, String average, List<String> dangerList) {

    }

    @Override
    public void setSpeedVisible(boolean visible) {
        // Skips the update when the views are not bound.
        if (mCircleSv != null) {
            mCircleSv.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Shown state uses common_white_color and hidden state uses common_sixty_white for the
            // label.
            mSecurityTv.setTextColor(visible ? ContextCompat.getColor(getContext(), R.color.common_white_color) : ContextCompat.getColor(getContext(), R.color.common_sixty_white));
        }
    }

    @Override
    public void setSpeedLoading(boolean visible) {
        if (mContainerSpeed != null) {
            mContainerSpeed.setVisibility(visible ? View.VISIBLE : View.GONE);
            mSpeedTv.setTextColor(visible ? ContextCompat.getColor(getContext(), R.color.common_white_color) :
                    ContextCompat.getColor(getContext(), R.color.common_sixty_white));
            // Active icon while loading, inactive icon otherwise.
            mSpeedImg.setImageResource(visible ? R.mipmap.wifi_speed_test_active : R.mipmap.wifi_speed_test_un_active);
        }
    }

    @Override
    public void clearResults() {

    }

    /**
     * 如果没连接任何wifi就显示一个扫描没有连接wifi的页面
     */
    @Override
    public void update(Observable o, Object arg) {
        // Notifications from other observables are ignored; from WifiStateNotifier, arg must be a
        // WifiInfo2 or the cast throws.
        if (o instanceof WifiStateNotifier) {
            boolean connection = ((WifiInfo2) arg).isConnected();
            // Only a disconnect reaches the presenter; a connected state leaves the screen
            // unchanged.
            if (!connection) {
                mPresenter.showNoConnection();
            }
        }
    }
}
