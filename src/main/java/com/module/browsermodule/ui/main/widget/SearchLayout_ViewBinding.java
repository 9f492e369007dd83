/*
 * Connects a SearchLayout to its inflated views: it finds each required child by id, casts it into
 * the layout's fields, and attaches listeners that call the layout's click and touch methods. The
 * constructor has to run before any of those fields are used. unbind undoes all of it once,
 * clearing the fields and removing every listener the constructor set.
 */
package com.module.browsermodule.ui.main.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.browsermodule.R;
import com.module.browsermodule.widget.bgabanner.BGABanner;

public class SearchLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private SearchLayout target;

    /**
     * The views that got listeners are kept so that unbind can remove exactly those listeners.
     */
    private View touchLayoutView;
    private View barLayoutView;
    private View searchIconView;
    private View clearLayoutView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public SearchLayout_ViewBinding(SearchLayout target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing from source, and the quoted text names
        // the field or method in the message, so a layout without one of these ids fails here
        // rather than later with a null field.
        target.mSearchEtv = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_etv, "field 'mSearchEtv'", EditText.class);
        // This view both fills a field and takes a listener, so it is found once and then cast,
        // and the description names both uses.
        View view = Utils.findRequiredView(source, R.id.browser_safe_search_touch_layout, "field 'mTouchLayout' and method 'touchClose'");
        target.mTouchLayout = Utils.castView(view, R.id.browser_safe_search_touch_layout, "field 'mTouchLayout'", FrameLayout.class);
        touchLayoutView = view;
        // Each touch event goes straight to touchClose, and its result decides whether the event
        // is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.touchClose();
            }
        });
        target.mHotWordLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_hot_word_layout, "field 'mHotWordLayout'", LinearLayout.class);
        target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_hot_word_banner, "field 'mContentBanner'", BGABanner.class);
        target.mSearchIconImg = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_icon_img, "field 'mSearchIconImg'", ImageView.class);
        target.mClearImg = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_clear_img, "field 'mClearImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.browser_safe_search_bar_layout, "field 'mBarLayout' and method 'clickSearchBar'");
        target.mBarLayout = Utils.castView(view, R.id.browser_safe_search_bar_layout, "field 'mBarLayout'", LinearLayout.class);
        barLayoutView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread post, so a fast double tap reaches clickSearchBar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSearchBar();
            }
        });
        target.mSearchContentLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_content_layout, "field 'mSearchContentLayout'", LinearLayout.class);
        // The icon and clear containers are bound only for their click handlers and are not stored
        // in fields of the layout.
        view = Utils.findRequiredView(source, R.id.browser_safe_search_icon_layout, "method 'clickSearchIcon'");
        searchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSearchIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_safe_search_clear_layout, "method 'clickClear'");
        clearLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClear();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        SearchLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later call meets the null check above
        // and throws instead of reaching the already cleared views below.
        this.target = null;

        target.mSearchEtv = null;
        target.mTouchLayout = null;
        target.mHotWordLayout = null;
        target.mContentBanner = null;
        target.mSearchIconImg = null;
        target.mClearImg = null;
        target.mBarLayout = null;
        target.mSearchContentLayout = null;

        // Listeners are removed from the views so they no longer reach the layout through the
        // anonymous classes.
        touchLayoutView.setOnTouchListener(null);
        touchLayoutView = null;
        barLayoutView.setOnClickListener(null);
        barLayoutView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;
        clearLayoutView.setOnClickListener(null);
        clearLayoutView = null;
    }
}
