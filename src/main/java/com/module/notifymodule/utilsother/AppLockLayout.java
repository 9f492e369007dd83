/*
 * A RelativeLayout that reports back key events to one optional listener while still handing every
 * key event on to normal dispatch.
 */
package com.module.notifymodule.utilsother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class AppLockLayout extends RelativeLayout {
    private OnClickBackListener backListener;

    public AppLockLayout(Context context) {
        this(context, null);
    }

    public AppLockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The check looks only at the key code, so the listener runs for both the press and the
        // release of one back key; the event goes to super either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBackClick();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 点击返回键的监听
     */
    public void setOnClickBackListener(OnClickBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnClickBackListener {
        void onBackClick();
    }
}
