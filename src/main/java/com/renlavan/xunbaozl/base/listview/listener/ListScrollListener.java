/*
 * Callback pair with the same signatures as AbsListView.OnScrollListener, so list classes can
 * forward scroll-state and position updates.
 */
package com.renlavan.xunbaozl.base.listview.listener;

import android.widget.AbsListView;

public interface ListScrollListener {

	public void onScrollStateChanged(AbsListView view, int scrollState);

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount);

}
