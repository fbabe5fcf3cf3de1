/*
 * Adapter whose rows are built by HotTagAdapterViewBehavior, which the constructor creates and
 * attaches by calling initialize.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.HotTagAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class HotTagAdapter extends BaseViewAdapter {


	public HotTagAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new HotTagAdapterViewBehavior();
	}

}
