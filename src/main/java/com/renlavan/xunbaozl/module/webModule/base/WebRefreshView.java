/*
 * Wraps a JavaScript-enabled BaseWebView in a swipe-refresh layout: a pull reloads the page, and
 * the spinner stops when a page finishes loading. Pull-to-refresh starts disabled, and loadUrl
 * passes straight through to the inner view.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class WebRefreshView extends BaseSwipeRefreshLayout implements
		SwipeRefreshLayout.OnRefreshListener {

	private BaseWebView wv_view;
	private BaseWebChromeClient webChromeClient;
	public BaseWebChromeClient getWebChromeClient() {
		return webChromeClient;
	}

	public WebView getRefreshView() {
		return wv_view;
	}

	public WebRefreshView(Context context) {
		super(context);
		init();
	}

	public WebRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The pull gesture stays off until a caller calls setEnabled(true).
		setEnabled(false);
		wv_view = new BaseWebView(getContext());
		wv_view.getSettings().setJavaScriptEnabled(true);
		wv_view.setWebViewClient(new WVJBWebViewClient(wv_view) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Stops the spinner that a pull started.
				setRefreshing(false);

			}
		});
		// The context is cast to Activity, so this view must be created with an Activity context.
		webChromeClient = new BaseWebChromeClient((Activity) getContext());
		wv_view.setWebChromeClient(webChromeClient);
		setOnRefreshListener(this);
		addView(wv_view);
	}

	@Override
	public void onRefresh() {
		wv_view.reload();
	}

	public void loadUrl(String url) {
		wv_view.loadUrl(url);
	}

}
