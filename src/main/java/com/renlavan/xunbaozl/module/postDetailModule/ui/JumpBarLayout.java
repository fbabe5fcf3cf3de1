/*
 * LinearLayout that adds a full-width separator, one pixel high and using the bg_gray colour,
 * before every item added through addJumpBar except the first. A row of n items therefore gets n−1
 * lines between them.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;

/**
 * 模仿iOS上的跳转框
 */
public class JumpBarLayout extends LinearLayout {

	private LinearLayout.LayoutParams ll_line_param;

	public JumpBarLayout(Context context) {
		super(context);
		init();
	}

	public JumpBarLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// Shared by every separator: parent width and a height of one pixel.
		ll_line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
	}

	/**
	 * 加上JumpBarView布局项目
	 * @param jumpBarItem
	 */
	public void addJumpBar(View jumpBarItem){
		//如果大于0就需要在其之上加上一根线
		int childCount = getChildCount();
		// childCount includes earlier separators, but only whether it is above zero matters here.
		if ( childCount > 0 ){
			addHorizontalLine();
		}
		addView(jumpBarItem);
	}

	//添加一条水平的横线
	private void addHorizontalLine(){
		View view = new View(getContext());
		view.setBackgroundResource(R.color.bg_gray);
		addView(view,ll_line_param);
	}

}
