/*
 * Hosts the search result tabs in a ViewPager. setSearchText must be called before initMenu, which
 * builds one SearchFragment tab for each non-null menu and hands it the keyword through its
 * arguments. The first tab when the menus load, and each later page selection, are reported to
 * StatisticsApi with the keyword and the menu name. searchType only chooses the module id.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.module.homeModule.fragment.MainViewPagerFragment;

import java.util.List;

/**
 * 搜索帖子
 *
 */
public class SearchViewPagerFragment extends MainViewPagerFragment { 
	private static final String TAG = "SearchViewPagerFragment";
	private String searchText;
	/** 帖子index */
	public static final int INDEX_POST = 0;
	/** pager 页面数 */
	public static final int PAGE_SIZE = 3;
	
	/** 搜索的类型 */
	private int searchType;
	
	/**
	 * 获取搜素的类型
	 * @return
	 */
	public int getSearchType() {
		return searchType;
	}
	
	/**
	 * 设置搜索类型
	 * @param searchType
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	
	/**
	 * 设置搜索的关键字
	 * @param searchText
	 */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	// 创建所有视图
    @Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.search_bottom_result, null);
	}
    
    
	
    @Override
	public void initData() {
		super.initData();
		refresh();
	}

    /**
     * 设置当前viewpager
     * @param item
     */
	public void setCurrViewPager(int item){
		mViewPager.setCurrentItem(item);
	}
	
	@Override
	protected void setScreenPageLimit() {
		super.setScreenPageLimit();
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild them.
		mViewPager.setOffscreenPageLimit(PAGE_SIZE);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// The result of getSafeItem goes to searchMenuClickAction, which ignores null.
				searchMenuClickAction(ListUtils.getSafeItem(indexMenus, position));
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}


	@Override
	protected void initMenu(List<IndexMenu> menus) {
		// With no adapter or null menus nothing changes, including the stored indexMenus.
		if (mTabsAdapter != null && menus != null) {
			mTabsAdapter.removeAll();
			this.indexMenus = menus;

			for (int i = 0; i < menus.size(); i++) {
				LogUtils.e("MAIN", "menu " + i +" start");
				IndexMenu menu = ListUtils.getSafeItem(menus, i);
				if (menu != null) {
					Bundle bundle = new Bundle();
					// index is the position in menus, not the tab position. For example, menus [A,
					// null, C] give two tabs with index 0 and 2.
					bundle.putInt("index", i);
					bundle.putSerializable("INDEX_MENU", menu);
					bundle.putString("KEYWORD", searchText);
					// Every tab uses the SearchFragment class itself, whatever the menu.
					mTabsAdapter.addTab(menu.getName(), menu.getUrl(),
							SearchFragment.class, bundle);
				}
			}
			mTabsAdapter.notifyDataSetChanged();
			// Reports the first tab directly when the menus are loaded.
			searchMenuClickAction(ListUtils.getSafeItem(indexMenus, 0));
		}
	}
	

	
	    
	
    /**
     * 搜索界面点击统计
     * @param indexMenu
     */
    private void searchMenuClickAction(IndexMenu indexMenu){
    	if(indexMenu != null) 
    		StatisticsApi.searchMenuClickAction(searchText, indexMenu.getName());
    }


	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public SearchFragment getCurrentFragment(){
		int currId = mViewPager.getCurrentItem();

		Fragment fragment;
		fragment = mTabsAdapter.getItem(currId);
		// Returns null when the current page is not a SearchFragment.
		if(!(fragment instanceof SearchFragment)) {
			fragment = null;
		} else {
			fragment = (SearchFragment)fragment;
		}
		return (SearchFragment)fragment;
	}

	/**
	 * 根据搜索类型返回模块id
	 * @return
	 */
	@Override
	protected int getModuleId() {
		// searchType 0 gives 13, and any other value gives 12.
		return searchType == 0 ?   13:12;
	}
	
}
