/*
 * Reports a tap on a home menu tab to statistics: onClickTab looks up the tapped position in the
 * owning fragment's indexMenus and sends that menu's name and id, skipping any position with no
 * menu there.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.view.View;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.common.utils.ListUtils;

class HomeTabClickListener implements PagerSlidingTabStrip.OnClickTabListener {
	final HomeViewPagerFragment fragment; 
	HomeTabClickListener(HomeViewPagerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClickTab(View v, int position) {
		IndexMenu indexMenu = ListUtils.getSafeItem(fragment.indexMenus, position);
		if(indexMenu != null) {
			StatisticsApi.homeMenuClickAction(indexMenu.getName(), indexMenu.getId());
		}
	}
}
