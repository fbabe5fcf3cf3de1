/*
 * List adapter for the tag picker: the constructor calls initialize with the context, and
 * createViewBehavior supplies the AtTagAdapterViewBehavior that builds each row.
 */
package com.renlavan.xunbaozl.module.commentModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

public class AtTagAdapter extends BaseViewAdapter{


	public AtTagAdapter(Context context){
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new AtTagAdapterViewBehavior();
	}

}
