/*
 * A TextView that, when tapped, opens EditActivity with its current text and the number of
 * characters left out of 250, passing code 11, but only when its context is an Activity.
 */
package com.renlavan.xunbaozl.base.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renlavan.xunbaozl.module.snapModule.activity.EditActivity;

public class ToEditTextView extends TextView implements OnClickListener {
	Context mContext;
	/**
	 * Passed as the last argument to EditActivity.toThisActivity.
	 */
	final int EDIT_DESC = 11;
	public ToEditTextView(Context context) {
		super(context);
		mContext = context;
		this.setOnClickListener(this);
	}

	public ToEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOnClickListener(this);
	}

	public ToEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setOnClickListener(this);
	}

	public Class getToClass() {
		return toClass;
	}

	public void setToClass(Class toClass) {
		this.toClass = toClass;
	}

	Class toClass;

	/**
	 * These overrides only call the TextView versions and add no behavior.
	 */
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	public void setTextSize(float size) {
		super.setTextSize(size);
	}

	public void setTextColor(int color) {
		super.setTextColor(color);
	}

	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	public CharSequence getText() {
		return super.getText();
	}

	@Override
	public void onClick(View v) {
		String descback = this.getText().toString();
		// Example: a 40-character text gives 210; text longer than 250 characters gives a negative
		// value.
		int remianSize = 250 - this.getText().toString().length();
		// With a context that is not an Activity, such as an application context, a tap does
		// nothing.
		if (mContext instanceof Activity) {
			EditActivity.toThisActivity((Activity) mContext, descback,
					remianSize, EDIT_DESC);
		}

	}
}
