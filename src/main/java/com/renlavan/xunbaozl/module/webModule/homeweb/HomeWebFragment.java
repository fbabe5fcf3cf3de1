/*
 * Shows one home menu entry as a remote web page. initData reads the IndexMenu from the fragment
 * arguments. When a menu was passed, afterInit attaches a HomeRemoteWebViewClient built from the
 * menu's extra parameter, fills the statistics map and loads the menu url through refresh. Each
 * time the fragment becomes visible to the user with a menu set, a statistics call is made with
 * that url and map.
 */
package com.renlavan.xunbaozl.module.webModule.homeweb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.module.webModule.base.CustomAllRemoteWebView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class HomeWebFragment extends BaseFragment {
	private CustomAllRemoteWebView cw_view;
	private IndexMenu indexMenu;
	private HomeRemoteWebViewClient homeRemoteWebViewClient;
	private Map<String, Object> statisticsMap;
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		// The web view is created in code and makes up the fragment's whole view.
		cw_view = new CustomAllRemoteWebView(getActivity());
		return cw_view;
	}

	@Override
	public void initData() {
		super.initData();
		indexMenu = (IndexMenu) getArguments().getSerializable("INDEX_MENU");
	}

	@Override
	public void afterInit() {
		super.afterInit();
		if(indexMenu != null){
			String extParam = indexMenu.getExtParam();
			homeRemoteWebViewClient = new HomeRemoteWebViewClient(cw_view, extParam){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			};
			cw_view.setWebViewClient(homeRemoteWebViewClient);
			statisticsMap = new HashMap<String, Object>();
			statisticsMap.put("statisticsType", "13");
			statisticsMap.put("menuId", indexMenu.getId());
			statisticsMap.put("menuName", indexMenu.getName());
			refresh();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);	
		if(isVisibleToUser && indexMenu != null){
			StatisticsApi.customWeb(indexMenu.getUrl(), null, statisticsMap);
		}
	}
	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Without a menu nothing is loaded, so the page stays empty.
		if(indexMenu != null){
			cw_view.loadHtml(indexMenu.getUrl());
		}
	}
}
