/*
 * Adapter for the local subscriptions list: it sets the empty-state picture and text and builds
 * rows with a MyLocalCollectViewBehavior. Counting rows and switching to the placeholder are left
 * to BaseDefaultViewAdapter.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.adapter.BaseDefaultViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalCollectViewBehavior;

/**
 * 我的本地,我的订阅Adapter
 */
public class MyLocalSubscriptionAdapter extends BaseDefaultViewAdapter{

	public MyLocalSubscriptionAdapter(Context context) {
		super();
		initialize(context);
	}

	@Override
	public void setDefaultImageAndText(ImageView iv_default, TextView tv_default) {
		iv_default.setImageResource(R.drawable.mylocal_subscription_default);
		tv_default.setText("订阅，让您身价倍增！");
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		// Rows here use MyLocalCollectViewBehavior, not a subscription-specific behavior.
		return new MyLocalCollectViewBehavior();
	}

}
