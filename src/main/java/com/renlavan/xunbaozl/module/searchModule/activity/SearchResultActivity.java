/*
 * Shows results for a keyword and search type received by intent. It adds a
 * SearchViewPagerFragment to fl_content and passes the same values to the AlertView header.
 * Tapping the keyword text reopens SearchActivity with the current keyword and type so the user
 * can edit the query. Back opens MainActivity. The intent is read in initLayout, so keyword and
 * searchType are set before initUI builds the fragment.
 */
package com.renlavan.xunbaozl.module.searchModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.module.searchModule.fargment.SearchViewPagerFragment;
import com.renlavan.xunbaozl.module.searchModule.ui.AlertView;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends ToolbarActivity implements View.OnClickListener {
	private String keyword;
	private static final int DEFAULT_SEARCH_TYPE = 1;
	/**
	 * 搜索类型(0:标签和用户, 1:商品和店铺)
	 */
	private int searchType = DEFAULT_SEARCH_TYPE;
	private TextView tvSearch;
	private AlertView av_alert;
	private SearchViewPagerFragment searchViewPagerFragment;

	/**
	 * Uses type 1, goods and shops.
	 */
	public static void toThisActivity(Context context, String keyword) {
		toThisActivity(context, keyword, DEFAULT_SEARCH_TYPE);
	}

	public static void toThisActivity(Context context, String keyword, int searchType) {
		Intent intent = new Intent();
		intent.setClass(context, SearchResultActivity.class);
		intent.putExtra("KEYWORD", keyword);
		intent.putExtra("SEARCHTYPE", searchType);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_search_result);

		keyword = this.getIntent().getStringExtra("KEYWORD");
		// A missing extra falls back to 1 (goods and shops), whereas SearchActivity falls back to
		// 0.
		searchType = this.getIntent().getIntExtra("SEARCHTYPE", DEFAULT_SEARCH_TYPE);
	}

	@Override
	protected void initUI() {
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		av_alert = (AlertView) findViewById(R.id.av_alert);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		searchViewPagerFragment = new SearchViewPagerFragment();
		// The keyword and type are set before the fragment is added, so it has them when it
		// attaches.
		searchViewPagerFragment.setSearchText(keyword);
		searchViewPagerFragment.setSearchType(searchType);
		ft.add(R.id.fl_content, searchViewPagerFragment);
		// commitAllowingStateLoss lets the transaction run even after the activity state has been
		// saved. It does not throw; the change may simply be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void initData() {
		tvSearch.setOnClickListener(this);

		tvSearch.setText(keyword);
		av_alert.initWithData(searchType,keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSearch:
			showSearchView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish this screen the default way; it starts
		// MainActivity instead.
		MainActivity.toThisActivity(this);
	}

	/**
	 * 打开搜索页
	 */
	private void showSearchView() {
		SearchActivity.toThisActivity(this,keyword,searchType);
	}

	/**
	 * SearchListBehavior reads this to attach the keyword to searchJump statistics.
	 */
	public String getKeyword() {
		return keyword;
	}

}
