/*
 * Shows web content in one of three web view variants chosen by the "CUSTOMWEBTYPE" argument, and
 * loads the "url" argument into it. initLayout builds cw_view and registers for
 * A_CustomWeb_NotifyWeb on uiHandler. initContent attaches the clients to that view, and afterInit
 * and refresh load the page. Notify messages that carry data are passed as JSON to the web
 * client's operation helper, and the registration is removed in onDestroyView.
 */
package com.renlavan.webmodule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.webmodule.webclient.CustomWebChromeClient;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomAllRemoteWebView;
import com.renlavan.webmodule.webview.CustomLocalWebView;
import com.renlavan.webmodule.webview.CustomRemoteWebView;
import com.renlavan.webmodule.webview.CustomWebView;

import org.json.JSONObject;

/**
 * 自定义的Web Fragment
 */
public class CustomWebFragment extends WebFragment{
	/** 自定义WebView */
	protected CustomWebView cw_view;
	protected LinearLayout ll_root;
	/** 自定义Web Client */
	protected CustomWebClient webClient;
	/** 自定义Web Chrome Client */
	private CustomWebChromeClient webChromeClient; 
	protected CustomWebType customWebType;
	/** url */	
	private String url;
	/** action名字 */
	private String actionArgument;
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		uiHandler.registerCallback(this, HandlerCode.A_CustomWeb_NotifyWeb);
		// A missing type argument falls back to REMOTE, the mixed remote variant.
		customWebType = (CustomWebType)getArguments().getSerializable("CUSTOMWEBTYPE");
		if(customWebType == null)
			customWebType = CustomWebType.REMOTE;
		switch (customWebType) {
		case LOCAL:
			cw_view = new CustomLocalWebView(getActivity());
			break;
		case REMOTE://远程混合
			cw_view = new CustomRemoteWebView(getActivity());
			break;
		case ALLREMOTE://全远程
			cw_view = new CustomAllRemoteWebView(getActivity());
			break;
		default:
			break;
		}
		
		return cw_view;
	}

	@Override
	public void initContent() {
		webChromeClient = new CustomWebChromeClient(getActivity());
		url = getArguments().getString("url");
		actionArgument = getArguments().getString("ACTIONARGUMENT");
		// The client keeps the view and the action argument; onSynCalled and loadWebViewContent
		// both use webClient, so they rely on this having run.
		webClient = new CustomWebClient(cw_view, actionArgument);
		cw_view.setWebViewClient(webClient);
		cw_view.setWebChromeClient(webChromeClient);
	}
	
	@Override
	public void afterInit() {
		loadWebViewContent();
	}
	
	
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case HandlerCode.A_CustomWeb_NotifyWeb:
			if(param!=null && param.data!=null)
				webClient.getOperationHelper().responseData((JSONObject)param.data);
			break;
		default:
			break;
		}
			
	}
	
	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	public void refresh() {
		super.refresh();
		loadWebViewContent();
	}
	
	private void loadWebViewContent(){
		if(cw_view!=null){
			if(NetworkUtils.isNetworkConnected()){
				// Clears the client's finished flag before every load, refreshes included.
				webClient.setFinishedLoad(false);
				cw_view.loadHtml(url);
			}	
		}
		// Recorded on every call, even when nothing loads for lack of network.
		StatisticsApi.customWeb(url, actionArgument, null);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration made in initLayout.
		uiHandler.dischargeCallback(this, HandlerCode.A_CustomWeb_NotifyWeb);
	}

}
