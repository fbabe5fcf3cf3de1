/*
 * Compound view combining a ViewPager with a row of indicator dots. Pager positions are mapped to
 * dots modulo the dot count, so the dots repeat as the pager position grows. setViewPagerAdapter
 * installs the adapter and rebuilds one dot per page. Scrolling moves the highlight and forwards
 * the raw position to an optional listener.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener{

	private ViewPager viewpager=null;

	private LinearLayout ll_circle=null;

	private List<ImageView> circles=null;

	private int nowIndex=0;

	/**
	 * Multiplier for the starting item in setNowIndex. With 4 dots and index 1 the pager goes to
	 * item 401, and 401 % 4 = 1 lands on the same dot.
	 */
	private int count=100;
	
	private onPageScrolledListener mScrolled;
	
	public ImageViewPager(Context context) {
		super(context);
		init(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public int getNowIndex() {
		return nowIndex;
	}

	public void setNowIndex(int nowIndex) {
		this.nowIndex = nowIndex;
		// Before any dots exist, circles.size() is 0 and the item is just nowIndex.
		viewpager.setCurrentItem(count*circles.size()+nowIndex);
	}


	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_preview_pictures, this);
		viewpager=(ViewPager)findViewById(R.id.pager);
		viewpager.setOnPageChangeListener(this);
		ll_circle=(LinearLayout)findViewById(R.id.ll_circle);
		circles = new ArrayList<ImageView>();
		// circles is still empty here, so this always selects item 0.
		viewpager.setCurrentItem(count*circles.size());
		
	}

	public void showVideo(String videoUrl){
		findViewById(R.id.video).setVisibility(View.VISIBLE);
	}

	public void setViewPagerAdapter(PagerAdapter adapter, int size){
		viewpager.setAdapter(adapter);
		// The old dots are cleared first, so repeated adapter changes don't stack rows of dots.
		ll_circle.removeAllViews();
		circles.clear();
		createCircle(size);
	}

	public void createCircle(int size) {
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_param.setMargins(10, 10, 10, 10);
		for (int i = 0; i < size; i++) {
			ImageView circle = new ImageView(getContext());
			setCircleDrawable(circle);
			// The highlight starts on the current index mapped into range. With size 0 the loop
			// body never runs, so the modulo is never evaluated.
			if (i == nowIndex%size) {
				circle.setImageLevel(2);
			} else {
				circle.setImageLevel(1);
			}
			circles.add(circle);
			ll_circle.addView(circle, ll_param);
		}
	}
	
	public void setCircleDrawable(ImageView circle){
		circle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_select_circle));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * The highlight follows the position reported while scrolling; onPageSelected does nothing.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		nowIndex = arg0;
		for (int i = 0; i < circles.size(); i++) {
			// Level 2 marks the current dot and level 1 all others. With no dots the loop skips
			// the modulo entirely.
			if (i == nowIndex%circles.size()) {
				circles.get(i).setImageLevel(2);
			} else {
				circles.get(i).setImageLevel(1);
			}
		}
		if(mScrolled != null) {
			// The listener gets the raw pager position, not the value reduced by the dot count.
			mScrolled.onPageScrolled(arg0);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	
	}


	public void setmScrolled(onPageScrolledListener mScrolled) {
		this.mScrolled = mScrolled;
	}


	public static interface onPageScrolledListener{
		public void onPageScrolled(int position);
	}


}
