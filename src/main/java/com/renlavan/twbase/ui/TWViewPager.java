/*
 * A ViewPager whose paging can be switched off. While the flag is false, both touch handlers
 * return false before reaching ViewPager, so swipes neither take over child touches nor turn
 * pages. The flag starts true in both constructors and can be flipped at any time.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @ClassName: TWViewPager
 * @Description: 可以关闭滑动的ViewPager
 */
public class TWViewPager extends ViewPager {

	private static final String TAG = TWViewPager.class.getSimpleName();
	private boolean mScrollble;
	
	public TWViewPager(Context context) {
		super(context);
		mScrollble = true;
	}

	public TWViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScrollble = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!mScrollble){
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!mScrollble){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public boolean isCanScrollble() {
		return mScrollble;
	}

	public void setCanScrollble(boolean scrollble) {
		this.mScrollble = scrollble;
	}
}
