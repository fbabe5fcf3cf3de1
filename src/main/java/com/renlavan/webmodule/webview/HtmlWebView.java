/*
 * A BaseWebView whose loadHtml takes html text instead of a url.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示一段html文本的WebView
 */
public class HtmlWebView extends BaseWebView {

    public HtmlWebView(Context context) {
        super(context);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param html html文本
     */
    @Override
    public void loadHtml(String html) {
        // The text loads as UTF-8 html with no base url; the url field is left unchanged.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
