/*
 * Binds a search result list to rows by creating a SearchTagBehavior, which builds each row. The
 * constructor only prepares the base adapter with the context.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class SearchTagAdapter extends BaseViewAdapter {

	private static final String TAG = SearchTagAdapter.class.getSimpleName();
	
	public SearchTagAdapter(Context context) {
		super();
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new SearchTagBehavior();
	}

}
