/*
 * Base for cart list rows: subclasses inflate a layout, bind data in initData and override
 * toggleCheck to react when a registered click flips isSelected.
 */
package com.renlavan.xunbaozl.module.cartModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CartItemView extends FrameLayout implements View.OnClickListener{

	protected OnCheckedChangeListener onCheckedChangeListener;
	/**
	 * Package-private so subclasses can sync it from bound data in initData. onClick flips it
	 * before passing the new value to toggleCheck.
	 */
	boolean isSelected = false;
	
	
	public CartItemView(Context context) {
		super(context);
	}
	

	public CartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	public abstract void initData(Object data,boolean isFirst);
	
	@Override
	public void onClick(View v) {
		isSelected = !isSelected;
		toggleCheck(isSelected);
	}
	

	protected void toggleCheck(boolean isSelected) {
	}


	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}


	public interface OnCheckedChangeListener{
		void onCheckedChange(Object data);
	}
	
}
