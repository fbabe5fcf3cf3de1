/*
 * Adapter for the local collection list that shows a placeholder row when there is no data.
 * getCount reports one row and sets showDefault when the list is null or empty, and
 * setDefaultImageAndText supplies that row's picture and text. Real rows are drawn by a
 * MyLocalLikeViewBehavior.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.adapter.BaseDefaultViewAdapter;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalLikeViewBehavior;

/**
 * 我的本地,我的收藏Adapter
 */
public class MyLocalCollectAdapter extends BaseDefaultViewAdapter{

	public MyLocalCollectAdapter(Context context) {
		super();
		initialize(context);
	}

	@Override
	public void setDefaultImageAndText(ImageView iv_default, TextView tv_default) {
		iv_default.setImageResource(R.drawable.mylocal_collect_default);
		tv_default.setText("收藏夹都瘪了");
	}

	/**
	 * A null data list counts as zero items.
	 */
	public int getAdapterCount() {
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, and showDefault marks it as the placeholder; e.g. 0
		// items gives a count of 1, 3 items gives 3.
		if (getAdapterCount() == 0) {
			showDefault = true;
			return 1;
		} else {
			showDefault = false;
			return getAdapterCount();
		}

	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new MyLocalLikeViewBehavior();
	}

}
