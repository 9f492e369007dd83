/*
 * Binds the views of a search fragment's layout to its fields and wires ten clickable views to the
 * fragment's click methods. The constructor looks up each required view by id in source, checks
 * its type, and assigns it to the fragment; each clickable view also gets a debouncing listener
 * that forwards to one fragment method and is stored in a field here. unbind reverses this: it
 * nulls every fragment view field, detaches the listeners, and refuses a second call. The
 * constructor must run before the fragment touches these fields, and unbind must run before the
 * fragment's views are discarded.
 */
package com.module.browsermodule.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.browsermodule.R;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.util.X5WebView;
import com.briveto.basemodule.widget.HorizontalProgress;

public class BrowseSearchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
     */
    private BrowseSearchFragment target;

    /**
     * This and the nine view fields below are kept only so unbind can remove the click listeners.
     */
    private View browserIconImgView;

    private View browserUrlView;

    private View browseBackView;

    private View browseForwardView;

    private View browseCleanView;

    private View browseAddBookmarksView;

    private View browseHomeView;

    private View searchCloseView;

    private View searchRefreshView;

    private View searchSettingView;

    @UiThread
    public BrowseSearchFragment_ViewBinding(final BrowseSearchFragment target, View source) {
        this.target = target;

        // Reused as the temporary for each clickable view before it is cast and stored.
        View view;
        target.mTransitionsContainer = Utils.findRequiredViewAsType(source, R.id.browser_search_layout, "field 'mTransitionsContainer'", ViewGroup.class);
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
        // findRequiredView then castView is used instead of findRequiredViewAsType because the
        // untyped view is also needed for the listener and the field below.
        view = Utils.findRequiredView(source, R.id.browser_icon_img, "field 'mSearchIconImg' and method 'clickBrowserIcon'");
        target.mSearchIconImg = Utils.castView(view, R.id.browser_icon_img, "field 'mSearchIconImg'", ImageView.class);
        browserIconImgView = view;
        // Debouncing drops a second click delivered before the main thread re-enables clicks, so a
        // quick double tap calls clickBrowserIcon once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowserIcon();
            }
        });
        // Bound for the fragment's use only; no click handler is attached.
        target.mScanLineImg = Utils.findRequiredViewAsType(source, R.id.browser_scan_line_img, "field 'mScanLineImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.browser_url_editView, "field 'mSearchUrlTv' and method 'clickBrowserUrl'");
        target.mSearchUrlTv = Utils.castView(view, R.id.browser_url_editView, "field 'mSearchUrlTv'", TextView.class);
        browserUrlView = view;
        // Tapping the URL text view forwards to clickBrowserUrl.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowserUrl();
            }
        });
        // The web view is bound as its concrete class so the fragment can call its own methods
        // without casting.
        target.mBrowseWebView = Utils.findRequiredViewAsType(source, R.id.browse_webview, "field 'mBrowseWebView'", X5WebView.class);
        // Back, forward, clean, bookmark and home controls below follow the same three steps:
        // find, cast to LinearLayout, store, and forward clicks.
        view = Utils.findRequiredView(source, R.id.browse_back_llyt, "field 'mSearchBackLlyt' and method 'clickBrowseBack'");
        target.mSearchBackLlyt = Utils.castView(view, R.id.browse_back_llyt, "field 'mSearchBackLlyt'", LinearLayout.class);
        browseBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowseBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_forward_llyt, "field 'mForwardLlyt' and method 'clickBrowseForward'");
        target.mForwardLlyt = Utils.castView(view, R.id.browse_forward_llyt, "field 'mForwardLlyt'", LinearLayout.class);
        browseForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowseForward();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_clean_llyt, "field 'mCleanLlyt' and method 'clickBrowseClean'");
        target.mCleanLlyt = Utils.castView(view, R.id.browse_clean_llyt, "field 'mCleanLlyt'", LinearLayout.class);
        browseCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowseClean();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_add_bookmarks_llyt, "field 'mAddBookMarksLlyt' and method 'clickAddBookMarks'");
        target.mAddBookMarksLlyt = Utils.castView(view, R.id.browse_add_bookmarks_llyt, "field 'mAddBookMarksLlyt'", LinearLayout.class);
        browseAddBookmarksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddBookMarks();
            }
        });
        view = Utils.findRequiredView(source, R.id.browse_home_llyt, "field 'mHomeLlyt' and method 'clickBackHome'");
        target.mHomeLlyt = Utils.castView(view, R.id.browse_home_llyt, "field 'mHomeLlyt'", LinearLayout.class);
        browseHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackHome();
            }
        });
        // The close, refresh and settings controls use the same pattern; close and refresh are
        // ImageViews, settings a LinearLayout.
        view = Utils.findRequiredView(source, R.id.browser_search_close_img, "field 'mSearchCloseImg' and method 'clickSearchClose'");
        target.mSearchCloseImg = Utils.castView(view, R.id.browser_search_close_img, "field 'mSearchCloseImg'", ImageView.class);
        searchCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_search_refresh_img, "field 'mSearchRefreshImg' and method 'clickRefreshWebView'");
        target.mSearchRefreshImg = Utils.castView(view, R.id.browser_search_refresh_img, "field 'mSearchRefreshImg'", ImageView.class);
        searchRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefreshWebView();
            }
        });
        view = Utils.findRequiredView(source, R.id.browser_search_setting_llyt, "field 'mSearchSettingLlyt' and method 'clickSearchSetting'");
        target.mSearchSettingLlyt = Utils.castView(view, R.id.browser_search_setting_llyt, "field 'mSearchSettingLlyt'", LinearLayout.class);
        searchSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchSetting();
            }
        });
        // These image, progress and search-layout views are plain fields; the fragment changes
        // them but they receive no click handlers here.
        target.mAddBookMarksImg = Utils.findRequiredViewAsType(source, R.id.browse_add_bookmarks_img, "field 'mAddBookMarksImg'", ImageView.class);
        target.mSearchBackImg = Utils.findRequiredViewAsType(source, R.id.browse_back_img, "field 'mSearchBackImg'", ImageView.class);
        target.mSearchForwardImg = Utils.findRequiredViewAsType(source, R.id.browse_forward_img, "field 'mSearchForwardImg'", ImageView.class);
        target.mBrowserProgressBar = Utils.findRequiredViewAsType(source, R.id.browser_progress_bar, "field 'mBrowserProgressBar'", HorizontalProgress.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_layout, "field 'mSearchLayout'", SearchLayout.class);
    }

    /**
     * Must be called once; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        BrowseSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the guard above catches any later call, even if clearing below fails.
        this.target = null;

        // Every field set in the constructor is nulled so the fragment keeps no references to
        // views of a discarded layout.
        target.mTransitionsContainer = null;
        target.mCommonToolbar = null;
        target.mSearchIconImg = null;
        target.mScanLineImg = null;
        target.mSearchUrlTv = null;
        target.mBrowseWebView = null;
        target.mSearchBackLlyt = null;
        target.mForwardLlyt = null;
        target.mCleanLlyt = null;
        target.mAddBookMarksLlyt = null;
        target.mHomeLlyt = null;
        target.mSearchCloseImg = null;
        target.mSearchRefreshImg = null;
        target.mSearchSettingLlyt = null;
        target.mAddBookMarksImg = null;
        target.mSearchBackImg = null;
        target.mSearchForwardImg = null;
        target.mBrowserProgressBar = null;
        target.mSearchLayout = null;

        // Each anonymous listener captures target, so it is removed from the view before the
        // reference is dropped; otherwise the view would keep the fragment reachable.
        browserIconImgView.setOnClickListener(null);
        browserIconImgView = null;
        browserUrlView.setOnClickListener(null);
        browserUrlView = null;
        browseBackView.setOnClickListener(null);
        browseBackView = null;
        browseForwardView.setOnClickListener(null);
        browseForwardView = null;
        browseCleanView.setOnClickListener(null);
        browseCleanView = null;
        browseAddBookmarksView.setOnClickListener(null);
        browseAddBookmarksView = null;
        browseHomeView.setOnClickListener(null);
        browseHomeView = null;
        searchCloseView.setOnClickListener(null);
        searchCloseView = null;
        searchRefreshView.setOnClickListener(null);
        searchRefreshView = null;
        searchSettingView.setOnClickListener(null);
        searchSettingView = null;
    }
}
