/*
 * Sends WebView setup and HTML loading to an IWebHelper that is stored statically. init must run
 * before either call.
 */
package com.renlavan.twbase.utils;

import com.renlavan.twbase.interfac.IWebHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * Webview 工具类
 */
public class WebUtils {

	private static IWebHelper mHelper;

	public static void init(IWebHelper helper) {
		mHelper = helper;
	}

	public static void setCustomWebClient(WebView webView, String jsInterface) {
		mHelper.setCustomWebClient(webView, jsInterface);
	}

	public static void loadHtml(WebView webView, String dataStr) {
		mHelper.loadHtml(webView, dataStr);
	}

}
