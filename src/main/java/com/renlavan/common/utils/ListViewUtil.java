/*
 * Sets a ListView's layout height explicitly, either to the measured sum of its rows plus dividers
 * and padding, or to the full screen height.
 */
package com.renlavan.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView需要给出整体高度
 */
public class ListViewUtil {

	/** 高度设为所有子项高度与分隔线之和 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Once laid out, rows wrap at the list's width; before layout the width is 0, so they are
		// measured without a width limit.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Builds a fresh view for every row, with no recycled view passed in, so each row is
			// measured on its own.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers; 3 rows of 100px with 1px dividers and 8px padding top and
		// bottom give 318. The max keeps an empty adapter from subtracting a divider.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		// Setting the params again makes the list lay itself out with the new height.
		listView.setLayoutParams(params);
	}

	/** 高度设为屏幕高度 */
	public static void setListViewHeightBasedOnScreen(ListView listView) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = DisplayUtils.getOutMetrics(listView.getContext()).heightPixels;
		listView.setLayoutParams(params);
	}
}
