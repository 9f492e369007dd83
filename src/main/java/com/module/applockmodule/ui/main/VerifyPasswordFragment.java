/*
 * Shows a pattern-entry screen for unlocking, hosted by a GestureUnlockActivity that every
 * callback casts the context to. setLockTarget supplies the package and mode before initData runs.
 * initData wires the back button and pattern view, schedules an ad, and fills in the target app's
 * icon and label. Each finished pattern goes to handlePattern, which checks it with
 * PasswordVerifier and then either opens AppLockActivity or records the unlock, broadcasts it and
 * closes the host; a wrong pattern is cleared after a short delay.
 */
package com.module.applockmodule.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.applockmodule.R;
import com.module.applockmodule.utils.PasswordVerifier;
import com.module.applockmodule.mvp.LockContract;
import com.module.applockmodule.mvp.LockPresenter;
import com.module.applockmodule.mvp.manager.AppLockManager;
import com.module.applockmodule.widget.PatternLockView;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.comm.utils.AppPackageUtils;

import java.util.List;

public class VerifyPasswordFragment extends BasePresenterFragment implements LockContract.LockContractView {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.containerAd)
    FrameLayout containerAd;
    @BindView(R.id.lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    private String targetPackage;
    private boolean openAppLock;

    /**
     * Must be called before initData, which reads targetPackage to load the icon and label;
     * openAppLock chooses which success branch handlePattern takes.
     */
    public void setLockTarget(String target,boolean openAppLock) {
        targetPackage = target;
        this.openAppLock = openAppLock;
    }

    public View getContainerAd() {
        return containerAd;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_password;
    }

    @Override
    protected LockPresenter createPresenter() {
        return new LockPresenter();
    }


    @Override
    protected void initData() {
        ((GestureUnlockActivity)context).hideTopBar();
        btnBack.setOnClickListener(view -> ((GestureUnlockActivity)context).onBackPressed());
        mPatternLockView.setLockApp(false);
        mPatternLockView.setOnDrawFinishedListener(new PatternLockView.OnPatternListener() {

            @Override
            public boolean checkPattern(List<Integer> pattern) {
                return handlePattern(true,pattern);
            }

            @Override
            public void onBackClicked() {
                ((GestureUnlockActivity)context).finish();
            }
        });

        handler.postDelayed(() -> ((GestureUnlockActivity)context).showNativeAd(containerAd),200);
        // A null or empty package skips the lookup, leaving the layout's default icon and name.
        if(targetPackage != null && !targetPackage.isEmpty()) {
            try {
                imgIcon.setImageDrawable(AppPackageUtils.instance.getAppIcon(context, targetPackage));
                PackageManager pm = context.getPackageManager();
                textName.setText(pm.getApplicationLabel(pm.getApplicationInfo(targetPackage, PackageManager.GET_UNINSTALLED_PACKAGES)).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether the pattern is accepted: true after opening AppLockActivity, the passed-in
     * seccuss flag after recording an unlock, and false on a mismatch.
     */
    private boolean handlePattern(boolean seccuss,List<Integer> pattern) {
        if (PasswordVerifier.verify(getContext(),pattern)) {
            if(openAppLock) {
                ((GestureUnlockActivity)context).finish();
                startActivity(new Intent(context ,AppLockActivity.class));
                return true;
            }else {
                // The unlock time and package are both saved in preferences and sent as extras of
                // the UNLOCK_ACTION broadcast; the two currentTimeMillis calls can differ by a few
                // milliseconds.
                PreferenceHelper.getInstance(context).put("lock_curr_milliseconds", System.currentTimeMillis());
                PreferenceHelper.getInstance(context).putString("last_load_package_name", targetPackage);
                Intent intent = new Intent("UNLOCK_ACTION");
                intent.putExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis());
                intent.putExtra("LOCK_SERVICE_LASTAPP", targetPackage);
                context.sendBroadcast(intent);
                AppLockManager.getInstance(context).lockApp(targetPackage);
                ((GestureUnlockActivity)context).finish();
            }
        } else {
            // A wrong pattern stays on screen for 300 ms before resetPattern clears the view for
            // another try.
            handler.postDelayed(() -> resetPattern(), 300);
           return false;
        }
        return seccuss;
    }

    private void resetPattern() {
        mPatternLockView.reset();
    }
}
