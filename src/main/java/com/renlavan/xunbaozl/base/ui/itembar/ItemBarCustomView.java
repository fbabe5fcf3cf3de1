/*
 * Item bar base class that inflates view_itemcustombar and exposes its ll_custom container so
 * subclasses can add their own content.
 */
package com.renlavan.xunbaozl.base.ui.itembar;

import com.renlavan.twbase.itembar.ItemBarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;

/**
 * 带自定义布局的条目控件基类
 * 
 * @ClassName: ItemBarCustomView
 *
 */
public abstract class ItemBarCustomView extends ItemBarView {
	protected LinearLayout ll_custom;

	public ItemBarCustomView(Context context) {
		super(context);
	}

	public ItemBarCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void initLayout() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_itemcustombar, this);
	}

	protected void initView() {
		super.initView();
		// This lookup relies on view_itemcustombar being what initLayout inflated into this view.
		ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
	}

}
