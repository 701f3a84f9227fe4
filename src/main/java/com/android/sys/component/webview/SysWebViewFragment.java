/*
 * Creates the WebView in onCreateView through the overridable createWebView and turns on
 * JavaScript. Page-finished callbacks go to onPageLoaded and title callbacks go to onTitle, so
 * subclasses can hook them. A URL asked for before the view exists waits in pendingUrl.
 */
package com.android.sys.component.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows web pages in a WebView, following links inside it, and tells the listener the page titles
 * and failed page loads.
 */
public class SysWebViewFragment extends Fragment {

    public interface Callback {
        void onTitleReceived(String title);

        void onNetworkError();
    }

    private WebView webView;

    private Callback listener;

    /** A URL asked for before the view exists; loaded once it does. */
    private String pendingUrl;

    /**
     * Subclasses override this to supply another WebView; it is called once for each onCreateView.
     */
    protected WebView createWebView(Context context) {
        return new WebView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = createWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the page itself are reported; failed images, scripts and other
                // subresources are ignored.
                if (request.isForMainFrame() && listener != null) {
                    listener.onNetworkError();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitle(view, title);
            }
        });
        // Loads the URL that arrived before the view was built, then clears it so it is not loaded
        // again.
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return webView;
    }

    protected void onTitle(WebView view, String title) {
        if (listener != null) {
            listener.onTitleReceived(title);
        }
    }

    /**
     * Empty here; X5WebviewFragment overrides it to report finished pages.
     */
    protected void onPageLoaded(WebView view, String url) {
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView == null) {
            // Only the latest early URL is kept; a later call overwrites an earlier one.
            pendingUrl = url;
        } else {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        // Returns false before onCreateView has run, so handleBack then finishes the activity.
        return webView != null && webView.canGoBack();
    }

    /** Goes back in the page history, or closes the screen when there is none. */
    public void handleBack() {
        if (canGoBack()) {
            webView.goBack();
        } else {
            // getActivity() returns null once the fragment is detached, so this needs an attached
            // fragment.
            getActivity().finish();
        }
    }
}
