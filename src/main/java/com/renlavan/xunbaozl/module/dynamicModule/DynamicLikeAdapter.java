/*
 * Adapter that renders every like row with a new DynamicLikeBehavior, after initialize sets up the
 * base adapter with the context.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

/**
 * <p>类描述：DynamicActivity  列表的Behavior的Adapter</p>
 */
public class DynamicLikeAdapter extends BaseViewAdapter{

	public DynamicLikeAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new DynamicLikeBehavior();
	}
}
