/*
 * Base for result screens that lets subclasses take over the back key through interceptBack,
 * unless backBlocked is set.
 */
package com.briveto.basemodule.base;

import android.view.KeyEvent;

/**
 * 结果页基类，可拦截返回键
 */
public abstract class BaseResultActivity extends BaseActivity {

    protected boolean backBlocked = false;
    protected boolean backHandled = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            // Default handling runs when backBlocked is true or interceptBack returns false;
            // otherwise the key is consumed and backHandled is reset.
            if (backBlocked || !interceptBack()) {
                return super.onKeyDown(keyCode, event);
            }
            backHandled = false;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 拦截返回操作
     *
     * @return 是否拦截
     */
    public abstract boolean interceptBack();
}
