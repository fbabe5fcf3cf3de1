/*
 * List adapter for the home feed that passes its context to the inherited initialize and renders
 * rows through a HomeAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.HomeAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

/**
 * @Description: 首页adapter
 */
public class HomeAdapter extends BaseViewAdapter {

	public HomeAdapter(Context context){
		initialize(context);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new HomeAdapterViewBehavior();
	}
	

}
