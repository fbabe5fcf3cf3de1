package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

/**
 * JumpBarView with the seller's avatar in front of the name.
 */
public class JumpImageBarView extends JumpBarView {

	private ImageView iv_head;

	public JumpImageBarView(Context context) {
		super(context);
	}

	public JumpImageBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_jump_image_bar, this);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
	}

	public void initData(String avatarUrl, String nick, String stringRight, boolean isShowMargin, OnClickListener onclickListener) {
		ImageUtils.loadHeadImage(iv_head, avatarUrl);
		initData(nick, stringRight, isShowMargin, onclickListener);
	}
}
