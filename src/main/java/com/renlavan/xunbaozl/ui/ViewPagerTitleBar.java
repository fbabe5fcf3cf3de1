/*
 * Draws the tab indicator as a filled 5-pixel-high rectangle in the holo orange light color at the
 * top of this view, spanning width pixels from left, both shifted back by offset. ViewPagerStrip
 * sets these through setLocation and setWidth, then invalidates to redraw.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renlavan.xunbaozl.base.utils.LogUtils;

/**
 * @note viewpager下方的指示条
 *
 */
public class ViewPagerTitleBar extends View {
	
	private static final int DEFAULT_LINE_COLOR = android.R.color.holo_orange_light;
	private static final int DEFAULT_LINE_ADD = 0;
	/**下划线高度**/
	private static final int DEFAULT_LINE_HEIGHT = 5;
	
	private int width = 100;
	private int left = 100;
	private int offset;
	private Paint p;
	
	public ViewPagerTitleBar(Context context) {
		super(context);
		init();
	}
	
	public void setLocation(int width,int left){
		this.width = width;
		this.left = left;
		LogUtils.d("titleBar", "width:"+width+"left"+left);
	}
	
	private void init(){
		p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(getResources().getColor(DEFAULT_LINE_COLOR));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example left 60, width 80 and offset 0 draw the rectangle from x 60 to x 140.
		int rectLeft = left + DEFAULT_LINE_ADD - offset;
		int rectRight = left + width + DEFAULT_LINE_ADD - offset;
		LogUtils.d("titleBar", "rectleft:"+rectLeft+"recRight:"+rectRight);
		canvas.drawRect(rectLeft, 0, rectRight, DEFAULT_LINE_HEIGHT, p);
	}

	
	public void setWidth(float width) {
		this.width = (int)width;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
