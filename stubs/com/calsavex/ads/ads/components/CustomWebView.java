// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). CustomWebView: a web view that shows an ad's HTML, hands link clicks to its
// click listener instead of following them, reports each finished page and reports SSL errors to
// the MRAID bridge (the page is not loaded then).
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView extends WebView {
    private ExternalUrlClickListener externalUrlClickListener;
    private PageLoadListener pageLoadListener;
    private MraidHandler.MraidBridge mraidBridge;

    public CustomWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (externalUrlClickListener != null) {
                    externalUrlClickListener.onExternalUrlClick(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageLoadListener != null) {
                    pageLoadListener.onPageLoaded();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                if (mraidBridge != null) {
                    mraidBridge.onSslError(error.toString(), error.getUrl());
                }
            }
        });
    }

    public void setExternalUrlClickListener(ExternalUrlClickListener listener) {
        this.externalUrlClickListener = listener;
    }

    public void setPageLoadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public void setMraidBridge(MraidHandler.MraidBridge bridge) {
        this.mraidBridge = bridge;
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public interface ExternalUrlClickListener {
        void onExternalUrlClick(String url);
    }

    public interface PageLoadListener {
        void onPageLoaded();
    }
}
