/*
 * Shows one web page whose URL, title and overload flag come from the launching intent, under a
 * toolbar whose up arrow closes the screen. The BrowserPresenter made by newPresenter loads data
 * on each resume and is released on each pause, and showSearchEngineUrl loads whatever URL it is
 * given into the page. While overloading is on, links followed inside the page go to the presenter
 * instead of loading directly. Downloads are opened in another app, and certificate errors are put
 * to the user in a dialog.
 */
package com.module.browsermodule.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.ui.setting.mvp.BrowserPresenter;
import com.module.browsermodule.ui.setting.mvp.BrowserSettingContract;
import com.module.browsermodule.util.NetworkUtils2;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;

public class BrowserActivity extends BaseViewActivity implements BrowserSettingContract.View {

    public static final String TAG = BrowserActivity.class.getSimpleName();
    /**
     * Extra keys carry the class name as a prefix; initWebView reads the URL, title and overload
     * flag through them.
     */
    private static final String EXTRA_URL = TAG + ".EXTRA_URL";
    private static final String EXTRA_TITLE = TAG + ".EXTRA_TITLE";
    private static final String EXTRA_OVERLOAD = TAG + ".EXTRA_OVERLOAD";
    @BindView(R2.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.browser_web)
    WebView mWebView;
    @BindView(R2.id.network_no_info_layout)
    View mNetworkView;
    private String url;
    /**
     * Defaults to true when the intent lacks the extra, so navigation is intercepted unless the
     * launcher passes false.
     */
    private boolean overloadEnabled;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The cast in these lifecycle methods holds because createPresenter returns the
     * BrowserPresenter from newPresenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((BrowserPresenter) presenter).loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((BrowserPresenter) presenter).release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_privacy_activity;
    }

    /**
     * Protected, so a subclass can override it to supply another BrowserPresenter, which
     * createPresenter then returns.
     */
    protected BrowserPresenter newPresenter() {
        return new BrowserPresenter(BrowserActivity.this);
    }

    @Override
    protected void initViews() {
        setupToolbar();
        initWebView();
    }

    /**
     * 初始化toolbar
     */
    protected void setupToolbar() {
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
        }

        ActionBar mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int mId = item.getItemId();
        // The up arrow closes the screen instead of stepping back through the page history.
        if (mId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back first steps through the page history; once there is none left, the key goes to the
        // activity as usual.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void forwardUrl(String url) {
        // Does nothing when no presenter exists.
        if (null != presenter) {
            ((BrowserPresenter) presenter).setSearchEngineUrl(url);
        }
    }

    @Override
    public void showSearchEngineUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 浏览器处理
     */
    private void initWebView() {
        //加载的地址
        url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        overloadEnabled = getIntent().getBooleanExtra(EXTRA_OVERLOAD, true);
        setTitle(title);
        //判断网络是否连
        if (!NetworkUtils2.isNetworkAvailable()) {
            // When offline at start, the placeholder replaces the page and the progress dialog is
            // hidden; loading still proceeds below, and onPageFinished swaps the views back only
            // if the network has returned.
            mNetworkView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            hideProgressDialog();
        }

        mWebView.setWebViewClient(webViewClient);

        /**
         * 处理下载事件，为了简单使用第三方浏览器进行下载操作
         */
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The download URL is opened with ACTION_VIEW in whichever app handles it, in a
                // new task.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Script and DOM storage are enabled, and pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //加载需要显示的网页
        mWebView.loadUrl(url);
    }

    /**
     * WebViewClient帮助WebView处理各种通知，请求事件：
     * 1.URL跳转处理
     * 2.WebView接收https，处理方法等
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished load shows the page only if the network is up at that moment; otherwise
            // the offline placeholder stays visible.
            if (NetworkUtils2.isNetworkAvailable()) {
                mNetworkView.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                showLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the link itself; the presenter
            // receives it instead and showSearchEngineUrl can load a URL back in.
            if (overloadEnabled) {
                forwardUrl(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            // Error types outside these four cases leave errorCode empty, and the message is
            // formatted with it as is.
            String errorCode = "";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    errorCode = getString(R.string.browser_ssl_error_untrusted);
                    break;
                case SslError.SSL_EXPIRED:
                    errorCode = getString(R.string.browser_ssl_error_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorCode = getString(R.string.browser_ssl_error_idmismatch);
                    break;
                case SslError.SSL_NOTYETVALID:
                    errorCode = getString(R.string.browser_ssl_error_notyetvalid);
                    break;
            }
            // The handler is left pending until the user chooses: continue proceeds with the load
            // and cancel aborts it.
            AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
            builder.setTitle(getString(R.string.browser_scan_danger_title));
            builder.setMessage(getString(R.string.browser_ssl_message, errorCode));
            builder.setPositiveButton(getString(R.string.common_dialog_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(getString(R.string.common_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    });
            // Back, on key release, is treated like cancel, so closing the dialog that way still
            // answers the handler.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            builder.create().show();
        }
    };

}
