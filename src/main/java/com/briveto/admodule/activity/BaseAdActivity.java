/*
 * Base for the full-screen ad activities. It hides the title bar and goes fullscreen before the
 * window content exists. It registers with a DismissHelper in onCreate and unregisters in
 * onDestroy, and it finishes when the helper calls onDismiss.
 */
package com.briveto.admodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.briveto.admodule.DismissHelper;

public class BaseAdActivity extends Activity implements DismissHelper.DismissListener {
    private DismissHelper dismissHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so it runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        dismissHelper = new DismissHelper(this);
        dismissHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate never assigned the helper.
        if (dismissHelper != null)
            dismissHelper.unregister();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
