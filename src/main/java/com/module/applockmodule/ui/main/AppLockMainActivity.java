/*
 * First setup screen: the user picks apps to lock, then goes on to drawing a pattern. It starts
 * LoadAppListService, asks the presenter for the app list after a delay and shows the result. Each
 * tap toggles one app's lock and updates lockedCount, which sets the action button's label and
 * enabled state. The button either opens the usage-access settings, with onActivityResult
 * continuing to GestureUnlockActivity once access is granted, or opens GestureUnlockActivity
 * directly. The screen finishes when finishUnlockMainEvent is posted.
 */
package com.module.applockmodule.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.applockmodule.R;
import com.module.applockmodule.R2;
import com.module.applockmodule.mvp.AppLockContract;
import com.module.applockmodule.mvp.AppLockPresenter;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.mvp.manager.AppLockManager;
import com.module.applockmodule.service.LoadAppListService;
import com.module.applockmodule.utils.UsagePermissionUtils;
import com.module.applockmodule.ui.main.adapter.AppLockMainAdapter;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.basemodule.events.EventTags;
import com.briveto.comm.ui.BottomActivity;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

/**
 * 锁引导页
 */
public class AppLockMainActivity extends BaseViewActivity implements AppLockContract.AppLockView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_action)
    Button btnAction;

    /**
     * Matched in onActivityResult to spot the return from the usage-access settings screen.
     */
    private int usageRequestCode = 1;

    /**
     * Number of rows marked locked; recounted in showLockList and moved by one on each tap, so it
     * must stay in step with the flags in lockList.
     */
    private int lockedCount = 0;
    private List<CommLockInfo> lockList = new ArrayList<>();
    private AppLockMainAdapter lockAdapter = new AppLockMainAdapter(lockList);

    @Override
    protected BasePresenter createPresenter() {
        return createAppLockPresenter();
    }

    /**
     * finishUnlockMainEvent is posted by AppLockActivity on leaving, so this setup screen closes
     * with it; the base handler still gets every event.
     */
    @Override
    public void onEvent(String info) {
        if (info.equals(EventTags.finishUnlockMainEvent)) {
            finish();
        }
        super.onEvent(info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_lock_main;
    }

    protected AppLockPresenter createAppLockPresenter() {
        return new AppLockPresenter();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews() {
        startService(new Intent(this, LoadAppListService.class));

        toolbar.setNavigationIcon(com.briveto.comm.R.drawable.ic_arrow_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.main_title);
        }
        setTransparentStatusBar();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Same toggle as in AppLockActivity, plus the counter for the button.
        lockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CommLockInfo info = lockList.get(i);
                if (info.isLocked()) {
                    info.setLocked(false);
                    AppLockManager.getInstance(AppLockMainActivity.this).unlockApp(lockList.get(i).getPackageName());
                    lockedCount--;
                } else {
                    info.setLocked(true);
                    AppLockManager.getInstance(AppLockMainActivity.this).lockApp(lockList.get(i).getPackageName());
                    lockedCount++;
                }
                // Example: with two apps locked the button reads protect_more formatted with "2"
                // and is enabled; at zero it shows protect and is disabled, so the user cannot go
                // on without a choice.
                if (lockedCount > 0) {
                    btnAction.setText(getResources().getString(R.string.protect_more, ("" + lockedCount)));
                    btnAction.setEnabled(true);
                } else {
                    btnAction.setText(R.string.protect);
                    btnAction.setEnabled(false);
                }
                lockAdapter.notifyItemChanged(i);
            }
        });
        mRecyclerView.setAdapter(lockAdapter);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.trackEvent2(AnalyticsEvents.homeStartApplockProtectButtonClick);
                // The settings route is taken only when access is missing and the settings screen
                // can be opened; with access already granted, or no such screen, the user goes
                // straight to pattern setup.
                if (!UsagePermissionUtils.hasUsageAccess(AppLockMainActivity.this)
                        && UsagePermissionUtils.isUsageSettingsAvailable(AppLockMainActivity.this)) {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageRequestCode);
                    // BottomActivity is started 600 ms after the settings screen is opened.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(AppLockMainActivity.this, BottomActivity.class));
                        }
                    }, 600);
                } else {
                    Intent intent = new Intent(AppLockMainActivity.this, GestureUnlockActivity.class);
                    startActivity(intent);
                }
            }
        });
        showLoading();
        // The list is requested 1500 ms after the loading indicator appears; showLockList hides it
        // when the data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AppLockPresenter) presenter).loadAppList(AppLockMainActivity.this);
            }
        }, 1500);
    }

    @Override
    public void showLockList(List<CommLockInfo> list) {
        hideProgressDialog();
        lockList.clear();
        lockList.addAll(list);
        // The counter is reset before recounting, so repeated loads do not add up; three locked
        // rows give "3" on the button.
        lockedCount = 0;
        for (CommLockInfo info : lockList) {
            if (info.isLocked()) {
                lockedCount++;
            }
        }
        lockAdapter.notifyDataSetChanged();
        if (lockedCount > 0) {
            btnAction.setText(getResources().getString(R.string.protect_more, ("" + lockedCount)));
            btnAction.setEnabled(true);
        } else {
            btnAction.setText(R.string.protect);
            btnAction.setEnabled(false);
        }
    }

    /**
     * Does nothing here, so this screen only shows full lists delivered through showLockList.
     */
    @Override
    public void appendLockList(List<CommLockInfo> list) {

    }

    private void setTransparentStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button records the event and calls onBackPressed, then still falls through to
        // the base handler's return value.
        if (item.getItemId() == android.R.id.home) {
            AnalyticsEvents.trackEvent2(AnalyticsEvents.homeStartApplockPageClickBack);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; access is queried again, and without it the user only sees a
        // toast and stays here.
        if (requestCode == usageRequestCode) {
            if (UsagePermissionUtils.hasUsageAccess(this)) {
                startActivity(new Intent(this, GestureUnlockActivity.class));
            } else {
                ToastsKt.toast(this, R.string.applock_no_permission);
            }
        }
    }
}
