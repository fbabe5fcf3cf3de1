/*
 * Attaches web behaviour to a com.tencent.smtt.sdk WebView only when it is a CustomWebView; any
 * other WebView, or null, is left unchanged.
 */
package com.renlavan.xunbaozl.impl;

import com.renlavan.twbase.interfac.IWebHelper;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomWebView;
import com.tencent.smtt.sdk.WebView;

public class WebHelperImpl implements IWebHelper {

	/***
	 * 给WebView设置客户端
	 */
	@Override
	public void setCustomWebClient(WebView webView,String currentUrl) {
		if (webView instanceof CustomWebView) {
			// The new client is bound both to the same view it serves and to currentUrl.
			CustomWebClient customWebClient = new CustomWebClient((CustomWebView) webView,currentUrl);
			webView.setWebViewClient(customWebClient);
		}
	}

	@Override
	public void loadHtml(WebView webView, String url) {
		if (webView instanceof CustomWebView) {
			((CustomWebView)webView).loadHtml(url);
		}
	}

}
