/*
 * List adapter that passes its context to the inherited initialize and renders each row through a
 * TagAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.TagAdapterViewBehavior;

public class TagAdapter extends BaseViewAdapter {

	public TagAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new TagAdapterViewBehavior();
	}

}
