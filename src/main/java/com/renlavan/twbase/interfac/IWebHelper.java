/*
 * Hooks that attach a custom client to a com.tencent.smtt WebView and load a URL into it.
 */
package com.renlavan.twbase.interfac;

import com.tencent.smtt.sdk.WebView;

public interface IWebHelper {

    void setCustomWebClient(WebView webView, String activityName);

    void loadHtml(WebView webView, String url);
}
