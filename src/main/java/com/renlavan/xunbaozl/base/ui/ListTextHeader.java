/*
 * A horizontal header row that inflates ui_header_listtext into itself in every constructor and
 * keeps a reference to its TextView, so setHeaderText can change the shown text at any time after
 * construction.
 */
package com.renlavan.xunbaozl.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

@SuppressLint("InflateParams")
public class ListTextHeader  extends LinearLayout{
	private LayoutInflater inflater = null;
	private TextView tv_header_text = null;
	
	public ListTextHeader(Context context) {
		super(context);
		init();
	}

	public ListTextHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListTextHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void init(){
		// Passing this view as the root attaches the inflated children to it, which is what lets
		// findViewById then find tv_header_text.
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.ui_header_listtext, this);
		tv_header_text = (TextView)findViewById(R.id.tv_header_text);
	}
	
	public void setHeaderText(String headerText){
		tv_header_text.setText(headerText);
	}

	

}
