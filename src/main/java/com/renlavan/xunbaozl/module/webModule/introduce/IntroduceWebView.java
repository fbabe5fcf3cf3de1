/*
 * A BaseWebView that loads the hard-coded user introduction page as soon as a web view client is
 * set, so that client is in place before the page starts loading.
 */
package com.renlavan.xunbaozl.module.webModule.introduce;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.tencent.smtt.sdk.WebViewClient;

public class IntroduceWebView extends BaseWebView {

	public IntroduceWebView(Context context) {
		super(context);
	}

	public IntroduceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
		loadHtml("https://m2.shop.example/nativeApp/userIntroduce.html");
	}
	
	@Override
	public void loadHtml(String url) {
		super.loadHtml(url);
	}
}
