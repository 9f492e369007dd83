/*
 * Hosts a ready-made ad View full screen like the banner activity, but in a FrameLayout under a
 * transparent status bar. show() stores the view and listener in statics and increments a static
 * show counter. Each instance copies the counter in onCreate. onDestroy clears the statics only if
 * no later show() has incremented the counter since. The close button, the back key and a dismiss
 * from the base class each report onClosed() when a listener is set.
 */
package com.briveto.admodule.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briveto.admodule.R;

public class NativeInterAdActivity extends BaseAdActivity {

    private FrameLayout container;
    private static View adView;
    private static CloseListener closeListener;
    /**
     * Counts show() calls; onDestroy compares it with shownCount. Example: show() makes it 1 and
     * this instance records 1; a second show() makes it 2, so this instance's onDestroy leaves the
     * new view and listener in place.
     */
    private static int showCount;
    private int shownCount;
    private final String tag = NativeInterAdActivity.class.getSimpleName();

    public static void show(Context context, View view, CloseListener closeListener) {
        Intent intent = new Intent(context, NativeInterAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adView = view;
        NativeInterAdActivity.closeListener = closeListener;
        showCount++;

        try {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the show() count current when this instance took its view.
        shownCount = showCount;
        setTransparentStatusBar();
        setContentView(R.layout.activity_native_inter_ad);
        container = (FrameLayout) findViewById(R.id.ad_container);
        container.removeAllViews();

        if (adView != null) {
            container.addView(adView);
        } else {
            // finish() does not return early, so the close button below is still wired up.
            finish();
        }
        findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (closeListener != null)
                    closeListener.onClosed();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // The view is detached so it can be reattached elsewhere. The statics are cleared so the
        // next show() starts fresh, unless a later show() has already replaced them.
        container.removeAllViews();
        if (shownCount == showCount) {
            adView = null;
            closeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeListener != null) {
                closeListener.onClosed();
            }
        }
        // The listener is told first, then the key goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (closeListener != null)
            closeListener.onClosed();
    }

    private void setTransparentStatusBar() {
        Window window = getWindow();
        // From Lollipop the status bar colour can be set directly, so it is made transparent and
        // the layout extends under it; older versions only get the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status flag would override the colour set below, so it is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decorView = window.getDecorView();
            // The new flags are ORed with the current ones so existing system UI settings are
            // kept.
            decorView.setSystemUiVisibility(option | decorView.getSystemUiVisibility());
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
