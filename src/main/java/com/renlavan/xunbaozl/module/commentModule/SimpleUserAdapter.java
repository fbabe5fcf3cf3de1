/*
 * Adapter whose rows are drawn by SimpleUserAdapterViewBehavior, returned from createViewBehavior
 * once initialize(context) has set the adapter up.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class SimpleUserAdapter extends BaseViewAdapter {

	public SimpleUserAdapter(Context context) {
		initialize(context);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new SimpleUserAdapterViewBehavior();
	}
	
}
