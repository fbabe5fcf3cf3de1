/*
 * Shows a web page in a WebView, using the url, title and shareTitle extras, with a share button
 * that shares the url as received. Each http link the page opens goes through
 * ShareUtils.getShareUrl with the INSIDE type and loads in the same view. Links starting with
 * xunbaozl open MainActivity with the link in its customContent extra.
 */
package com.renlavan.xunbaozl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.settingModule.controller.DisclaimerController;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.utils.ShareUtils;

/**
 * 网页界面
 *
 */
public class WebActivity extends BaseActivity {
	//返回按钮
	private ImageView iv_back;
	//网页
	private WebView webView;
	//网页URL
	private String webUrl = null;
	//标头的文字
	private TextView textTitle = null;
	//分享按钮
	private ImageView ivShare = null;
	//分享文字
	private String shareTitle = null;
	//网页标题
	private String title = null;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_web);
	}

	@Override
	public void initController() {
		// controller is a field declared outside this class; it is set before initContent and
		// initData run.
		controller = new DisclaimerController(this);
	}

	@Override
	public void initContent() {
		textTitle = (TextView)findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		ivShare = (ImageView)findViewById(R.id.ivShare);
		webView = (WebView)findViewById(R.id.web_view);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				webUrl = bundle.getString("url");
				if(webUrl != null) {
					// The title and its default are read only when a url extra exists. Otherwise
					// the title view keeps its layout text.
					title = bundle.getString("title","寻宝之旅");
					shareTitle = bundle.getString("shareTitle");
					textTitle.setText(title);
				}
			}
		}
	}

	@Override
	public void afterInit() {
		super.afterInit();
		setReturnView(iv_back);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page loads the url after getShareUrl with INSIDE, while the share button passes the
		// unchanged webUrl.
		webView.loadUrl(ShareUtils.getShareUrl(webUrl, ShareUtils.UrlType.INSIDE));
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareUtils.shareWeb(WebActivity.this, WebActivity.this.webUrl,WebActivity.this.shareTitle);
			}
		});
		webView.setWebViewClient(new WebViewClient(){  
	          
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url){
	        	 if(url != null){
	        		 if(url.startsWith("http")){
	        			 view.loadUrl(ShareUtils.getShareUrl(url, ShareUtils.UrlType.INSIDE));
	        		 }else if(url.startsWith("xunbaozl")){
	        			 Intent intent = new Intent(WebActivity.this ,MainActivity.class);  
	   	              	Bundle bundle = new Bundle();  
	   	            	bundle.putString("customContent", url);
	   	            	intent.putExtras(bundle);
	   	            	startActivity(intent);
	        		 }
	        	 }
	        	 // Returning true for every url means the WebView never follows links by itself,
	        	 // so links with neither prefix are dropped.
	        	 return true;  
	         }  
	     });  
	}

}
