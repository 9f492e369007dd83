/*
 * Shows a web page in an X5WebView with a collapsible toolbar, a search overlay, an animated
 * safety-scan indicator and a load progress bar, and passes bookmark, history and settings actions
 * to a SearchPresenter. initData reads the fragment arguments, builds the scan-line animators and
 * loads the first page. The WebView callbacks then move loadState through 0 loading, 1 safe, 2 SSL
 * danger and 3 failed, and turn the presenter on or off. That state picks the scan icon and
 * decides whether the scan-result popup may open. Click handlers read and update currentUrl and
 * searchTitle, which every later reload, bookmark check and address-bar text depends on.
 */
package com.module.browsermodule.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.browsermodule.R;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.FeatureFlag;
import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.bookmarks.BookMarksActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.ui.search.contract.SearchContract;
import com.module.browsermodule.ui.search.contract.SearchPresenter;
import com.module.browsermodule.util.AnimationUtils2;
import com.module.browsermodule.util.PopupUtils;
import com.module.browsermodule.util.X5WebView;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.config.ValueBuilder;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.basemodule.helper.ToastHelper;
import com.briveto.basemodule.widget.HorizontalProgress;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索界面
 */
public class BrowseSearchFragment extends BasePresenterFragment implements SearchLayout.OnCloseListener, SearchLayout.OnEnterListener, SearchContract.View2, X5WebView.X5WebViewListener {
    private static final String TAG = "BrowseSearchFragment";
    /**
     * Text shown in the address bar by updateUrlText. It holds a title or the typed search text,
     * not the page URL.
     */
    private String searchTitle = "";
    /**
     * URL used by refresh and by the bookmark checks. It is set when a load is requested, replaced
     * by the finished URL in onPageFinished, and reset to WebView.getUrl() when an SSL error is
     * declined.
     */
    private String currentUrl = "";
    private boolean isVerifyPassword;
    private boolean isToolbarShown = true;
    private ObjectAnimator webViewTranslateAnimator;
    private int defaultDuration = 150;
    /**
     * Last accepted progress value, from 0 to 100. Reaching 100 locks out further reports until
     * onPageStarted resets it to 0.
     */
    private int loadProgress = 0;
    /**
     * True between the start and end of the toolbar slide-in set.
     */
    private boolean isToolbarAnimating = false;
    // 0 = loading, 1 = safe, 2 = ssl danger, 3 = load failed
    private int loadState = 0;
    /**
     * Trust flag passed to the presenter's search call when bookmarking. It comes from
     * BookmarkItem.isHotWord and is reset to false for a null item.
     */
    private boolean isTrustedUrl;
    /**
     * True while an SSL dialog is open, so a second SSL error is cancelled at once instead of
     * stacking a second dialog.
     */
    private boolean isSslDialogShowing;
    /**
     * One-shot flag set when an SSL error is declined. The next onPageFinished clears it instead
     * of rewriting the address text.
     */
    private boolean isUrlRestored;
    /**
     * Item passed in through the arguments bundle under SEARCH_CONTENT. It may be null when no
     * bundle or no item was supplied.
     */
    private BookmarkItem searchContent;
    @BindView(R.id.browser_progress_bar)
    HorizontalProgress mBrowserProgressBar;

    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.browse_back_img)
    ImageView mSearchBackImg;
    @BindView(R.id.browse_forward_img)
    ImageView mSearchForwardImg;
    @BindView(R.id.browse_add_bookmarks_img)
    ImageView mAddBookMarksImg;
    @BindView(R.id.browser_icon_img)
    ImageView mSearchIconImg;
    @BindView(R.id.browser_search_refresh_img)
    ImageView mSearchRefreshImg;
    @BindView(R.id.browser_search_close_img)
    ImageView mSearchCloseImg;
    @BindView(R.id.browser_scan_line_img)
    ImageView mScanLineImg;
    @BindView(R.id.browse_add_bookmarks_llyt)
    LinearLayout mAddBookMarksLlyt;
    @BindView(R.id.browse_clean_llyt)
    LinearLayout mCleanLlyt;
    @BindView(R.id.browse_forward_llyt)
    LinearLayout mForwardLlyt;
    @BindView(R.id.browse_home_llyt)
    LinearLayout mHomeLlyt;
    @BindView(R.id.browse_back_llyt)
    LinearLayout mSearchBackLlyt;
    @BindView(R.id.browser_search_setting_llyt)
    LinearLayout mSearchSettingLlyt;
    @BindView(R.id.browser_url_editView)
    TextView mSearchUrlTv;
    @BindView(R.id.browser_safe_search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.browser_search_layout)
    ViewGroup mTransitionsContainer;

    @BindView(R.id.browse_webview)
    X5WebView mBrowseWebView;

    private ObjectAnimator toolbarAnimator;
    private AnimatorSet toolbarAnimatorSet;
    private ObjectAnimator fadeAnimator;
    private AnimatorSet fadeAnimatorSet;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator slideAnimator;
    private AnimatorSet scanForwardSet;
    private float scanOffset = 0.0F;
    private AnimatorSet scanReverseSet;
    /**
     * Each set's start listener sets its flag and its end listener clears it. The two flags keep
     * the forward and reverse scan sets from both starting the other at once.
     */
    private boolean isScanForwardRunning;
    private boolean isScanReverseRunning;

    /**
     * Delegates to createSearchPresenter. Every presenter call in this class casts the base
     * presenter field to SearchPresenter, so this must return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * 创建一个新的搜索界面
     */
    public static BrowseSearchFragment newInstance(BookmarkItem search, boolean isVerifyPassword) {
        // Both argument keys are read back in initData. putSerializable requires BookmarkItem to
        // be Serializable, and a null item is allowed and leads to an empty URL load.
        BrowseSearchFragment searchFragment = new BrowseSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("SEARCH_CONTENT", search);
        args.putBoolean("EXTRA_IS_VERIFY_PASSWORD", isVerifyPassword);
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_search_layout;
    }

    /**
     * 创建具体的 presenter
     */
    protected SearchPresenter createSearchPresenter() {
        // Overridable factory. The repository is built from the fragment's context, so this runs
        // only after the base class has set context.
        return new SearchPresenter(new SearchRepositoryImpl(context), this);
    }

    /**
     * Builds the scan-line ping-pong before any page load, so showProgress always finds both sets
     * ready. The line travels from just off the left edge to the screen width minus the search-bar
     * height. For example, with a 1080 px screen, a 40 px line and 138 px for layout_dimens_46, it
     * slides from -40 to 942 in 1000 ms, then flips on Y and comes back.
     */
    @Override
    protected void initData() {
        getView();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int scanLineWidth = ContextCompat.getDrawable(context, R.mipmap.browser_scan_line)
                .getMinimumWidth();
        int browserSearchHeight = context.getResources().getDimensionPixelOffset(R.dimen.layout_dimens_46);
        ObjectAnimator flipForward = AnimationUtils2
                .animateRotationY(mScanLineImg, -180, 0, 0, 100);
        ObjectAnimator flipReverse = AnimationUtils2.animateRotationY(mScanLineImg, 0, 180, 0, 100);
        ObjectAnimator moveForward = AnimationUtils2.animateTranslationX(mScanLineImg, -scanLineWidth,
                screenWidth - browserSearchHeight, 1 * 1000);
        moveForward.setInterpolator(new LinearInterpolator());

        ObjectAnimator moveBackWard = AnimationUtils2.animateTranslationX(mScanLineImg,
                screenWidth - browserSearchHeight, -scanLineWidth, 1 * 1000);
        moveBackWard.setInterpolator(new LinearInterpolator());

        scanForwardSet = new AnimatorSet();
        // Forward leg: a linear slide to the right, then a 0 to 180 turn on Y so the image faces
        // back for the return trip.
        scanForwardSet.playSequentially(moveForward, flipReverse);

        scanReverseSet = new AnimatorSet();
        // Reverse leg: a linear slide back to the left, then a -180 to 0 turn that restores the
        // original facing.
        scanReverseSet.playSequentially(moveBackWard, flipForward);

        // Parks the line off screen at the same x where moveForward starts, so the first frame
        // does not jump.
        mScanLineImg.setX(-scanLineWidth);

        mSearchLayout.setOnCloseClickListener(this);
        mSearchLayout.setOnEnterClickListener(this);
        mSearchLayout.setShowContentLayout(false);
        mSearchLayout.setTouchLayoutBg(R.color.common_sixty_black);
        mSearchLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        mBrowseWebView.setX5WebviewListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = (BookmarkItem) bundle.getSerializable("SEARCH_CONTENT");
            isVerifyPassword = bundle.getBoolean("EXTRA_IS_VERIFY_PASSWORD");
        }
        loadSearchContent(searchContent);
    }

    /**
     * Removes session, persistent and expired cookies. Below API 21 the synchronous deprecated
     * calls are used; from 21 on the asynchronous variants run with no completion callback, so
     * removal may still be in progress when this returns.
     */
    @SuppressWarnings("deprecation")
    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < 21) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieManager.removeExpiredCookie();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.removeExpiredCookie();
        }
    }

    /**
     * 加载搜索内容
     */
    public void loadSearchContent(BookmarkItem search) {
        // A null item clears all three fields, so the WebView is asked to load an empty URL and
        // the bar shows an empty title.
        if (search != null) {
            currentUrl = search.getUrl();
            isTrustedUrl = search.isHotWord();
            searchTitle = search.getTitle();
        } else {
            currentUrl = "";
            searchTitle = "";
            isTrustedUrl = false;
        }

        updateUrlText();
        mBrowseWebView.loadUrl(currentUrl);
        mBrowseWebView.requestFocus();
        // createInstance must come before getInstance, because CookieSyncManager.getInstance
        // throws IllegalStateException if no instance was created first.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除浏览数据
     */
    public void clearBrowsingData() {
        // Acts only when the presenter has a nonzero last-update time and TimeUtils.isDaysPassed
        // reports one day gone. It then clears presenter history, cookies and web storage,
        // finishes the host activity and starts a fresh BrowserSafeActivity.
        Long lastUpdateTime = ((SearchPresenter) presenter).getLastUpdateTime();
        if (lastUpdateTime != 0 && TimeUtils.isDaysPassed(lastUpdateTime, 1)) {
            ((SearchPresenter) presenter).clearHistory();
            clearCookies();
            WebStorage.getInstance().deleteAllData();
            ((Activity) context).finish();
            BrowserSafeActivity.start(context, false, false);
        }
    }

    /**
     * Restarts the presenter and then refreshes the bookmark icon. A page bookmarked from another
     * screen therefore shows the pressed icon on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SearchPresenter) presenter).start();
        setBookmarkIcon(((SearchPresenter) presenter).isValidUrl(currentUrl));
    }

    /**
     * Stops the presenter in step with onResume's start.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((SearchPresenter) presenter).stop();
    }

    /**
     * EventBus delivery, on the posting thread by default. It overwrites the flag that came from
     * the arguments bundle.
     */
    @Subscribe
    public void onEvent(FeatureFlag featureFlag) {
        isVerifyPassword = featureFlag.isEnabled();
    }

    /**
     * Forwards the presenter's value straight to the search layout's icon.
     */
    @Override
    public void showCount(int progress) {
        mSearchLayout.setSearchIcon(progress);
    }

    /**
     * Presenter callback after a bookmark is added: marks the icon pressed and shows a success
     * toast. The toast is wrapped because getString throws once the fragment is detached, and a
     * failed toast must not crash the callback.
     */
    @Override
    public void showEmpty() {
        setBookmarkIcon(true);
        try {
            ToastHelper.instance.showToast(context, getString(R.string.browse_create_shortcut_successed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by isShowing, so repeated close requests, including the one searchWith makes, do
     * nothing once the overlay is hidden. The hide animation is anchored to the toolbar's current
     * Y.
     */
    @Override
    public void onClose() {
        if (mSearchLayout.isShowing()) {
            mSearchLayout.setShow(false);
            mSearchLayout.animateHide(mTransitionsContainer, mCommonToolbar.getY());
        }
    }

    /**
     * Called by SearchLayout when the user submits. isUrl tells the presenter whether to use the
     * text as an address or build a search URL from it.
     */
    @Override
    public void onEnter(boolean isUrl, String text) {
        searchWith(isUrl, text);
    }

    /**
     * Sets currentUrl and searchTitle before loadUrl returns, so a refresh or bookmark tap during
     * loading uses the new target. The back and forward icons read canGoBack and canGoForward
     * right after loadUrl, and onPageFinished corrects them once the load settles.
     */
    private void searchWith(boolean isUrl, String searchContent) {
        // The search panel is closed first. The refresh and close buttons are then swapped again
        // by onPageStarted once loading begins.
        onClose();
        mSearchRefreshImg.setVisibility(View.VISIBLE);
        mSearchCloseImg.setVisibility(View.GONE);
        String url = ((SearchPresenter) presenter).buildUrl(isUrl, searchContent);
        currentUrl = url;
        searchTitle = searchContent;
        mBrowseWebView.loadUrl(url);
        if (mSearchUrlTv != null) {
            mSearchUrlTv.setText(searchContent);
        }
        setBackIcon(mBrowseWebView.canGoBack());
        setForwardIcon(mBrowseWebView.canGoForward());
        boolean isBookmark = ((SearchPresenter) presenter).isValidUrl(url);
        setBookmarkIcon(isBookmark);
    }

    /**
     * The scan-result popup opens only for a settled verdict: state 1 or 2. While loading (0) or
     * after a failure (3) the tap is ignored.
     */
    @OnClick({R.id.browser_icon_img})
    public void clickBrowserIcon() {
        if (loadState == 0 || loadState == 3) {
            return;
        }
        PopupUtils.showScanResult((AppCompatActivity) this.getActivity(), R.layout.browse_search_activity, loadState);
    }

    /**
     * Opens the overlay prefilled with the bar's current text, which is searchTitle and not the
     * URL. The isShowing check stops a second tap from replaying the show animation.
     */
    @OnClick({R.id.browser_url_editView})
    public void clickBrowserUrl() {
        if (!mSearchLayout.isShowing()) {
            mSearchLayout.setShow(true);
            mSearchLayout.setSearchText(mSearchUrlTv.getText().toString());
            mSearchLayout.animateShow(mTransitionsContainer, mCommonToolbar.getY());
        }
    }

    /**
     * No-op when there is no back history, so the tap never leaves the page.
     */
    @OnClick({R.id.browse_back_llyt})
    public void clickBrowseBack() {
        if (mBrowseWebView != null) {
            if (mBrowseWebView.canGoBack()) {
                mBrowseWebView.goBack();
            }
        }
    }

    /**
     * No-op when there is no forward history.
     */
    @OnClick({R.id.browse_forward_llyt})
    public void clickBrowseForward() {
        if (mBrowseWebView != null) {
            if (mBrowseWebView.canGoForward()) {
                mBrowseWebView.goForward();
            }
        }
    }

    /**
     * Wipes cookies, JavaScript storage, the cache including disk files, and this WebView's
     * back-forward list, then asks the host to finish. The cast requires the host activity to be a
     * BrowseSearchActivity.
     */
    @OnClick({R.id.browse_clean_llyt})
    public void clickBrowseClean() {
        clearCookies();
        WebStorage.getInstance().deleteAllData();
        mBrowseWebView.clearCache(true);
        mBrowseWebView.clearHistory();
        ((BrowseSearchActivity) getActivity()).finishFromSearch();
    }

    /**
     * Toggles on the presenter's isValidUrl result. When false, it bookmarks through search with a
     * placeholder title if searchTitle is empty; the pressed icon arrives later through showEmpty.
     * When true, it clears the icon at once and calls addHistory.
     */
    @OnClick({R.id.browse_add_bookmarks_llyt})
    public void clickAddBookMarks() {
        if (!((SearchPresenter) presenter).isValidUrl(currentUrl)) {
            if (TextUtils.isEmpty(searchTitle)) {
                searchTitle = getString(R.string.browse_bookmarks_blank_title);
            }
            ((SearchPresenter) presenter).search(searchTitle, currentUrl, isTrustedUrl);
        } else {
            setBookmarkIcon(false);
            ((SearchPresenter) presenter).addHistory(currentUrl);
        }
    }


    /**
     * The new activity is started before this one finishes, so the task is never empty in between.
     */
    @OnClick({R.id.browse_home_llyt})
    public void clickBackHome() {
        BrowserSafeActivity.start(context, false, false);
        getActivity().finish();
    }

    /**
     * The close button is visible only during a load; onPageStarted shows it and onPageFinished
     * hides it.
     */
    @OnClick({R.id.browser_search_close_img})
    public void clickSearchClose() {
        mBrowseWebView.stopLoading();
    }

    /**
     * The menu receives the presenter's current hasSuggestions and isOfflineMode values for
     * display, plus three actions: open bookmarks, turn on incognito, and toggle the suggestion
     * setting.
     */
    @OnClick({R.id.browser_search_setting_llyt})
    public void clickSearchSetting() {
        PopupUtils.showBrowseMenu((AppCompatActivity) getActivity(), R.layout.browse_search_activity,
                ((SearchPresenter) presenter).hasSuggestions(), ((SearchPresenter) presenter).isOfflineMode(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookMarksActivity.start(context);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchPresenter) presenter).setIncognito(true);
                    }
                }, new View.OnClickListener() {
                    // Sets the save-history option to the inverse of hasSuggestions, then posts
                    // value 6 or 7 according to what hasSuggestions returns after that update.
                    @Override
                    public void onClick(View v) {
                        ((SearchPresenter) presenter).setSaveHistory(((SearchPresenter) presenter).hasSuggestions() ? false : true);
                        if (((SearchPresenter) presenter).hasSuggestions()) {
                            EventBusUtils.post(new ValueBuilder().setValue(6));
                        } else {
                            EventBusUtils.post(new ValueBuilder().setValue(7));
                        }
                    }
                });
    }

    /**
     * Reloads currentUrl instead of calling reload. After a declined SSL error this is whatever
     * WebView.getUrl returned at that moment.
     */
    @OnClick({R.id.browser_search_refresh_img})
    public void clickRefreshWebView() {
        if (mBrowseWebView != null) {
            mBrowseWebView.loadUrl(currentUrl);
        }
    }

    /**
     * hideProgress runs first so the scan icon matches loadState before the line starts moving.
     * Rotation is reset because a previous run may have stopped mid-flip.
     */
    @Override
    public void showProgress() {
        hideProgress();
        mScanLineImg.setRotationY(0);
        // Each end listener starts the opposite set only if that set is not already running and
        // the presenter reports active. The line keeps sweeping back and forth until the presenter
        // is deactivated.
        scanForwardSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isScanForwardRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isScanForwardRunning) {
                    isScanForwardRunning = false;
                    scanForwardSet.cancel();
                    if (!isScanReverseRunning && ((SearchPresenter) presenter).isActive()) {
                        scanReverseSet.start();
                    }
                }
            }
        });
        scanReverseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isScanReverseRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isScanReverseRunning) {
                    isScanReverseRunning = false;
                    scanReverseSet.cancel();
                    if (!isScanForwardRunning && ((SearchPresenter) presenter).isActive()) {
                        scanForwardSet.start();
                    }
                }
            }
        });
        scanForwardSet.start();
    }

    /**
     * end() fires each set's end listener. While the presenter is still active that listener can
     * start the other set, so the loop stops for good only once isActive is false.
     */
    public void stopScanAnimation() {
        if (scanForwardSet != null) {
            scanForwardSet.end();
        }
        if (scanReverseSet != null) {
            scanReverseSet.end();
        }
    }

    /**
     * Runs the toolbar slide and the WebView top-margin change from 0 to layout_dimens_56
     * together, so the page moves down as the toolbar comes in. isToolbarShown is set when the set
     * starts, so a second onPageStarted during the slide does not start it again.
     */
    private void animateToolbarIn() {
        float overlayMargin = context.getResources().getDimension(R.dimen.layout_dimens_56);
        toolbarAnimator = AnimationUtils2.animateSlideOut(context, mCommonToolbar);
        webViewTranslateAnimator = AnimationUtils2.animateMarginTop(mBrowseWebView, 0f, overlayMargin);
        toolbarAnimatorSet = new AnimatorSet();
        toolbarAnimatorSet.playTogether(
                webViewTranslateAnimator, toolbarAnimator);
        toolbarAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isToolbarAnimating = true;
                isToolbarShown = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isToolbarAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        toolbarAnimatorSet.start();
    }

    /**
     * Sets a plain image with no cross-fade; used for the unknown states 0 and 3.
     */
    private void setSearchIcon(@DrawableRes int res) {
        mSearchIconImg.setImageResource(res);
    }

    /**
     * Shows one confirmation dialog per SSL error and answers the handler through one of its three
     * exits.
     */
    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrHandler, SslError sslErr) {
        if (isSslDialogShowing) {//避免 appear ssl dialog twice
            sslErrHandler.cancel();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String description = "";
        final int error = sslErr.getPrimaryError();
        // Maps the primary error to a description. Any other code, such as date-invalid or
        // generic-invalid, leaves the description empty, but the message is still built with it.
        switch (error) {
            case SslError.SSL_IDMISMATCH:
                description = getString(R.string.browser_ssl_error_idmismatch);
                break;
            case SslError.SSL_UNTRUSTED:
                description = getString(R.string.browser_ssl_error_untrusted);
                break;
            case SslError.SSL_EXPIRED:
                description = getString(R.string.browser_ssl_error_expired);
                break;
            case SslError.SSL_NOTYETVALID:
                description = getString(R.string.browser_ssl_error_notyetvalid);
                break;
            default:
                break;
        }
        builder.setTitle(getString(R.string.browser_scan_danger_title));
        builder.setMessage(getString(R.string.browser_ssl_message, description));
        builder.setPositiveButton(getString(R.string.common_dialog_continue), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Every exit from the dialog clears the showing flag, keeps the page marked as a
                // danger (2) and deactivates the presenter. It also answers the handler exactly
                // once, with proceed here and cancel on the other two paths.
                isSslDialogShowing = false;
                ((SearchPresenter) presenter).setActive(true);
                ((SearchPresenter) presenter).deactivate();
                sslErrHandler.proceed();
            }
        });
        builder.setNegativeButton(getString(R.string.common_dialog_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isSslDialogShowing = false;
                ((SearchPresenter) presenter).setActive(true);
                ((SearchPresenter) presenter).deactivate();
                // On cancel, currentUrl falls back to whatever the WebView still reports.
                // isUrlRestored stops the next onPageFinished from replacing the text again.
                isUrlRestored = true;
                sslErrHandler.cancel();
                currentUrl = webView.getUrl();
                updateUrlText();
            }
        });
        // Handles only the key-up of Back and consumes it, so the dialog's own back handling never
        // runs. Every other key returns false and keeps its default behaviour.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    arg0.dismiss();
                    isSslDialogShowing = false;
                    ((SearchPresenter) presenter).setActive(true);
                    ((SearchPresenter) presenter).deactivate();
                    isUrlRestored = true;
                    sslErrHandler.cancel();
                    currentUrl = webView.getUrl();
                    updateUrlText();
                    return true;
                }
                return false;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // These run right after show() returns, before any button can be clicked. The dialog's
        // handlers then clear isSslDialogShowing.
        loadState = 2;
        ((SearchPresenter) presenter).deactivate();
        isSslDialogShowing = true;
    }

    /**
     * Each new page restarts the verdict at 0 and reactivates the presenter, which keeps the scan
     * loop running. animateProgress(0, 1) animates the bar to 0 over 1 ms, which resets it almost
     * at once.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        loadState = 0;
        ((SearchPresenter) presenter).activate();
        // Reset so onProgressChanged accepts reports for this new page.
        loadProgress = 0;
        animateProgress(0, 1);

        if (!isToolbarShown) {
            animateToolbarIn();
        }
        // Checks the bookmark state against the URL actually starting, which may be a redirect
        // target rather than currentUrl.
        boolean isBookmark = ((SearchPresenter) presenter).isValidUrl(url);
        setBookmarkIcon(isBookmark);

        mSearchRefreshImg.setVisibility(View.GONE);
        mSearchCloseImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView webView, String url) {
    }

    /**
     * Promotes only state 0 to safe. A page already marked danger (2) by the SSL dialog or failed
     * (3) by onReceivedError keeps that verdict.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (loadState == 0) {
            loadState = 1;
            ((SearchPresenter) presenter).deactivate();
        }
        // Forces the finished state through the same path as a real progress report. If the engine
        // already reported 100, the guard in onProgressChanged makes this a no-op.
        onProgressChanged(webView, 100);
        // currentUrl follows the URL that actually finished, so a later refresh or bookmark uses
        // the redirect target.
        currentUrl = url;

        if (!isUrlRestored) {
            updateUrlText();
        } else {
            isUrlRestored = false;
        }

        // Null checks allow this callback to arrive after the views are unbound.
        if (mSearchRefreshImg!=null) {
            mSearchRefreshImg.setVisibility(View.VISIBLE);
        }
        if (mSearchCloseImg!=null) {
            mSearchCloseImg.setVisibility(View.GONE);
        }

        if (webView != null) {
            setBackIcon(webView.canGoBack());
            setForwardIcon(webView.canGoForward());
        }
    }

    @Override
    public void onHotWordClick(HotWord hotWord) {

    }

    /**
     * Marks the load failed, so clickBrowserIcon ignores taps and hideProgress shows the unknown
     * icon.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
        // State 3 survives onPageFinished, which only promotes state 0.
        loadState = 3;
        ((SearchPresenter) presenter).deactivate();
    }

    /**
     * Worked case: reports 10, 60 and 100 animate the bar to each value, and the 100 promotes
     * state 0 to 1. A later 100, for example the one forced by onPageFinished, returns at the
     * guard.
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Once progress has reached 100 every later report is ignored until onPageStarted resets
        // loadProgress to 0. Late or repeated 100s from the engine therefore can't restart the bar
        // or change loadState again.
        if (loadProgress >= 100) {
            return;
        }

        loadProgress = progress;
        setLoadProgress(loadProgress);
        if (loadProgress == 100) {
            if (loadState == 0) {
                loadState = 1;
                ((SearchPresenter) presenter).deactivate();
            }
        }
    }

    /**
     * A full second per step with a decelerating curve, so frequent reports blend into one smooth
     * motion.
     */
    private void setLoadProgress(int progress) {
        animateProgressBar(mBrowserProgressBar, progress, 1000);
    }

    /**
     * Passes from as the target and to as the duration into animateProgressBar.
     */
    private void animateProgress(final int from, final int to) {
        animateProgressBar(mBrowserProgressBar, from, to);
    }

    /**
     * Shows the bar if it was hidden and animates its progress property from its current value to
     * the target.
     */
    private void animateProgressBar(final HorizontalProgress progressBar, final int to, int duration) {
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // Cancelling first stops an older animation from still moving the bar or hiding it after
        // the new target is set.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        // With a single value, ObjectAnimator reads the start value from the bar's progress
        // getter, so each step continues from wherever the bar currently is.
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", to);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Hides the bar only after an animation aimed at 100 or more ends; earlier targets
            // leave it visible.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (to >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        progressAnimator.start();
    }

    /**
     * Listeners are removed first, so neither cancel nor end delivers callbacks such as hiding the
     * progress bar to a fragment being destroyed.
     */
    private void cancelAnimator(Animator animator) {
        animator.removeAllListeners();
        animator.cancel();
        animator.end();
    }

    /**
     * Stops the presenter, clears JavaScript storage, ends the scan loop and cancels every
     * animator before the WebView is destroyed. The WebView listener is detached first, so destroy
     * cannot trigger callbacks into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ((SearchPresenter) presenter).stop();
        // WebStorage是管理 JavaScript 存储 API 的类.
        // 删除所有 JavaScript 在 WebView 创造的所有本地数据库。
        WebStorage.getInstance().deleteAllData();
        stopScanAnimation();

        if (slideAnimator != null) {
            cancelAnimator(slideAnimator);
        }

        if (toolbarAnimator != null) {
            cancelAnimator(toolbarAnimator);
        }

        if (webViewTranslateAnimator != null) {
            cancelAnimator(webViewTranslateAnimator);
        }

        if (fadeAnimator != null) {
            cancelAnimator(fadeAnimator);
        }

        // Sets are torn down the same way as single animators: listeners off, then cancel and end.
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.removeAllListeners();
            fadeAnimatorSet.cancel();
            fadeAnimatorSet.end();
        }

        if (toolbarAnimatorSet != null) {
            toolbarAnimatorSet.removeAllListeners();
            toolbarAnimatorSet.cancel();
            toolbarAnimatorSet.end();
        }

        if (progressAnimator != null) {
            cancelAnimator(progressAnimator);
        }
        if (mBrowseWebView != null) {
            mBrowseWebView.setX5WebviewListener(null);
            mBrowseWebView.destroy();
        }
    }

    /**
     * The root view takes focus so it receives key events. Any key calls the WebView's
     * clearListener, and returning false leaves the event unconsumed so normal key handling, such
     * as Back, still happens.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mBrowseWebView != null) {
                    mBrowseWebView.clearListener();
                }
                return false;
            }
        });
    }

    /**
     * Picks the scan icon from loadState. States 1 and 2 cross-fade from the unknown icon to the
     * safe or danger icon; any value outside 0 to 3 leaves the icon unchanged.
     */
    @Override
    public void hideProgress() {
        switch (loadState) {
            case 0:
            case 3:
                setSearchIcon(R.mipmap.browser_scan_unkown_icon);
                break;
            case 1:
                setTransitionIcon(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_safe_small_icon);
                break;
            case 2:
                setTransitionIcon(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_danger_small_icon);
                break;
        }
    }

    /**
     * Returns when context is null, since the drawables need it. The TransitionDrawable starts on
     * the first layer, and startTransition(600) fades to the second over 600 ms.
     */
    private void setTransitionIcon(@DrawableRes int fromRes, @DrawableRes int toRes) {
        if (context == null) {
            return;
        }

        Drawable[] drawables = new Drawable[2];
        drawables[0] = ContextCompat.getDrawable(context, fromRes);
        drawables[1] = ContextCompat.getDrawable(context, toRes);

        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        mSearchIconImg.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(600);
    }

    /**
     * Writes searchTitle, not currentUrl, so the bar keeps showing the typed text or bookmark
     * title across redirects.
     */
    private void updateUrlText() {
        if (mSearchUrlTv != null) {
            mSearchUrlTv.setText(searchTitle);
        }
    }

    /**
     * The pressed icon means the presenter's isValidUrl returned true for the page; the null check
     * covers calls that arrive after the views are unbound.
     */
    private void setBookmarkIcon(boolean isBookmark) {
        if (mAddBookMarksImg != null) {
            mAddBookMarksImg.setImageResource(isBookmark ? R.mipmap.browse_search_bookmarks_press
                    : R.mipmap.browse_search_bookmarks_normal);
        }
    }

    private void setBackIcon(boolean backEnable) {
        if (mSearchBackImg != null) {
            mSearchBackImg.setImageResource(backEnable ? R.mipmap.browse_search_back_click : R.mipmap
                    .browse_search_back_no_click);
        }
    }

    private void setForwardIcon(boolean forwardEnable) {
        if (mSearchForwardImg!=null) {
            mSearchForwardImg.setImageResource(forwardEnable ? R.mipmap.browse_search_enter_click : R.mipmap
                    .browse_search_enter_no_click);
        }
    }

}
