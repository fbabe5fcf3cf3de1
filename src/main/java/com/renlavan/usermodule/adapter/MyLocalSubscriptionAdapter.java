/*
 * Supplies the row behaviour MyLocalCollectViewBehavior and the empty-state image and text for
 * subscriptions; everything else comes from BaseDefaultViewAdapter, set up through initialize in
 * the constructor.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseDefaultViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.behavior.MyLocalCollectViewBehavior;

public class MyLocalSubscriptionAdapter extends BaseDefaultViewAdapter {
	
	public MyLocalSubscriptionAdapter(Context context) {
		initialize(context);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalCollectViewBehavior();
	}

	
	/**
	 * Fills the placeholder image and text shown for the empty state.
	 */
	@Override
	public void setDefaultImageAndText(ImageView iv_default,TextView tv_default) {
		iv_default.setImageResource(R.drawable.ic_empty_mylocal_subscription);
		tv_default.setText("订阅，让您身价倍增！");
	}

}
