package com.renlavan.searchmodule.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.recyclerview.SimpleRecycleView;

/**
 * The list of the search screen. It has no adapter of its own: SearchActivity sets the hot/history
 * words adapter while the field is empty and the search type adapter while text is typed.
 */
public class SearchRecycleView extends SimpleRecycleView {

	public SearchRecycleView(Context context) {
		super(context);
	}

	public SearchRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected UltimateViewAdapter newViewAdapter() {
		// SearchActivity sets the adapter.
		return null;
	}
}
