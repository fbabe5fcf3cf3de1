/*
 * Forwards AbsListView scroll events with the same parameters as the two methods of
 * AbsListView.OnScrollListener.
 */
package com.renlavan.twbase.interfac;

import android.widget.AbsListView;

public interface ListScrollListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    void onScrollStateChanged(AbsListView view, int scrollState);
}
