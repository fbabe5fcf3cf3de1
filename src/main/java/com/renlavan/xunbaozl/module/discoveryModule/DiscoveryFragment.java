/*
 * Main discovery screen: a search bar that opens SearchActivity, above a pager with three tabs for
 * the article list, the tag list and the user list.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.searchModule.SearchActivity;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.web.article.ArticleListFragment;

public class DiscoveryFragment extends BaseViewPagerFragment{
	private View view;
	private LinearLayout llSearch;
	
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_discovery_main, null);
		return view;
	}
	
	@Override
	public void initContent() {
		super.initContent();
		// Reads the view saved by initLayout, so it must run after initLayout.
		llSearch = (LinearLayout)this.view.findViewById(R.id.llSearch);
	}
	
	@Override
	public void afterInit() {
		super.afterInit();
		// Attached in afterInit, after initContent has found llSearch.
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LogUtils.d("Search", "searchView is clicked.");
				
				IntentManager.toActivity(getActivity(),SearchActivity.class);
			}
		});
	}
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		
		// Tab order sets page order: articles first, then tags, then users. notifyDataSetChanged
		// makes the pager pick up the added tabs.
		adapter.addTab("知识", "knowledge", ArticleListFragment.class, null);
		adapter.addTab("标签", "dynamic", DiscoveryTagFragment.class, null);
		adapter.addTab("用户", "dynamic", DiscoveryUserFragment.class, null);
		adapter.notifyDataSetChanged();
		
	}
	
}
