/*
 * Custom RelativeLayout that shows a level icon next to an index number. The caller sets the
 * index, then calls initLayout, which inflates the child views and fills them. resetBgColor later
 * swaps the icon and recolours the number. All three constructors only keep the Context for
 * inflation and resource lookup.
 */
package com.renlavan.xunbaozl.module.integralModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

/**
 * level组件
 */
public class V_Layout extends RelativeLayout{
	private ImageView iv = null;
	private TextView tv = null;
	/**
	 * Read only by initLayout, so a change after initLayout is not shown.
	 */
	private int index;
	private Context context;
	public V_Layout(Context context) {
		super(context);
		this.context = context;
	}
	
	public V_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public V_Layout(Context context, AttributeSet attrs, int defStyleAtt) {
		super(context, attrs, defStyleAtt);
		this.context = context;
	}

	/**
	 * Must be called before initLayout, because the text is written only there.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Inflates v_level into this view itself; a second call would add another copy of the
	 * children.
	 */
	public void initLayout() {
		LayoutInflater.from(context).inflate(R.layout.v_level, this);
		iv = (ImageView) findViewById(R.id.iv_left);
		tv = (TextView)	findViewById(R.id.tv_index);
		// Single-digit indexes get a trailing space, for example 7 becomes "7 " while 12 stays
		// "12".
		if(index < 10){
			tv.setText(Integer.toString(index)+" ");
		} else{
			tv.setText(Integer.toString(index));
		}
		iv.setImageResource(R.drawable.level);
	}

	
	/**
	 * iv is null until initLayout has run, so calling this first throws NullPointerException.
	 */
	public void resetBgColor(int id) {
		iv.setImageResource(id);
		tv.setTextColor(context.getResources().getColor(R.color.main_color));
	}
	
}
