/*
 * Base for release-form rows: inflates view_release_itembar, sets a 10dp right arrow, and gives
 * subclasses the TWHandler singleton and the ReleaseService. Its init runs in the constructor
 * before any subclass init, so subclasses can use twHandler and rService there.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.itembar.ItemBarSuperView;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;

public  abstract class ReleaseItemBar extends ItemBarSuperView implements TWSyncCallback{

	protected TWHandler twHandler;
	protected ReleaseService rService;

	public ReleaseItemBar(Context context) {
		super(context);
		init();
	}

	public ReleaseItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	@Override
	protected void initLayout() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_release_itembar, this);
	}
	private void init(){
		twHandler =  TWHandler.getInstance();
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		iv_right.setImageResource(R.drawable.right_arrow);
		// Resizes the arrow through its existing layout params, which must already exist from the
		// inflated layout.
		ViewGroup.LayoutParams layoutParams = iv_right.getLayoutParams();
		layoutParams.width = DisplayUtils.dip2px(getContext(), 10.0F);
		layoutParams.height = DisplayUtils.dip2px(getContext(), 10.0F);
		iv_right.setLayoutParams(layoutParams);
	}

	/**
	 * Empty defaults, so subclasses override only the clicks they need.
	 */
	@Override
	protected void rightImageClick() {
	}

	@Override
	protected void itemClick() {
	}

	
}
