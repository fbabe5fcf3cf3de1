/*
 * Shows up to ten saved searches as tags, newest first by descending id, read from the
 * HistorySearch table. refresh sets hasData so callers can tell whether any history is shown.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.activeandroid.query.Select;
import com.renlavan.twbase.bean.HistorySearch;

import java.util.List;

/**
 * 
 * 历史记录布局
 * 
 */
public class HistoryWordWrapView extends SearchWordWrapView {
	private boolean hasData = false;

	public HistoryWordWrapView(Context context) {
		super(context);
	}

	public HistoryWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public void refresh() {
		List<HistorySearch> historySearches = null;
		try {
			// A query failure is only logged and is then handled the same as an empty history.
			historySearches = new Select().all().from(HistorySearch.class).orderBy("id desc").limit(10).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (historySearches == null || historySearches.size() == 0) {
			setHasData(false);
			setVisibility(View.GONE);
			// The cast requires the view's parent to be a RecyclerView. Hiding the view also
			// removes its bottom margin, so no gap remains.
			RecyclerView.LayoutParams ll_param = (RecyclerView.LayoutParams) getLayoutParams();
			ll_param.bottomMargin = 0;
			return;
		}
		setHasData(true);
		initData(historySearches);
	}

	protected void initData(List<HistorySearch> historySearchs) {
		removeAllViews();
		for (HistorySearch search : historySearchs) {
			addTagText(search.name, search.highLight, 1802);
		}
	}
}
