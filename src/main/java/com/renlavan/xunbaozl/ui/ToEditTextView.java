/*
 * A TextView that, when tapped, opens the edit activity with its current text and a count of
 * characters left under a 250-character limit, and waits for a result on request code 11. The
 * Context passed in must be an Activity, because the click handler casts it to one to start the
 * activity for a result.
 */
package com.renlavan.xunbaozl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.activity.editActivity;

/**
 * 跳转到编辑activity textview
 * 
 *
 */
public class ToEditTextView extends TextView implements View.OnClickListener {

	final int EDIT_DESC = 11;
	Class toClass;
	Context mContext;
	
	
	public ToEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// Each constructor registers the view as its own click listener, so every instance opens
		// the editor on tap however it was created.
		this.setOnClickListener(this);
	}

	public ToEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.setOnClickListener(this);
	}

	public ToEditTextView(Context context) {
		super(context);
		mContext = context;
		this.setOnClickListener(this);
	}
	
	
	public Class getToClass() {
		return toClass;
	}

	public void setToClass(Class toClass) {
		this.toClass = toClass;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
	}
	
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
	}
	
	
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	@Override
	public CharSequence getText() {
		return super.getText();
	}

	@Override
	public void onClick(View v) {
		String descback = getText().toString();
		Intent intent = new Intent(mContext, editActivity.class);
		intent.putExtra("descback", descback);
		// Remaining count is 250 minus the current length; for example 40 characters give 210, and
		// text longer than 250 gives a negative value.
		int remianSize = 250 - getText().toString().length();
		intent.putExtra("remainSize", remianSize);
		((Activity)mContext).startActivityForResult(intent, 11);
	}

}
