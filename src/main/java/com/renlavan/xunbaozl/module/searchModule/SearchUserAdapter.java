/*
 * Binds user search results to rows by creating a SearchUserBehavior, which builds each row; the
 * constructor only prepares the base adapter with the context.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class SearchUserAdapter extends BaseViewAdapter {

	private static final String TAG = SearchUserAdapter.class.getSimpleName();

	public SearchUserAdapter(Context context) {
		super();
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new SearchUserBehavior();
	}

}
