/*
 * Fills the word-wrap layout with hot-search tags, preferring the list cached in DataLocator under
 * data_hot_search and otherwise requesting one with requestLoadHostSearch. A non-empty reply is
 * drawn and then cached, so later refreshes skip the request. A null or empty reply hides the view
 * and zeroes its RecyclerView bottom margin.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.HotSearch;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.DataLocator;

import java.util.List;

/**
 * 
 * 热门搜索布局
 * 
 */
public class HotSearchWordWrapView extends SearchWordWrapView {

	public HotSearchWordWrapView(Context context) {
		super(context);
		init();
	}

	public HotSearchWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

	}

	public void refresh() {
		List<HotSearch> tempSearches = (List<HotSearch>) DataLocator.GetInstance().getInstance(
				R.string.data_hot_search);
		if (tempSearches != null && tempSearches.size() > 0) {
			initData(tempSearches);
		} else {
			RenlaVanApi.requestLoadHostSearch(new AutoParserHttpResponseListener<List<HotSearch>>() {

				@Override
				public void onSuccess(List<HotSearch> tempSearches) {
					// Returning before initData keeps whatever tags were shown and leaves the
					// cache empty.
					if (tempSearches != null && tempSearches.size() > 0) {
					} else {
						RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) getLayoutParams();
						p.bottomMargin = 0;
						setVisibility(View.GONE);
						return;
					}
					initData(tempSearches);
					DataLocator.GetInstance().register(R.string.data_hot_search, tempSearches);
				}
			});
		}
	}

	/**
	 * Each refresh rebuilds the tags from scratch and passes the fixed value 1801 to addTagText
	 * for every entry.
	 */
	protected void initData(List<HotSearch> hostSearches) {
		removeAllViews();
		for (HotSearch search : hostSearches) {
			addTagText(search.getName(), search.getHighLight(), 1801);
		}
	}

}
