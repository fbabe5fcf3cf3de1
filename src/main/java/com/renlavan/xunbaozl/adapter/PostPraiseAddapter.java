package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.LocalFocusAdapterViewBehavior;

/**
 * Reuses LocalFocusAdapterViewBehavior, so its rows are built the same way as those of
 * LocalFocusAdapter.
 */
public class PostPraiseAddapter extends BaseViewAdapter {
	
	public PostPraiseAddapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new LocalFocusAdapterViewBehavior();
	}
	
}
