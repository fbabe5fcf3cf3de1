/*
 * Share row for WeChat Moments that starts unselected; each tap flips the flag and swaps between
 * the selected and unselected WeChat icons.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;

public class WechatShareView extends ShareView {

	public WechatShareView(Context context) {
		super(context);
		initUI();
	}

	public WechatShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	/**
	 * Runs after the base constructor, so its label and icon replace any set through XML
	 * attributes.
	 */
	private void initUI() {
		isSelected = false;
		iv_left.setImageResource(R.drawable.release_un_wechat);
		tv_content.setText("微信朋友圈");
	}

	@Override
	protected void toggleState() {
		isSelected = !isSelected;
		if (isSelected) {
			iv_left.setImageResource(R.drawable.release_wechat);
		} else {
			iv_left.setImageResource(R.drawable.release_un_wechat);
		}
	}
}
