/*
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk): page load callbacks with the X5
 * WebView stand-in, called from Android's WebViewClient by WebView.setWebViewClient.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
