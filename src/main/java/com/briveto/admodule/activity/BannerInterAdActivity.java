/*
 * Shows a ready-made ad View full screen in its own activity and tells a CloseListener when the
 * user closes it. show() stores the view and listener in static fields and then starts the
 * activity. onCreate takes the stored view into its container, or finishes at once if none was
 * stored. The close button, the back key and a dismiss from the base class each call onClosed()
 * when a listener is set. onDestroy clears the statics only if no newer show() has replaced the
 * view.
 */
package com.briveto.admodule.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.briveto.admodule.R;

public class BannerInterAdActivity extends BaseAdActivity {

    private LinearLayout container;
    /**
     * Records which static view this instance took, so onDestroy can tell whether a later show()
     * has since put a different view in adView.
     */
    private View shownView;
    /**
     * Static so that show(), which runs without an instance, can pass the view to the activity
     * created later; only one view is held, so a second show() before onCreate replaces the first.
     */
    private static View adView;
    private static CloseListener closeListener;
    private final String tag = BannerInterAdActivity.class.getSimpleName();


    public static void show(Context context, View view, CloseListener closeListener) {
        Intent intent = new Intent(context, BannerInterAdActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adView = view;
        BannerInterAdActivity.closeListener = closeListener;

        try {
            // The launch is first tried through a PendingIntent; if creating or sending it throws,
            // the same intent is started directly.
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
        setContentView(R.layout.activity_banner_inter);
        container = (LinearLayout) findViewById(R.id.ad_container);
        container.removeAllViews();
        shownView = adView;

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
        // Detaching the view lets it be added to a later instance. Clearing the statics keeps the
        // next show() from seeing stale state; a later show()'s statics are left alone.
        container.removeAllViews();
        if (adView == shownView) {
            adView = null;
            closeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // super.onDismiss() finishes the activity, then the listener is told.
        super.onDismiss();
        if (closeListener != null)
            closeListener.onClosed();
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
}
