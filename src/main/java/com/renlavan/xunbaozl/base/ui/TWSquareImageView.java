/*
 * Image view whose measured size is either square, with height equal to the measured width, or a
 * fixed tile a third of the screen width minus 10dp with a 4:3 height. The is_square XML
 * attribute, defaulting to false, or setSquare picks the mode. With the one-argument constructor
 * the flag stays null, which Boolean.TRUE.equals treats as not square.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.xunbaozl.R;

public class TWSquareImageView extends TWMultiImageView {

	private Boolean is_square;
	private static final double SCALE = 0.75;

	public TWSquareImageView(Context context) {
		super(context);
	}

	public TWSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TWSquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.suareImageView);
		is_square = a.getBoolean(R.styleable.suareImageView_is_square, false);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measures first so getMeasuredWidth holds a value for the square case.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Boolean.TRUE.equals(is_square))
			onSquareMeasure(widthMeasureSpec);
		else {
			onRectangleMeasure();
		}
	}

	@Override
	public void setSquare(boolean bFlag) {
		is_square = bFlag;
	}

	private void onSquareMeasure(int widthMeasureSpec) {
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	/**
	 * Example at density 3 on a 1080 pixel wide screen: dp_10 is 30, mWidth = (1080 - 30) / 3 =
	 * 350, and the height is 350 / 3 = 116 in integer division, times 4 = 464.
	 */
	private void onRectangleMeasure() {
		int width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		int dp_10 = DisplayUtils.dip2px(getContext(), 10);
		int mWidth = (width - dp_10 * 1) / 3;
		setMeasuredDimension(mWidth, mWidth / 3 * 4);
	}
}
