/*
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk): progress, title and file
 * chooser callbacks with the X5 WebView stand-in, called from Android's WebChromeClient by
 * WebView.setWebChromeClient.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** A page asks for a file; the chosen one (or null) goes to uploadFile. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }
}
