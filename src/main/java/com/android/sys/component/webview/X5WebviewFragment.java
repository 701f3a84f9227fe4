/*
 * Swaps in the X5 WebView through createWebView and keeps it in its own field. It adds a second
 * listener: titles go to both the base Callback and this WebViewListener, while finished pages go
 * only to this one.
 */
package com.android.sys.component.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * {@link SysWebViewFragment} on the X5 WebView, with a listener that also gets each finished page.
 */
public class X5WebviewFragment extends SysWebViewFragment {

    public interface WebViewListener {
        void onTitleReceived(WebView view, String title);

        void onPageFinished2(WebView view, String url);
    }

    public WebView webView;

    private WebViewListener listener;

    @Override
    protected android.webkit.WebView createWebView(Context context) {
        // Stored here so listener calls and getWebView hand out the X5 type rather than the
        // platform type.
        webView = new WebView(context);
        return webView;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onTitle(android.webkit.WebView view, String title) {
        super.onTitle(view, title);
        if (listener != null) {
            // Passes the stored X5 view, not the view argument.
            listener.onTitleReceived(webView, title);
        }
    }

    @Override
    protected void onPageLoaded(android.webkit.WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished2(webView, url);
        }
    }
}
