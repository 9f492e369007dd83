/*
 * Base activity that sets up each screen in onCreate: it sets the subclass's layout, optionally
 * tints the status bar, binds ButterKnife views and registers with the event bus. onDestroy undoes
 * this, clears the shared handler and cancels every animator that subclasses placed in the two
 * lists. Posted events reach onEvent on the main thread and go to handleEvent, which subclasses
 * override.
 */
package com.briveto.basemodule.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.StatusBarUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    protected FragmentManager fragmentManager;

    private Unbinder unbinder;
    /**
     * Subclasses add running animators here so onDestroy can stop them; null entries are skipped.
     */
    protected List<Animator> animators = new ArrayList<>();
    protected List<AnimatorSet> animatorSets = new ArrayList<>();

    /**
     * Bound to the looper of the thread that creates the activity; pending work is dropped in
     * onDestroy.
     */
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutResId());
        if (getStatusBarColorRes() != 0) {
            setStatusBarColor(getStatusBarColorRes());
        }
        unbinder = ButterKnife.bind(this);
        EventBusUtils.register(this);
        fragmentManager = getSupportFragmentManager();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * 返回状态栏颜色资源，返回 0 时不设置状态栏颜色
     */
    protected abstract @ColorRes
    int getStatusBarColorRes();

    public void setStatusBarColor(@ColorRes int colorRes) {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, colorRes), 51);
    }

    /**
     * Starts from the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it: "1" gives false and "0" gives true. If the reflective lookup
     * fails, the resource value stands.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNav;
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = res.getBoolean(id);
        } else {
            hasNav = false;
        }

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }

        } catch (Exception e) {
        }
        return hasNav;
    }

    protected void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so no queued callback runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtils.unregister(this);

        // Listeners are removed before cancel so their cancel and end callbacks are not invoked.
        for (Animator animator : animators) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        }

    }

    /**
     * With EventBus's default event inheritance, the Object parameter matches any posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        handleEvent(event);

    }

    protected void handleEvent(Object event) {
    }
}
