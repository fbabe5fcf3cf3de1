/*
 * Extends the base refresh layout with two int positions, the last and the first visible item,
 * which outside code stores and reads back through plain setters and getters; nothing in this
 * class uses them itself.
 */
package com.renlavan.twbase.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.ui.BaseRefreshLayout;

public class ListSwipeRefreshLayout extends BaseRefreshLayout {
	
	/**
	 * 上次可见最后一个位置
	 */
	private int childLastVisibleItem;
	
	/**
	 * 上次可见第一个位置
	 */
	private int childFirstVisibleItem;

	public ListSwipeRefreshLayout(Context context) {
		super(context);
	}

	public ListSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * Returns 0 until setChildLastVisibleItem is called, because that is the int field default.
	 */
	public int getChildLastVisibleItem() {
		return childLastVisibleItem;
	}

	public void setChildLastVisibleItem(int childLastVisibleItem) {
		this.childLastVisibleItem = childLastVisibleItem;
	}

	public int getChildFirstVisibleItem() {
		return childFirstVisibleItem;
	}

	public void setChildFirstVisibleItem(int childFirstVisibleItem) {
		this.childFirstVisibleItem = childFirstVisibleItem;
	}
	
}
