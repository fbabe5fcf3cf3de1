/*
 * Supplies tag cells for a discovery list: the constructor passes the context to the base
 * adapter's initialize, and createViewBehavior returns a new TagAdapterViewBehavior on each call.
 */
package com.renlavan.xunbaozl.module.discoveryModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.discoveryModule.behavior.TagAdapterViewBehavior;

/**
 * 发现页的adapter
 */
public class TagAdapter extends BaseViewAdapter {

	public TagAdapter(Context context) {
		initialize(context);
	}
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new TagAdapterViewBehavior();
	}
}
