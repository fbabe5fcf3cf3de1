/*
 * Adapter whose rows are built by LocalFansAdapterViewBehavior, which the constructor creates and
 * attaches by calling initialize.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.LocalFansAdapterViewBehavior;

public class LocalFansAdapter extends BaseViewAdapter {
	
	public LocalFansAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new LocalFansAdapterViewBehavior();
	}
	
	
	
}
