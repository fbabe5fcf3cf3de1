/*
 * Base for a tappable share row with a left icon and a text label, holding a selected flag that
 * subclasses flip and restyle on each tap. Both constructors inflate the shared layout into this
 * view and register the view as its own click listener. The attribute constructor then applies
 * share_content and share_left_icon from XML.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

public abstract class ShareView extends RelativeLayout implements View.OnClickListener {

	protected boolean isSelected;
	protected ImageView iv_left;
	protected TextView tv_content;
	

	/**
	 * Returns this class's own flag rather than the View selection state, so setSelected does not
	 * change what it reports.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	public ShareView(Context context) {
		super(context);
		init();
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ShareView);
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			switch (typeArray.getIndex(i)) {
			case R.styleable.ShareView_share_content:
				String content;
				// A resource reference is resolved to its text, otherwise the raw string value is
				// used; an empty result keeps the layout's default text.
				int id = typeArray.getResourceId(R.styleable.ShareView_share_content, 0);
				if (id == 0) {
					content = typeArray.getString(R.styleable.ShareView_share_content);
				} else {
					content = typeArray.getResources().getText(id).toString();
				}

				if (!StringUtils.isEmpty(content)) {
					tv_content.setText(content);
				}
				
				break;
			case R.styleable.ShareView_share_left_icon:
				int resId = typeArray.getResourceId(R.styleable.ShareView_share_left_icon, 0);
				// A missing or zero resource id falls back to the launcher icon.
				iv_left.setImageResource(resId>0?resId:R.drawable.ic_launcher);
				break;

			}
		}
		// The TypedArray has to be recycled once all attributes are read.
		typeArray.recycle();

	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_share, this);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_content = (TextView) findViewById(R.id.tv_content);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		toggleState();
	}
	
	protected abstract void toggleState(); 
}
