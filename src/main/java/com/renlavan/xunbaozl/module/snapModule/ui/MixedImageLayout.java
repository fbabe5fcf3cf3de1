/*
 * Hosts a web-based rich text editor beside a native bottom bar and an image-select button. init
 * inflates layout_mixedimage, attaches a MixedWebClient to the web view, loads richtext.html from
 * the base web URL and hands the bottom bar to the client. The public methods pass image results,
 * select-button taps and right-button taps to that same client. This needs init to have run first,
 * which both constructors do.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.utils.ConfigUtils;
import com.renlavan.xunbaozl.module.snapModule.MixedWebClient;
import com.renlavan.xunbaozl.module.webModule.base.CustomAllRemoteWebView;
import com.tencent.smtt.sdk.WebView;

public class MixedImageLayout extends FrameLayout implements View.OnClickListener{
	private View bottomBar;
	private CustomAllRemoteWebView webView;
	private ImageView iv_select;
	private MixedWebClient webClient;


	public MixedImageLayout(Context context) {
		super(context);
		init();
	}
	public MixedImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_mixedimage, this);
		bottomBar = findViewById(R.id.bottomBar);
		webView = (CustomAllRemoteWebView) findViewById(R.id.webView);
		iv_select = (ImageView) findViewById(R.id.iv_selectimage);
		iv_select.setOnClickListener(this);
		// When a page finishes loading, the host activity's progress dialog is dismissed. The cast
		// requires this view's context to be a BaseActivity.
		webClient=new MixedWebClient(webView) {
			@Override
			public void onPageFinished(WebView view,String url){
				super.onPageFinished(view, url);
				((BaseActivity)getContext()).getProgressDialog().dismiss();
			}
		};
		webView.setWebViewClient(webClient);
		// The cache is bypassed only when the Web_No_Cache boolean resource is true.
		if (ConfigUtils.getBoolProperty(R.bool.Web_No_Cache)) {
			// 2: load without cache
			webView.getSettings().setCacheMode(2);
		}
		webView.loadHtml(UrlConstant.WEBURL+"richtext/richtext.html");
		webClient.setBottomBar(bottomBar);
	}
	/**
	 * Passes a chosen picture URL and its id on to the web client, which must already exist from
	 * init.
	 */
	public void responseData(String picUrl, int id) {
		webClient.responseData(picUrl, id);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_selectimage:
				webClient.onSelectImageClick();
				break;
		}

	}
	public void rightClick() {
		webClient.onRightButtonClick();
	}

}
