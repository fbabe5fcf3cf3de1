/*
 * List adapter whose rows are produced by the DynamicNewFansBehavior returned from
 * createViewBehavior, after initializing itself with the given context.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class DynamicNewFansAdapter extends BaseViewAdapter {
	
	public DynamicNewFansAdapter(Context context) {
		initialize(context);
	}
 
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new DynamicNewFansBehavior();
	}
}
