/*
 * A web view that fetches the page HTML through WebApi.loadHtml and renders the returned text with
 * loadDataWithBaseURL. The app's bundled webApp assets serve as the base, so relative links and
 * scripts in the HTML resolve against local files.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.handler.HtmlResponseHandler;
import com.renlavan.webmodule.WebApi;

/**
 * html 网页在线加载
 */
public class CustomRemoteWebView extends CustomWebView {
    public CustomRemoteWebView(Context context) {
        super(context);
        init();
    }

    public CustomRemoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

    }

    @Override
    public void loadHtml(String url) {
        // url must be non-null, because startsWith is called on it directly. Relative paths are
        // prefixed with UrlConstant.WEBURL.
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = UrlConstant.WEBURL + url;
        }
        WebApi.loadHtml(url, new HtmlResponseHandler(){
            @Override
            public void onResponse(String data) {
                super.onResponse(data);
                loadDataWithBaseURL("file:///android_asset/webApp/", data, "text/html", "utf-8", null);
            }
        });
        // Set right away with the full URL, before the fetch finishes.
        this.url = url;
    }
}
