/*
 * Adapter for the local shares list that supplies its own placeholder picture and text for the
 * empty state and builds its rows with a MyLocalShareBehavior. Deciding when to show the
 * placeholder is left to BaseDefaultViewAdapter.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.adapter.BaseDefaultViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalShareBehavior;

/**
 * 我的本地,我的分享Adapter
 */
public class MyLocalShareAdapter extends BaseDefaultViewAdapter{


	/**
	 * initialize must run after the base constructor so the context is set up before use.
	 */
	public MyLocalShareAdapter(Context context) {
		super();
		initialize(context);
	}

	@Override
	public void setDefaultImageAndText(ImageView iv_default, TextView tv_default) {
		iv_default.setImageResource(R.drawable.mylocal_share_default);
		tv_default.setText("分享内容为空～");
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalShareBehavior();
	}

}
