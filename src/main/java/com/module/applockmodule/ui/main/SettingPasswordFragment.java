/*
 * Two-step pattern setup. The first drawing is encoded and kept in firstPattern, and the second is
 * compared with it. On a match it saves the pattern, sets app_lock_state, finishes the host
 * activity, opens AppLockActivity and starts LockService. Patterns of one to three dots are
 * rejected with a toast. A mismatch shows an error hint and keeps the first pattern for the next
 * try.
 */
package com.module.applockmodule.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.module.applockmodule.R;
import com.module.applockmodule.R2;
import com.module.applockmodule.utils.PasswordVerifier;
import com.module.applockmodule.mvp.SettingContract;
import com.module.applockmodule.mvp.SettingPasswordPresenter;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.widget.PatternLockView;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.List;

/**
 * 输入密码的fragment
 */
public class SettingPasswordFragment extends BasePresenterFragment implements SettingContract.SettingView {

    @BindView(R2.id.lock_view)
    PatternLockView mPatternLockView;
    @BindView(R2.id.textMain)
    TextView textMain;
    @BindView(R2.id.textSecond)
    TextView textSecond;

    private int step = 1;//1设置密码 2第二次设置密码
    private int confirmStep = 2;
    /**
     * Empty means the first drawing is still expected; otherwise it holds the encoded first
     * drawing for comparison.
     */
    private String firstPattern;

    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_password;
    }

    protected SettingPasswordPresenter createSettingPresenter() {
        return new SettingPasswordPresenter();
    }

    @Override
    protected void initData() {
        resetPattern();
    }

    /**
     * Returns to the first step and installs a fresh listener; initData calls it once the views
     * are bound.
     */
    public void resetPattern() {
        step = 1;
        firstPattern = "";
        confirmStep = 2;
        mPatternLockView.reset();
        mPatternLockView.setVisibility(View.VISIBLE);
        mPatternLockView.setOnDrawFinishedListener(new PatternLockView.OnPatternListener() {
            @Override
            public boolean checkPattern(List<Integer> pattern) {
                // Example: a three-dot pattern is rejected, a four-dot one is accepted; an empty
                // pattern skips this check.
                if (!pattern.isEmpty() && pattern.size() <= 3) {
                    Toast.makeText(getContext(), R.string.applock_password_one_tip, Toast.LENGTH_SHORT).show();
                    // The reset waits 500 ms so the rejected pattern stays visible while the toast
                    // appears.
                    mPatternLockView.postDelayed(() -> resetPatternLock(), 500);
                    return false;
                }
                // true only when the second drawing matched and setup finished.
                return handlePattern(pattern, 2);
            }

            @Override
            public void onBackClicked() {

            }

            private void resetPatternLock() {
                mPatternLockView.reset();
            }
        });
    }

    private boolean handlePattern(List<Integer> pattern, int step) {
        // A non-empty firstPattern means this drawing is the confirmation.
        if (!TextUtils.isEmpty(firstPattern)) {
            //重复输入的情况
            String secondPattern = PasswordVerifier.encodePattern(pattern);
            if (TextUtils.equals(firstPattern, secondPattern)) {
                //都一样，退出并保存密码
                PreferenceHelper.getInstance(context).putBoolean("app_lock_state", true);
                ((Activity) context).finish();
                AnalyticsEvents.trackEvent2(AnalyticsEvents.homeStartApplockSetSuccessfulPageShow);
                startActivity(new Intent(context, AppLockActivity.class));
                this.step = 1;
                this.firstPattern = "";
                PasswordVerifier.savePattern(context, pattern);
                //开启锁服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, LockService.class));
                } else {
                    context.startService(new Intent(context, LockService.class));
                }
                return true;
            } else {
                // On a mismatch firstPattern is kept, so every later drawing is compared with the
                // same first one.
                textSecond.setTextColor(getResources().getColor(R.color.applock_password_pattern_wrong));
                textSecond.setText(R.string.applock_setting_hint_2);
                textSecond.setVisibility(View.VISIBLE);
                mPatternLockView.reset();
            }
        } else {
            // The step parameter shadows the field; the only caller passes 2, so the view is
            // always reset and the confirm hint is shown.
            this.step = 2;
            this.firstPattern = PasswordVerifier.encodePattern(pattern);
            if (step == 2) {
                mPatternLockView.reset();
                showSetupHint();
            }
        }
        // false for the first drawing and for a mismatch.
        return false;
    }

    private void showSetupHint() {
        textMain.setText(R.string.applock_setting_pd_2);
        textSecond.setVisibility(View.INVISIBLE);
    }
}
