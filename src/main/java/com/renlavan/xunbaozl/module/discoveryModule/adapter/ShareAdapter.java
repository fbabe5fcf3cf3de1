/*
 * Supplies share cells for a discovery list: the constructor passes the context to the base
 * adapter's initialize, and createViewBehavior returns a new ShareAdapterViewBehavior on each
 * call.
 */
package com.renlavan.xunbaozl.module.discoveryModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.base.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.discoveryModule.behavior.ShareAdapterViewBehavior;

/**
 * 发现页的adapter
 */
public class ShareAdapter extends BaseViewAdapter {

	public ShareAdapter(Context context) {
		initialize(context);
	}
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new ShareAdapterViewBehavior();
	}
}
