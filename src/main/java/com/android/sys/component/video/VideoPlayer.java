/*
 * Loads a small HTML page holding a single video element into the given WebView. The
 * WebChromeClient is set once, at construction.
 */
package com.android.sys.component.video;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a video in the page's WebView with an HTML5 video element.
 */
public class VideoPlayer {
    private final WebView webView;

    public VideoPlayer(Activity activity, WebView webView) {
        this.webView = webView;
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void play(String url) {
        // The URL is HTML-escaped so quotes in it cannot end the src attribute; a null URL becomes
        // an empty src.
        String html = "<video src=\"" + TextUtils.htmlEncode(url == null ? "" : url)
                + "\" controls autoplay style=\"width:100%\"></video>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
