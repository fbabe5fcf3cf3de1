/*
 * Adds a trailing image button to the item bar: initLayout inflates view_itemsuperbar into this
 * view, initView finds iv_right and makes this view its click listener, and onClick sends iv_right
 * clicks to rightImageClick, which does nothing until a subclass overrides it.
 */
package com.renlavan.twbase.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.twbase.R;

/**
 * 
 * 尾部有一个图片按钮
 * @ClassName: ItemBarSuperView
 *
 */
public abstract class ItemBarSuperView extends ItemBarView implements View.OnClickListener {
	protected ImageView iv_right;

	public ItemBarSuperView(Context context) {
		super(context);
	}

	public ItemBarSuperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initLayout() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_itemsuperbar, this);
	}
	
	@Override
	protected void initView() {
		super.initView();
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The parent's click handling runs first, so subclasses keep it; only a click on iv_right
		// goes on to rightImageClick.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_right:
			rightImageClick();
			break;
		}
	}
	
	/**
	 * 自定义尾部图片点击事件
	 *
	 */
	protected void rightImageClick(){
		
	}

}
