/*
 * Row of tabs where each tab shows one fragment in the fl_content container. initData stores names
 * and fragments, then builds a TabCellView per name, adds the fragments in one transaction and
 * hides all but the first. A tap moves the selection, and selecteFragment marks one tab and shows
 * its fragment while hiding the rest. The context must be a BaseActivity, whose support fragment
 * manager runs the transactions, and names and fragments are indexed in parallel, so fragments
 * needs at least as many entries as tabNames.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页签布局，每个页签对应一个Fragment
 *
 */ 
public class TabLayout extends FrameLayout implements View.OnClickListener {
	
	private String[] tabNames;
	private Fragment[] fragments;
	public LinearLayout float_tag;
	private LinearLayout ll_tab;
	private List<TabCellView> tabCellViews;
	private LayoutInflater mInflater;

	public TabLayout(Context context) {
		super(context);
		init();
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Index of the shown tab; it starts at 0, matching initTabs, which selects the first tab.
	 */
	private int currntSelected = 0;

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(R.layout.layout_tab, this);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		float_tag = (LinearLayout) findViewById(R.id.float_tag);
		tabCellViews = new ArrayList<TabCellView>();
	}

	/** 
	* 
	* @Title: 初始化标签数据
	* @param tabNames
	* @param fragments
	*/ 
	public void initData(String[] tabNames, Fragment[] fragments) {
		this.tabNames = tabNames;
		this.fragments = fragments;
		initTabs();
	}

	private void initTabs() {
		// Wrap width with weight 1 shares the row width among the tabs.
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		TabCellView tabCellView;
		FragmentTransaction fragmentTransaction = ((BaseActivity)getContext()).getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabNames.length; i++) {
			tabCellView = new TabCellView(getContext());
			tabCellView.initData(tabNames[i]);
			fragmentTransaction.add(R.id.fl_content, fragments[i]);
			if (i == 0) {
				tabCellView.setStatus(true);
			} else {
				fragmentTransaction.hide(fragments[i]);
				tabCellView.setStatus(false);
			}
			tabCellView.setIndex(i);
			tabCellView.setOnClickListener(this);
			ll_tab.addView(tabCellView, ll_params);
			// Dividers go only between tabs: three tabs get two, none after the last.
			if (i != tabNames.length - 1) {
				LineUtils.addVerticle(ll_tab, 1);
			}
			tabCellViews.add(tabCellView);
			
		}
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state, where commit would throw, at the cost that this change may be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
		
	}

	@Override
	public void onClick(View v) {
		TabCellView tabCellView = (TabCellView) v;
		int index = tabCellView.getIndex();
		// Tapping the tab already selected does nothing.
		if (currntSelected == index) {
			return;
		}
		currntSelected = index;
		// The index is stored even without a matching fragment; the page switch and the statistics
		// event happen only when it is within range.
		if(currntSelected<fragments.length){
			
			selecteFragment(currntSelected);
			StatisticsApi.goodsDetailClick(2, index + 2706);
		}
	}
	
	
	
	/**
	 * Public so callers can switch pages directly; it walks the tab views, so any index at or past
	 * their count leaves every tab unselected and every fragment hidden.
	 */
	public void selecteFragment(int currntSelected) {
		this.currntSelected = currntSelected;
		FragmentTransaction fragmentTransaction = ((BaseActivity)getContext()).getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabCellViews.size(); i++) {
			if (i == this.currntSelected) {
				tabCellViews.get(i).setStatus(true);
				fragmentTransaction.show(fragments[i]);
			} else {
				tabCellViews.get(i).setStatus(false);
				fragmentTransaction.hide(fragments[i]);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
    }
}
