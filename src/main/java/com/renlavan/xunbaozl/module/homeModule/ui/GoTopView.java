/*
 * An image button that shows or hides itself based on list scroll state, through three
 * setViewGoTop overloads. One compares two item indices, one also weighs a vertical drag distance
 * against thresholds, and one sets visibility straight from a flag. Every constructor runs init,
 * which converts the drag thresholds from dp to pixels.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;

public class GoTopView extends ImageView {

	private static final String TAG = "GoTopView";
	private View mView;
	private Context mContext;
	
	/**
	 * Only the starting value of the two thresholds. init overwrites both before any setViewGoTop
	 * call can use them.
	 */
	private static final int MAX_ITEM = 0; // 设置最大的Y轴像素的距离
	private int maxDownSize = MAX_ITEM; // 往下滑动的maxdown
	private int maxUpSize = MAX_ITEM; // 往上滑动的maxup

	public GoTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoTopView(Context context) {
		super(context);
		init(context);
	}

	public GoTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Showing needs a downward drag over 50 dp; hiding needs an upward drag over 10 dp.
		maxDownSize = DisplayUtils.dip2px(mContext, 50);
		maxUpSize = DisplayUtils.dip2px(mContext, 10);
	}
	
	/**
	 * 设置GoTopView的可视化
	 * @param firstItem
	 * @param lastItem
	 */
	public void setViewGoTop(int firstItem,int lastItem){
		LogUtils.d(TAG, "firstItem: "+firstItem+"lastItem: "+lastItem);
		// Hidden while lastItem is 2 or less. Otherwise it is shown only when firstItem is
		// strictly greater than lastItem.
		if (lastItem <= 2){
			setVisibility(View.GONE);
		}else if(firstItem - lastItem > 0){
			setVisibility(View.VISIBLE);
		}else {
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * 根据可见位置和滑动距离设置GoTopView的可视化
	 * @param lastItem
	 * @param firstItem
	 * @param start
	 * @param end
	 */
	public void setViewGoTop(int lastItem,int firstItem,int start, int end) {
		LogUtils.d(TAG, "lastItem:"+lastItem+",firstItem: "+firstItem);
		LogUtils.d(TAG, "start:"+start+"end:"+end+" startY - endY = " + (start-end));
		// This overload takes lastItem first. Small firstItem values hide the button, and unequal
		// indices decide directly.
		if (firstItem < 2) {
			setVisibility(View.GONE);
		} else if(lastItem < firstItem) {//滚动条第一个Item在屏幕外
			setVisibility(View.GONE);
		} else if (lastItem > firstItem) {//滚动条，最后一个item，没到滑动的最底部，滚动条慢慢变长，如果最底端加载出新的item，则肯定到最底部。
			setVisibility(View.VISIBLE);
		} else if (start - end > 0) {//最后一个item和第一个Item相等。说明滚动条滚动到顶和底部。
			if ((start - end) > maxDownSize) {
				setVisibility(View.VISIBLE);
			}
		} else {
			if ((end-start) > maxUpSize) {
				setVisibility(View.GONE);
			}
		}
	}
	
	public void setViewGoTop(boolean e) {
		if (e) {
			setVisibility(View.VISIBLE);
		}else {
			setVisibility(View.GONE);
		}
	}
	
}
