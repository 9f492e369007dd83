/*
 * WebView subclass that sets up its own page, chrome and download handling and forwards page
 * events to one optional X5WebViewListener. The two-argument constructor, used when the view is
 * inflated from XML, installs the clients, the download listener and the web settings; the
 * one-argument constructor only sets a background color. Page start and finish, errors, progress
 * and titles go to the listener when one is set, and SSL errors are cancelled when it is not. A
 * download request opens a confirmation dialog whose positive button queues the file into the
 * system DownloadManager.
 */
package com.module.browsermodule.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.module.browsermodule.R;
import com.briveto.base.Logger;
import com.briveto.basemodule.app.ApplicationHolder;

public class X5WebView extends WebView {

    private static final String TAG = "X5WebView";

    /**
     * Read on each callback, so setting, replacing or clearing it takes effect from the next
     * event; at most one listener receives events.
     */
    private X5WebViewListener listener;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return false, so the WebView loads every URL itself; URLs containing
            // "download" only skip the log line.
            if (url.indexOf("download") != -1) {
                return false;
            }
            Logger.i(TAG, "shouldOverrideUrlLoading url=" + url);
            return false;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
            // Asks whether stored HTTP-auth credentials may be used, ignores the boolean result,
            // and leaves the request to the base class.
            httpAuthHandler.useHttpAuthUsernamePassword();
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i(TAG, "onPageStarted");
            // The listener is notified before the base implementation for page start, page finish
            // and progress, but after it for errors and titles.
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.i(TAG, "onPageFinished url=" + url);
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            Logger.e(TAG, "=============onReceivedSslError=================>>>1:" + view.getUrl());
            // With a listener set, that listener alone must call proceed or cancel on the handler;
            // without one, the load over the failing certificate is cancelled.
            if (listener != null) {
                listener.onReceivedSslError(view, sslErrorHandler, sslError);
            } else {
                sslErrorHandler.cancel();
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (listener != null) {
                listener.onProgressChanged(webView, i);
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            Logger.i(TAG, "title===" + s);
            if (listener != null) {
                listener.onReceivedTitle(webView, s);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Logger.d(TAG, url + ":\n"
                    + userAgent + ":\n"
                    + contentDisposition + ":\n"
                    + mimetype + ":\n"
                    + contentLength);

            // guessFileName builds a name from the Content-Disposition header, the URL path and
            // the MIME type; that name is used both as the dialog message and as the saved file
            // name.
            final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

            // A new dialog is built for each download request, on the view's own context, which
            // must be able to show a dialog window.
            AlertDialog dialog = new AlertDialog.Builder(X5WebView.this.getContext())
                    .setTitle(R.string.x5webview_download_ok)
                    .setMessage(fileName)
                    .setPositiveButton(R.string.x5webview_download_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Nothing is queued when the guessed name is empty or the storage
                            // permission is denied; the dialog simply closes.
                            if (!TextUtils.isEmpty(fileName)) {
                                if (ActivityCompat.checkSelfPermission(ApplicationHolder.INSTANCE.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                                    // Example: confirming a download guessed as "report.pdf"
                                    // queues a request that writes to Downloads/report.pdf on
                                    // shared storage.
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                    // Saves into the public Downloads directory under the
                                    // guessed name.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                                    DownloadManager downloadManager = (DownloadManager) ApplicationHolder.INSTANCE.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                                    // getSystemService may return null, in which case the request
                                    // is dropped.
                                    if (downloadManager != null) {
                                        downloadManager.enqueue(request);
                                    }
                                }
                            }
                        }
                    }).setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Logger.d(TAG, "setNegativeButton");
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Logger.d(TAG, "onCancel");
                        }
                    }).create();

            // A dialog that has just been created is not showing yet, so this check always passes.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
        setDownloadListener(downloadListener);
        configureSettings();
        setClickable(true);
    }


    /**
     * After clearing, every callback takes its no-listener path, so events are only logged and SSL
     * errors are cancelled.
     */
    public void clearListener(){
        listener=null;
    }

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
    }

    /**
     * Static, so one value is shared by every instance in the process.
     */
    private static boolean smallWebViewEnabled;

    public static void setSmallWebViewEnabled(boolean enabled) {
        smallWebViewEnabled = enabled;
    }

    /**
     * Target of AnimationUtils2.animateMarginTop, which calls it by reflection on each animation
     * frame.
     */
    public void setMarginTop(float height) {
        // The parent must supply RelativeLayout.LayoutParams, otherwise the cast throws
        // ClassCastException, and layout params must already be set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // The float is truncated to whole pixels, so 12.8 becomes 12, and the left, right and
        // bottom margins are reset to 0.
        params.setMargins(0, (int) height, 0, 0);
        setLayoutParams(params);
    }

    private void configureSettings() {
        WebSettings settings = getSettings();

        // Turn on modern web features (JavaScript, local storage)
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture; with multiple windows turned off
        // below, such requests load in this same view.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
// 使支持缩放
        settings.setSupportZoom(true);
// 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // A wide viewport makes the view honor the page's viewport meta tag instead of using a
        // fixed narrow width.
        settings.setUseWideViewPort(true);
// 是否支持多窗口，如果支持JavaScript要同时使用setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setSupportMultipleWindows(false);

        // This allows JavaScript to use a local storage cache (super cookies)
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Pages always come from the network, even though DOM storage is enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // getDir with mode 0 (MODE_PRIVATE) creates or opens app-private directories for the
        // databases and for geolocation data.
        settings.setDatabasePath(ApplicationHolder.INSTANCE.getApplication().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(ApplicationHolder.INSTANCE.getApplication().getDir("geolocation", 0).getPath());

    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // When Logger.DEBUG is set, labels are drawn over each child after it is drawn, in
        // half-transparent red and 50 px apart. save and restore leave the canvas state unchanged
        // for later children.
        boolean rect = super.drawChild(canvas, child, drawingTime);
        if (Logger.DEBUG) {
            canvas.save();
            Paint paint = new Paint();
            paint.setColor(0x7FFF0000);
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            canvas.drawText(getContext().getPackageName() + "-pid:"
                    + android.os.Process.myPid(), 10, 50, paint);

            canvas.drawText("Sys Core", 10, 100, paint);
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        return rect;
    }

    /**
     * Replaces any earlier listener; passing null has the same effect as clearListener.
     */
    public void setX5WebviewListener(X5WebViewListener x5WebviewListener) {
        listener = x5WebviewListener;
    }

    /**
     * Implementations receive every event this view forwards; onReceivedSslError must itself
     * proceed or cancel the handler, because the view then does neither.
     */
    public interface X5WebViewListener {
        void onProgressChanged(WebView webView, int progress);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

        void onReceivedTitle(WebView webView, String title);

        void onPageStarted(WebView webView, String s, Bitmap bitmap);

        void onPageFinished(WebView webView, String url);
    }
}
