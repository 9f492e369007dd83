/*
 * Runs the cleaning screen. Package names collected through addNames are handed to the black-hole
 * animation in initData, and this fragment serves as that animation's callback. Each count update
 * becomes a cleaned-app count for the labels, and the finished callback asks a BatteryScanActivity
 * host to show its end page.
 */
package com.briveto.batterymodule.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.batterymodule.R;
import com.briveto.batterymodule.R2;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.widget.BlackHoleView;

import java.util.ArrayList;

public class BatteryCleanFragment extends BasePresenterFragment<BatteryCleanPresenter> implements BatteryCleanView, BlackHoleView.AnimationCallback {

    @BindView(R2.id.battery_black_hole_view)
    BlackHoleView mHoleView;
    @BindView(R2.id.battery_application)
    TextView applicationSize;
    @BindView(R2.id.battery_loading_app_size)
    TextView mTvSize;

    //所有待优化的app的包名，传进来
    private ArrayList<String> appNames = new ArrayList<>();

    @Override
    protected BatteryCleanPresenter createPresenter() {
        return new BatteryCleanPresenter();
    }

    @Override
    protected void initData() {
        if (context instanceof BatteryScanActivity) {
            ((BatteryScanActivity) context).mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        }

        // The listener is registered before startCleaning so that any callback the animation fires
        // once started reaches this fragment.
        mHoleView.setOnAnimationListener(this);
        // appNames must already be filled by addNames; otherwise the animation receives an empty
        // list.
        mHoleView.startCleaning(appNames);
        mTvSize.setText("0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_battery_clean;
    }

    //传入待优化的app，取出包名保存
    public void addNames(ArrayList<AppEntity> nameList) {
        // Only each entity's package name is kept; repeated calls append, so duplicates are kept
        // too.
        for (AppEntity name : nameList) {
            appNames.add(name.getPackageName());
        }
    }

    @Override
    public void onFinished() {
        if (context instanceof BatteryScanActivity)
            ((BatteryScanActivity) context).showEndPage();
    }

    @Override
    public void onCountChanged(int remainingCount) {
        try {
            // Cleaned count is the total minus what remains: 5 apps with 2 remaining shows "3"
            // with the plural text, while 0 or 1 uses the singular text.
            int sum = appNames.size() - remainingCount;
            mTvSize.setText("" + sum);
            if (sum == 0 || sum == 1) {
                applicationSize.setText(R.string.battery_loading_layout_des_single);
            } else {
                applicationSize.setText(R.string.battery_loading_layout_des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
