/*
 * Hosts search result tabs in a ViewPager. initMenu turns each menu into a SearchFragment tab
 * whose arguments carry its index, the menu and the current search text. The search text must be
 * set before initMenu runs, because it is copied into each tab's bundle at that point. It is also
 * sent with a statistics event for the first tab and on each page change. searchType picks the
 * module id, and getCurrentFragment returns the tab being shown or null.
 */
package com.renlavan.searchmodule.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.fragment.MainViewPagerFragment;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;

import java.util.List;

public class SearchViewPagerFragment extends MainViewPagerFragment {

	private static final String TAG = "SearchViewPagerFragment";
	/**
	 * Index of the tab reported to statistics right after the menu is built.
	 */
	public static final int INDEX_POST = 0;
	/**
	 * Passed to setOffscreenPageLimit, so up to three pages on each side of the current one stay
	 * alive.
	 */
	public static final int PAGE_SIZE = 3;

	private String searchText;
	private int searchType;
	
	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		 return inflater.inflate(R.layout.search_bottom_result, null);
	}

	@Override
	public void initData() {
		super.initData();
		refresh();
	}
	
	

	public void setCurrViewPager(int item) {
		mViewPager.setCurrentItem(item);
	}
	
	@Override
	protected void setScreenPageLimit() {
		super.setScreenPageLimit();
		mViewPager.setOffscreenPageLimit(PAGE_SIZE);
	}

	@Override
	protected  void initMenu( List<IndexMenu> menus) {
		// Does nothing when the adapter or menus is null; otherwise the old tabs are removed first
		// so that rebuilding does not duplicate them.
		if (mTabsAdapter != null && menus != null) {
			mTabsAdapter.removeAll();
			indexMenus = menus;
			for(int i = 0; i < menus.size(); i++) {
				LogUtils.e("MAINSHOW","menu " + i + " start");
				IndexMenu menu = ListUtils.getSafeItem(menus, i);
				// Null entries get no tab, but the index argument still holds the menu's list
				// position.
				if(menu == null) continue;
				Bundle bundle = new Bundle();
				bundle.putInt("index",i);
				bundle.putSerializable("INDEX_MENU",menu);
				bundle.putString("KEYWORD",searchText);
				mTabsAdapter.addTab(menu.getName(),menu.getUrl(), SearchFragment.class, bundle);
			}
			mTabsAdapter.notifyDataSetChanged();
			// Reports tab 0 once the tabs exist; later switches are reported from
			// afterPageSelected.
			searchMenuClickAction(ListUtils.getSafeItem(indexMenus, INDEX_POST));
		}
	}

	@Override
	protected void afterPageSelected(int position) {
		super.afterPageSelected(position);
		searchMenuClickAction(ListUtils.getSafeItem(indexMenus, position));
	}

	private void searchMenuClickAction(IndexMenu indexMenu) {
		if(indexMenu != null) {
			StatisticsApi.searchMenuClickAction(searchText, indexMenu.getName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	 /**
	  * Returns null when the adapter item at the current position is not a SearchFragment.
	  */
	 public SearchFragment getCurrentFragment() {
		 int currId = mViewPager.getCurrentItem();
        Fragment fragment = mTabsAdapter.getItem(currId);
        if(!(fragment instanceof SearchFragment)) {
        	fragment = null;
        }else {
        	fragment = (SearchFragment) fragment;
        }
		 return (SearchFragment) fragment;
	 }

	@Override
	protected int getModuleId() {
		// Type 0 maps to module 13 and any other type maps to 12.
		return searchType == 0 ? 13 : 12 ;
	}
}
