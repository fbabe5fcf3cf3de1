/*
 * Loads offline pages from the app's assets by prefixing relative urls with the asset root.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * html 网页本地(离线包)加载
 */
public class CustomLocalWebView extends CustomWebView {

    /** 离线H5页面所在目录，与远程页面的baseURL相同 */
    private static final String LOCAL_ROOT = "file:///android_asset/webApp/";

    public CustomLocalWebView(Context context) {
        super(context);
    }

    public CustomLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadHtml(String url) {
        if (url != null && !url.startsWith("file://")) {
            url = LOCAL_ROOT + url;
        }
        this.url = url;
        loadUrl(url);
    }
}
