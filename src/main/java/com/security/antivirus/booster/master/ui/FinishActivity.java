/*
 * Keeps the most recently created instance in a static field so other code can close it through
 * finishActivity. The field is cleared on that call and in onDestroy, so a destroyed activity is
 * not held. Creation also tells the Application that this screen was shown, and the back key is
 * consumed so it cannot dismiss the screen.
 */
package com.security.antivirus.booster.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.briveto.base.ui.base.BaseActivity;

public class FinishActivity extends BaseActivity {
    private static Activity activity;

    public static void finishActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ((Application) Application.getAppContext()).onFinishShown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }
}
