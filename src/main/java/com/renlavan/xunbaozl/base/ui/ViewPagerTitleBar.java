/*
 * A thin filled bar drawn at the top of the view in a light orange system colour, used by
 * ViewPagerStrip as the tab highlight. The owner sets its width and left edge, and then calls
 * invalidate.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renlavan.twbase.utils.LogUtils;

public class ViewPagerTitleBar extends View {
	private static final int DEFAULT_LINE_COLOR = android.R.color.holo_orange_light;
	private static final int DEFAULT_LINE_HEIGHT = 5;
	private static final int DEFAULT_LINE_ADD = 0;
	private Paint p;
	/**
	 * Until setLocation is called, the bar is drawn 100 px wide starting at 100 px.
	 */
	private int width = 100;
	private int left = 100;
	private int offset;
	public void setLocation(int width,int left) {
		this.width = width;
		this.left = left;
		LogUtils.d("titleBar", "width:" + width + "left" + left);
	}
	public ViewPagerTitleBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(getResources().getColor(DEFAULT_LINE_COLOR));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bar is drawn 5 px tall from left minus offset to left plus width minus offset.
		// offset is 0 unless setOffset is called.
		int rectleft = left + DEFAULT_LINE_ADD - offset;
		int recRight = left + width + DEFAULT_LINE_ADD - offset;
		LogUtils.d("titleBar", "rectleft:" + rectleft + "recRight:" + recRight);
		canvas.drawRect(rectleft, 0, recRight, DEFAULT_LINE_HEIGHT, p);
	}
	public void setWidth(float width) {
		// The float width is truncated to whole pixels, so 90.7 becomes 90.
		this.width = (int)width;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
