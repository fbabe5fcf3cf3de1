/*
 * A header row that inflates ui_header_listtext into this LinearLayout in every constructor and
 * exposes setHeaderText to change its single TextView.
 */
package com.renlavan.xunbaozl.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

@SuppressLint("InflateParams")
public class ListTextHeader extends LinearLayout{
	private LayoutInflater inflater = null;
	private TextView tv_header_text = null;
	
	public ListTextHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public ListTextHeader(Context context) {
		super(context);
		init();
	}
	
	public ListTextHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void init(){
		inflater = LayoutInflater.from(getContext());
		// Attached to this, so the TextView lookup below searches this view's own children.
		inflater.inflate(R.layout.ui_header_listtext, this);
		tv_header_text = (TextView) findViewById(R.id.tv_header_text);
	}
	
	public void setHeaderText(String headerText) {
		tv_header_text.setText(headerText);
	}
	
}
