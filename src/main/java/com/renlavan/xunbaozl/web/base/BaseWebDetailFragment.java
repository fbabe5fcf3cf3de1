/*
 * An abstract fragment that builds a JavaScript-enabled WebView, loads the URL the subclass gives,
 * and hands the subclass's JSON parameter to the web client whenever it asks for it. initLayout
 * must run before refresh because refresh uses wv_web; initData calls refresh so the page loads on
 * start. Subclasses supply getUrl and getJsonParam.
 */
package com.renlavan.xunbaozl.web.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebClient;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.module.webModule.base.CustomAllRemoteWebView;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebClient;
import com.tencent.smtt.sdk.WebChromeClient;

import org.json.JSONObject;

public abstract class BaseWebDetailFragment extends BaseFragment {
	protected BaseWebView wv_web;
    protected BaseWebClient webViewClient;
 
    @Override
	protected boolean isNeedNetWork() {
		return true;
	}
    
    @Override
	public void initController() {
    	super.initController();
	}
    
    @Override
	public void initContent() {
		super.initContent();
	}
    
    @Override
    public void initData() {
    	super.initData();
    	refresh();
    }
	
	public abstract String getUrl();
	
	/**
	 * Forwards the reload data to the web client; it does nothing before initLayout has created
	 * that client.
	 */
	public void onReload(Object obj) {
		if(webViewClient != null) {
			webViewClient.onReload(obj);
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		String url = getUrl();
		// A null or empty URL skips loading, which leaves the WebView as it was.
		if(!StringUtils.isEmpty(url)) {
	        wv_web.loadUrl(url);
		}
	}
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
	    wv_web = new CustomAllRemoteWebView(getActivity());
     // 设置setWebChromeClient对象
        wv_web.getSettings().setJavaScriptEnabled(true);
        wv_web.setWebChromeClient(new WebChromeClient());
        // The anonymous client calls getJsonParam each time it asks, so the value reflects the
        // host activity's intent at that moment.
        webViewClient = new CustomWebClient(wv_web){
            @Override
            public JSONObject getReadyJsonParam() {
                return BaseWebDetailFragment.this.getJsonParam();
            }
        };
        webViewClient.enableLogging();
        wv_web.setWebViewClient(webViewClient);
		return wv_web; 
	}
	
	/**
	 * May return null, as ArticleDetailFragment does when the extra is missing or of another type.
	 */
	protected abstract JSONObject getJsonParam();
}
