/*
 * Fills the word-wrap layout with all-category tags. It uses the list cached in DataLocator under
 * data_search_all_category when that list is non-empty, and otherwise loads one with loadTagList
 * and caches it. A null or empty reply hides the view and zeroes its bottom margin, and the cast
 * there requires a RecyclerView parent.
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
 * 全部分类搜索布局
 * 
 */
public class CategorySearchWordWrapView extends SearchWordWrapView {

	public CategorySearchWordWrapView(Context context) {
		super(context);
		init();
	}

	public CategorySearchWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

	}

	public void refresh() {
		List<HotSearch> tempSearches = (List<HotSearch>) DataLocator.GetInstance().getInstance(
				R.string.data_search_all_category);
		if (tempSearches != null && tempSearches.size() > 0) {
			initData(tempSearches);
		} else {
			RenlaVanApi.loadTagList(new AutoParserHttpResponseListener<List<HotSearch>>() {

				@Override
				public void onSuccess(List<HotSearch> tempSearches) {
					// Only a non-empty list is drawn and registered, so an empty reply is never
					// cached and the next refresh requests again.
					if (tempSearches != null && tempSearches.size() > 0) {
					} else {
						RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) getLayoutParams();
						p.bottomMargin = 0;
						setVisibility(View.GONE);
						return;
					}
					initData(tempSearches);
					DataLocator.GetInstance().register(R.string.data_search_all_category, tempSearches);
				}
			});
		}
	}

	protected void initData(List<HotSearch> hostSearches) {
		// Clears the old tags first so that repeated refreshes do not append duplicates.
		removeAllViews();
		for (HotSearch search : hostSearches) {
			addTagText(search.getName(), search.getHighLight(), 1804);
		}
	}

}
