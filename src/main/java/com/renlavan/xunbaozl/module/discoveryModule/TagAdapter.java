/*
 * Adapter for discovery tag rows; TagAdapterViewBehavior supplies the row views and initialize
 * receives the context.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class TagAdapter extends BaseViewAdapter {

	public TagAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new TagAdapterViewBehavior();
	}

}
