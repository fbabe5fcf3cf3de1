/*
 * Adapter that passes the context to BaseViewAdapter's initialize and supplies a
 * MyLocalShareViewBehavior as its view behavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalShareViewBehavior;

public class TagShareAdapter extends BaseViewAdapter{

	public TagShareAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalShareViewBehavior();
		
	}

	
}
