/*
 * A ViewGroup that lays children out in left-to-right rows, wrapping to a new row when the next
 * child would pass the width. onMeasure sets each child's gravity and padding, measures it
 * unconstrained and computes the total height; onLayout repeats the running-width walk on the
 * measured sizes to place each child. Every child must be a TextView, since onMeasure casts it.
 * The spacing fields are read during measuring, so setters or setChildType should run before the
 * next measure pass.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;

/**
 * 文字自动换行
 *
 */
public class WordWrapView extends ViewGroup {
	/**
	 * Spacing presets applied by setChildType.
	 */
	public static enum ChildType{
		DEFAULT,
		WITH_BORDER,
		HOME_TAG,
	}
	/** 子View水平间隔*/
	private int childHorMargin = 0;
	/** 子View竖直间隔*/
	private int childVerMargin = 0;
	/** 文字上下介绍*/
	private int paddingVertical = 0;
	/** 文字左右介绍*/
	private int paddingHor = 10;
	/** 左右间距*/
	private int sideMargin = 10;

	protected Context mContext;

	public WordWrapView(Context context) {
		super(context);
		mContext = context;
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int autualWidth = r-l;
		// Layout starts the row at sideMargin and wraps at the full width, while onMeasure
		// subtracts sideMargin twice from the width and starts at 0.
		int currentHorizontal = sideMargin;
		int rowCount = 1;
		for (int index = 0;index < childCount;index++) {
			final View childView = getChildAt(index);
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			// 已用宽度
			currentHorizontal += (childHorMargin+childWidth);
			// Example: width 300, sideMargin 10, childHorMargin 10, three 100-wide children. The
			// running totals are 120 and 230, then 340, which exceeds 300 and wraps with the total
			// reset to 110. Row 1 lefts are 10 and 120, because the margin is subtracted back; row
			// 2 starts at 110-100 = 10 and its next child at 120, so the columns line up.
			if((currentHorizontal) > autualWidth){
				currentHorizontal = childWidth + sideMargin;
				rowCount += 1;
			}
			// Each child's bottom is rowCount times its own height plus childVerMargin, so the
			// vertical margin sits above every row, and rows align only when the children share a
			// height.
			int rowHeight = rowCount*(childVerMargin+childHeight);
			if(rowCount == 1){
				childView.layout(currentHorizontal-childWidth-childHorMargin, rowHeight-childHeight, currentHorizontal-childHorMargin, rowHeight);
			}else{
				childView.layout(currentHorizontal-childWidth, rowHeight-childHeight, currentHorizontal, rowHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int currentHorizontal = 0;
		int usedHeight = 0;
		int rowCount = 1;
		// 测量自己的数据
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		// 修正后的width
		sizeWidth = sizeWidth - sideMargin*2;
		final int childCount = getChildCount();
		for (int index = 0;index < childCount;index++) {
			final View childView = getChildAt(index);
			((TextView) childView).setGravity(Gravity.CENTER);
			childView.setPadding(paddingHor, paddingVertical, paddingHor, paddingVertical);
			// 首先需要测量字的宽度 和高度
			childView.measure(0, 0);
			// 字的宽度
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			// 已用宽度
			currentHorizontal += (childHorMargin+childWidth);
			// After a wrap, the new row's running width is just this child, with no margin before
			// it.
			if((currentHorizontal) > sizeWidth){
				currentHorizontal = childWidth;
				rowCount += 1;
			}
			// 累计换行后的高度
			usedHeight = rowCount*(childVerMargin+childHeight);
		}
		// 配置当前自己控件的数据
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),usedHeight+getPaddingTop()+getPaddingBottom());
	}
	/**
	 * 
	 * @param sideMargin 左右间距 默认是10
	 */
	public void setSideMargin(int sideMargin) {
		this.sideMargin = sideMargin;
	}

	/**
	 * 
	 * @param horMargin 水平PX值
	 */
	public void setChildHorizontalMargin(int horMargin) {
		this.childHorMargin = horMargin;
	}

	/**
	 * 
	 * @param verMargin 竖直方向PX值
	 */
	public void setChildVerticalMargin(int verMargin) {
		this.childVerMargin = verMargin;
	}
	/**
	 * 
	 * @param paddingVertical 内间距 竖
	 */
	public void setChildPaddingVertical(int paddingVertical) {
		this.paddingVertical = paddingVertical;
	}
	/**
	 * 
	 * @param paddingHor 内间距 横
	 */
	public void setChildPaddingHor(int paddingHor) {
		this.paddingHor = paddingHor;
	}
	/**
	 * Values are converted from dp for the current density; DEFAULT changes nothing, and
	 * WITH_BORDER and HOME_TAG differ only in vertical padding (4.5 dp versus 2 dp).
	 */
	public void setChildType(ChildType type){
		switch (type) {
		case DEFAULT:
			break;
		case WITH_BORDER:
			childHorMargin = DisplayUtils.dip2px(getContext(),10);
			sideMargin = 0;
			childVerMargin = DisplayUtils.dip2px(getContext(),10);
			paddingVertical = DisplayUtils.dip2px(getContext(),(float) 4.5);
			paddingHor = DisplayUtils.dip2px(getContext(),15);
			break;
		case HOME_TAG:
			childHorMargin = DisplayUtils.dip2px(getContext(),10);
			sideMargin = 0;
			childVerMargin = DisplayUtils.dip2px(getContext(),10);
			paddingVertical = DisplayUtils.dip2px(getContext(),2);
			paddingHor = DisplayUtils.dip2px(getContext(),15);
			break;
		default:
			break;
		}
	}
}
