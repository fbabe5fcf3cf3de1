package com.renlavan.webmodule.fragment;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.statistics.StatisticsApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个类作为首页的web展示容器类，专门用来统计的
 */
public class HomeWebFragment extends CustomWebFragment {
	/** 标签页 */
	private IndexMenu indexMenu;
	/** 统计参数 */
	private  Map<String, Object> statisticsMap;
	
	@Override
	public void afterInit() {
		super.afterInit();
		// Read after the page load has started; the map exists only when a menu was passed.
		indexMenu = (IndexMenu)getArguments().getSerializable("INDEX_MENU");
		if(indexMenu != null){
			statisticsMap = new HashMap<String, Object>();
			statisticsMap.put("statisticsType", "13");
			statisticsMap.put("menuId", indexMenu.getId());
			statisticsMap.put("menuName", indexMenu.getName());
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// indexMenu stays null until afterInit, so visibility changes before that record nothing.
		if(isVisibleToUser && indexMenu != null)
			StatisticsApi.customWeb(indexMenu.getUrl(), null, statisticsMap);
	}
}
