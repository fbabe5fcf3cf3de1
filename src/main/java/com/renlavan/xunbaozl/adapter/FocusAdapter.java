/*
 * Adapter whose rows are built by FocusAdapterViewBehavior, which the constructor creates and
 * attaches by calling initialize.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.FocusAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class FocusAdapter extends BaseViewAdapter {

	public FocusAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new FocusAdapterViewBehavior();
	}

}
