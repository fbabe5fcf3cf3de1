/*
 * List adapter that passes its context to the inherited initialize and renders each row through a
 * UserAdapterViewBehavior.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.UserAdapterViewBehavior;

public class UserAdapter extends BaseViewAdapter {

	public UserAdapter(Context context){
		initialize(context);
	}
	
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new UserAdapterViewBehavior();
	}

}
