/*
 * List adapter for recently used tags that passes its context to the inherited initialize and
 * renders rows through a UsedTagAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.UsedTagAdapterViewBehavior;

public class UsedTagAdapter extends BaseViewAdapter {

	public UsedTagAdapter(Context context){
		initialize(context);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new UsedTagAdapterViewBehavior();
	}

}
