/*
 * Adapter for discovery user rows; UserAdapterViewBehavior supplies the row views and initialize
 * receives the context.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class UserAdapter extends BaseViewAdapter {

	public UserAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new UserAdapterViewBehavior();
	}

}
