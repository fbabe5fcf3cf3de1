/*
 * Reports a statistic for a home menu tab each time it becomes visible to the user. The IndexMenu
 * from the "INDEX_MENU" argument supplies the url, plus a map with type "13" and the menu id and
 * name. The menu is read in afterInit, or earlier the first time the tab becomes visible.
 */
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
		readIndexMenu();
	}
	private void readIndexMenu() {
		indexMenu = (IndexMenu)getArguments().getSerializable("INDEX_MENU");
		if(indexMenu != null){
			// No map is built without a menu, so no statistic is sent in that case.
			statisticsMap = new HashMap<String, Object>();
			statisticsMap.put("statisticsType", "13");
			statisticsMap.put("menuId", indexMenu.getId());
			statisticsMap.put("menuName", indexMenu.getName());
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// indexMenu is read from the arguments here when afterInit has not run yet.
		if(isVisibleToUser && indexMenu == null && getArguments() != null)
			readIndexMenu();
		if(isVisibleToUser && indexMenu != null)
			StatisticsApi.customWeb(indexMenu.getUrl(), null, statisticsMap);
	}
}
