/*
 * Base for list tabs that show one IndexMenu's content. initContent looks up the HomeListView and
 * GoTopView. initData hands the menu from the arguments to the list and wires the go-top button.
 * afterInit then loads the list, and subclasses provide only the layout.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.module.homeModule.listview.HomeListView;
import com.renlavan.xunbaozl.module.homeModule.ui.GoTopView;

/**
 * 精选fragment
 */
public abstract class EliteFragment extends BaseFragment {
	
	private HomeListView homeEliteListView;
	private GoTopView goTopView;
	private IndexMenu menu;
	/**
	 * Stays -1 until initData reads the "index" argument, which itself defaults to -1.
	 */
	private int index  = -1;
	@Override
	public void initContent() {
		super.initContent();
		homeEliteListView = (HomeListView) view.findViewById(R.id.folder_count);
		goTopView = (GoTopView) view.findViewById(R.id.check);
	}
	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getArguments();
		// Without arguments the list gets no menu and the go-top button gets no listener, yet
		// afterInit still reloads the list.
		if(bundle != null){
			menu = (IndexMenu) bundle.getSerializable("INDEX_MENU");
			index = bundle.getInt("index", -1);
			homeEliteListView.setMenu(menu);
			homeEliteListView.setGoTopView(goTopView);
			goTopView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TalkingDataStatistics.onEvent("backToTop");
					homeEliteListView.getRefreshableView().setSelection(0);
					goTopView.setVisibility(View.GONE);
					homeEliteListView.reloadData();
				}
			});
		}
	}
	@Override
	public void afterInit() {
		super.afterInit();
		homeEliteListView.reloadData();
		LogUtils.e("MAIN", "elite end");
	}
	@Override
	public void refresh() {
		// refresh can arrive before initContent has found the list view, hence the null check.
		if(homeEliteListView != null){
			homeEliteListView.reloadData();
		}
	}
}
