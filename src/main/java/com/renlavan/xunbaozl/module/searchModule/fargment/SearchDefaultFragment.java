/*
 * Shows two tag clouds: hot search terms that SearchDefaultController loads from the server, and
 * up to ten local history entries. initController creates the controller, and initData starts the
 * hot search request, whose success calls back into uiHotSearch. afterInit draws the history, and
 * sync id 4511 redraws it after a keyword is saved. Tapping a tag logs a statistics event and
 * passes the tag's name to SearchActivity.setSearchQuery. The clean button deletes all history,
 * and onDestroy releases the controller's callbacks.
 */
package com.renlavan.xunbaozl.module.searchModule.fargment;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.db.table.HistorySearch;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.xunbaozl.base.statistics.SearchPageParam;
import com.renlavan.xunbaozl.base.ui.WordWrapView;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.searchModule.SearchActivity;
import com.renlavan.xunbaozl.module.searchModule.controller.SearchDefaultController;

/**
 * 热门搜索和历史搜索页
 *
 */
public class SearchDefaultFragment extends BaseFragment {
	private static final String TAG = "SearchDefaultFragment";
	
	private SearchDefaultController controller;
	
	//热门搜索
	private WordWrapView wwvHotSearch = null;
	//历史搜索
	private LinearLayout llHistory = null;
	//历史搜索
	private WordWrapView wwvHistorySearch = null;
	//清除历史搜索
	private TextView tvClean = null;
	

	private SearchPageParam searchPageParam = new SearchPageParam();

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		View	view = inflater.inflate(R.layout.rc_wi_vo_popup, null);
		return view;
	}
	
	@Override
	public void initController() {
		super.initController();
		controller = new SearchDefaultController(this);
	}
	
	@Override
	public void initContent() {
		super.initContent();
		initDefaultView();
	}

	private void initDefaultView() {
		// Both tag views use bordered children, and these lookups rely on the view inflated by
		// initLayout.
		wwvHotSearch = (WordWrapView) view.findViewById(R.id.rel_group_intro);
		wwvHotSearch.setChildType(WordWrapView.ChildType.WITH_BORDER);
		llHistory = (LinearLayout)view.findViewById(R.id.func);
		wwvHistorySearch = (WordWrapView) view.findViewById(R.id.enter);
		wwvHistorySearch.setChildType(WordWrapView.ChildType.WITH_BORDER);
		tvClean = (TextView) view.findViewById(R.id.unfollow);
	}
	
	@Override
	public void initData() {
		super.initData();
		controller.requestloadHostSearch();
	}
	
	@Override
	public void afterInit() {
		super.afterInit();
		// The fragment itself handles clicks on tvClean, and onClick routes them by id.
		tvClean.setOnClickListener(this);
		refreshHistoryView();
	}
	/**
	 * 监听事件
	 * @param v 被listen的view
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.unfollow:
				// The rows are deleted and the section is hidden, but the old tags stay in
				// wwvHistorySearch until refreshHistoryView rebuilds them.
				controller.deleteAllHistorySearch();
				llHistory.setVisibility(View.GONE);
				break;
	

			default:
				break;
		}
	}
	

	@Override
	public void updateUI(int uid, SyncParam param) {
		super.updateUI(uid, param);
		switch (uid) {
			// The controller sends 4511 right after saveHistorySearch, so reading the database
			// here picks up the new keyword.
			case 4511:
				refreshHistoryView();
			break;
			default:
			break;
		}
	}
	
	private void refreshHistoryView() {
		// A null result from a failed query and an empty list both hide the section. One or more
		// rows show it and rebuild the tags.
		if(controller.getHistorySearch() != null && controller.getHistorySearch().size() >= 1) {
			llHistory.setVisibility(View.VISIBLE);
			uiHistorySearch();
		}else {
			llHistory.setVisibility(View.GONE);
		}
	}
	
	// 更新热搜
	public void uiHotSearch() {
		LogUtils.d("Search", "uiHotSearch()");
		// Cleared first, so a repeated response replaces the tags instead of adding to them.
		wwvHotSearch.removeAllViews();
		for (final HostSearch search : controller.getHostSearches()) {
			LogUtils.d("Search", controller.getHostSearches().size() + "");
			// An entry with a null name gets no tag.
			if (search.getName() != null) {
				TextView tv = new TextView(activity);
				tv.setText(search.getName());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				// highLight 0 gets the gray text and the blank_no_comment background; any other
				// value gets the other colour and border_gray_search.
				if(search.getHighLight() == 0){
					tv.setTextColor(activity.getResources().getColor(R.color.text_color_user_gray));	
					tv.setBackgroundResource(R.drawable.blank_no_comment);
				}else{
					tv.setTextColor(activity.getResources().getColor(R.color.listitem_transparent));					
					tv.setBackgroundResource(R.drawable.border_gray_search);
				}
				
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Event 1801 marks a hot-term tap. The query is sent only when the host
						// activity is a SearchActivity.
						searchPageParam.mtaSearchPageEvent(1801);
						if (activity instanceof SearchActivity) { 
							((SearchActivity) activity).setSearchQuery(
									search.getName(), true);
						}
					}
				});
				wwvHotSearch.addView(tv);
			}
		}
	}
	
	// 更新历史搜索
	private void uiHistorySearch() {
		LogUtils.d("Search", "uiHotSearch()");
		wwvHistorySearch.removeAllViews();
		// Each history row, newest first, becomes a tag styled by highLight in the same way as in
		// uiHotSearch.
		for (final HistorySearch search : controller.getHistorySearch()) {
			if (search.name != null) {
				TextView tv = new TextView(activity);
				tv.setText(search.name);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				
				if(search.highLight == 0){
					tv.setTextColor(activity.getResources().getColor(R.color.text_color_user_gray));	
					tv.setBackgroundResource(R.drawable.blank_no_comment);
				}else{
					tv.setTextColor(activity.getResources().getColor(R.color.listitem_transparent));					
					tv.setBackgroundResource(R.drawable.border_gray_search);
				}
				
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// History taps log event 1802 and otherwise behave like hot-term taps.
						searchPageParam.mtaSearchPageEvent(1802);
						if (activity instanceof SearchActivity) { 
							((SearchActivity) activity).setSearchQuery(
									search.name, true);
						}
					}
				});
				wwvHistorySearch.addView(tv);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the controller from UIHandler before the base teardown runs.
		controller.onDestroy();
		super.onDestroy();
	}
}
