/*
 * Base for the app's WebViews. It enables JavaScript and DOM storage at construction and records
 * the last url passed to loadHtml, which subclasses override to change how a page is loaded.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * 所有H5页面WebView的基类：开启JS与本地存储，记录当前加载的url
 */
public class BaseWebView extends WebView {

    /** 当前加载的url */
    protected String url;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
    }

    /**
     * 加载页面，子类按页面类型决定加载方式
     * @param url 页面地址
     */
    public void loadHtml(String url) {
        this.url = url;
        loadUrl(url);
    }
}
