package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 * Title and description of a goods post, under its price on the fixed-price page.
 */
public class PostDescView extends FrameLayout {

	private TextView tv_title;
	private TextView tv_desc;

	public PostDescView(Context context) {
		super(context);
		init();
	}

	public PostDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_post_desc, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
	}

	/**
	 * An empty description hides its line.
	 */
	public void initData(String title, String desc) {
		tv_title.setText(title);
		if (StringUtils.isEmpty(desc)) {
			tv_desc.setVisibility(View.GONE);
		} else {
			tv_desc.setText(desc);
			tv_desc.setVisibility(View.VISIBLE);
		}
	}
}
