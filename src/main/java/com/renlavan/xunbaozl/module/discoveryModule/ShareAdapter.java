/*
 * Adapter for shared posts whose cell views come from ShareAdapterViewBehavior; the constructor
 * passes the context to initialize.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

@SuppressWarnings("rawtypes")
public class ShareAdapter extends BaseViewAdapter {

	public ShareAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new ShareAdapterViewBehavior();
	}

}
