/*
 * A web view that loads pages directly by URL with JavaScript turned on. Relative paths are joined
 * onto UrlConstant.WEBURL. Absolute http or https URLs are first passed through
 * ShareUtils.getShareUrl, unless banSuffix is set.
 */
package com.renlavan.webmodule.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ShareUtils;

/**
 * html 网页直接以url方式加载
 */
public class CustomAllRemoteWebView extends CustomWebView {
    public CustomAllRemoteWebView(Context context) {
        super(context);
        init();
    }

    public CustomAllRemoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadHtml(String url) {
        // A null url is ignored, so nothing loads and the stored url keeps its old value.
        if(url != null) {
            if(!url.startsWith("http://") && !url.startsWith("https://")){
                loadUrl(UrlConstant.WEBURL + url);
            }else{
                if(!banSuffix){
                    url = ShareUtils.getShareUrl(url, ShareUtils.UrlType.INSIDE);
                }
                loadUrl(url);
            }
            // For a relative path this stores the path without the WEBURL prefix, because only the
            // loadUrl argument was prefixed. For example, "a.html" is stored as "a.html".
            this.url=url;
        }
    }
}
