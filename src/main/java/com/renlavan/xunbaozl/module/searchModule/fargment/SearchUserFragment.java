/*
 * The user result tab inflates its layout without a parent and points the inherited searchListView
 * at its SearchUserListView.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.searchModule.listview.SearchUserListView;

public class SearchUserFragment extends SearchFragment {
	private static final String TAG = "SearchUserFragment";
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_release_auction, null);
	}

	@Override
	public void initContent() {
		super.initContent();
		// The cast fails if tl_tab is not a SearchUserListView.
		searchListView = (SearchUserListView) view.findViewById(R.id.tl_tab);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
