/*
 * Adapter for recently used tags; BaseViewAdapter delegates row building to the behaviour returned
 * by createViewBehavior.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;

public class UsedTagAdapter extends BaseViewAdapter  {

	public UsedTagAdapter(Context context) {
		this.initialize(context);
	}
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new UsedTagAdapterViewBehavior();
	}
	
}
