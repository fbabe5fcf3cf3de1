/*
 * Adds a banSuffix flag to BaseWebView; it defaults to false, is protected for subclasses, and
 * nothing in this class reads it.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与APP交互(经CustomWebClient)的H5页面WebView，本地、远程、全远程三种页面的基类
 */
public class CustomWebView extends BaseWebView {

    /** true 时加载的url不追加APP的后缀参数 */
    protected boolean banSuffix = false;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBanSuffix(boolean banSuffix) {
        this.banSuffix = banSuffix;
    }
}
