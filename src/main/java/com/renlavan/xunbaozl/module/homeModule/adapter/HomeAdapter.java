/*
 * A BaseViewAdapter whose rows are drawn by a HomeAdapterViewBehavior. The behavior is built, with
 * or without a Type, before initialize(context) runs, and createViewBehavior hands it back.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeAdapterViewBehavior;

public class HomeAdapter extends BaseViewAdapter {

	HomeAdapterViewBehavior homeAdapterViewBehavior;
	
	public HomeAdapter(Context context) {
		homeAdapterViewBehavior = new HomeAdapterViewBehavior();
		initialize(context);
	}
	
	public HomeAdapter(Context context, HomeAdapterViewBehavior.Type type) {
		homeAdapterViewBehavior = new HomeAdapterViewBehavior(type);
		initialize(context);
	}


	/**
	 * Returns the same instance on each call and does not create a new behavior.
	 */
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return homeAdapterViewBehavior;
	}

}
