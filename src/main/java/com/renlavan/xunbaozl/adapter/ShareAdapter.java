/*
 * List adapter that passes its context to the inherited initialize and renders each row through a
 * ShareAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.ShareAdapterViewBehavior;

public class ShareAdapter extends BaseViewAdapter {

	public ShareAdapter(Context context){
		initialize(context);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new ShareAdapterViewBehavior();
	}

}
