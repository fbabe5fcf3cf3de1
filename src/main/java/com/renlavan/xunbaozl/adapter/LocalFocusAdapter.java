/*
 * Adapter whose rows are built by LocalFocusAdapterViewBehavior, which the constructor creates and
 * attaches by calling initialize.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.LocalFocusAdapterViewBehavior;

public class LocalFocusAdapter extends BaseViewAdapter {
	
	public LocalFocusAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new LocalFocusAdapterViewBehavior();
	}
	
	
	
}
