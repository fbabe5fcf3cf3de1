/*
 * Supplies the row behaviour MyLocalShareBehavior and the empty-state image and text for shared
 * content; counting and choosing between data rows and the empty view are left to
 * BaseDefaultViewAdapter.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.adapter.BaseDefaultViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.behavior.MyLocalShareBehavior;

public class MyLocalShareAdapter extends BaseDefaultViewAdapter{

	/**
	 * Setup is done by initialize rather than by a super constructor taking the context.
	 */
	public MyLocalShareAdapter(Context context) {
		initialize(context);
	}
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalShareBehavior();
	}
	@Override
	public void setDefaultImageAndText(ImageView iv_default, TextView tv_default) {
		iv_default.setImageResource(R.drawable.ic_empty_mylocal_share);
		tv_default.setText("分享内容为空～");
	}

}
