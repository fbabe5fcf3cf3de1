/*
 * Supplies the hot-topic list by letting BaseViewAdapter do the adapter work after
 * initialize(context), and handing the building of each row to a new HotTagAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.module.tagModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.tagModule.behavior.HotTagAdapterViewBehavior;

/**
 * 热门话题列表adapter
 */
public class HotTagAdapter extends BaseViewAdapter {

	public HotTagAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new HotTagAdapterViewBehavior();
	}
}
