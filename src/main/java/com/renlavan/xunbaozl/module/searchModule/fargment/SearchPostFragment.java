/*
 * The post result tab inflates its own layout and points the inherited searchListView at the
 * SearchPostListView inside it.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.searchModule.listview.SearchPostListView;

public class SearchPostFragment extends SearchFragment {
	private static final String TAG = "SearchPostFragment";
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_mylocal_focus, container, false);
	}
	
	@Override
	public void initContent() {
		super.initContent();
		// Assigned after super.initContent. The cast fails if ll_above is not a
		// SearchPostListView.
		searchListView =(SearchPostListView)view.findViewById(R.id.ll_above);
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
