/*
 * The tag result tab inflates fragment_post_normal and points the inherited searchListView at the
 * SearchTagListView inside it.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.searchModule.listview.SearchTagListView;

public class SearchTagFragment extends SearchFragment {
	private static final String TAG = "SearchTagFragment";

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_post_normal, container, false);
	}
	
	@Override
	public void initContent() {
		super.initContent();	
		// Assigned after super.initContent. The cast fails if post_scrollView2 is not a
		// SearchTagListView.
		searchListView =(SearchTagListView)view.findViewById(R.id.post_scrollView2);
	}


	@Override
	public void afterInit() {
		super.afterInit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
