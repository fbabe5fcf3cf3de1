/*
 * A ViewPager with a row of dot indicators. The context constructor inflates
 * activity_preview_pictures and registers this view as the page listener; setViewPagerAdapter
 * installs the adapter and builds one dot per page; scrolling then moves the highlight. A page
 * position maps to a dot by position modulo the dot count, so positions past the last dot wrap
 * back to the first, and setNowIndex jumps to count times the dot count plus the index.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
	
	private ViewPager viewpager = null;
	private LinearLayout ll_circle = null;
	private List<ImageView> circles = null;
	private int nowIndex = 0;
	private int count = 100;
	
	public ImageViewPager(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.activity_preview_pictures, this);
		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setOnPageChangeListener(this);
		ll_circle = (LinearLayout) findViewById(R.id.ll_circle);
		circles = new ArrayList<ImageView>();
		// circles is still empty here, so this selects page 0.
		viewpager.setCurrentItem(count*circles.size());
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left edge during a drag, so nowIndex follows the scroll
		// before the page settles; with no dots the loop does nothing and no modulo by zero
		// occurs.
		nowIndex = position;
		for(int i=0;i<circles.size();i++){
			// Level 2 marks the current dot and level 1 the rest; for example, position 6 with 4
			// dots highlights dot 2.
			if(i == nowIndex % circles.size())
				circles.get(i).setImageLevel(2);
			else
				circles.get(i).setImageLevel(1);
		}
	}

	public int getNowIndex() {
		return nowIndex;
	}

	public void setNowIndex(int nowIndex) {
		this.nowIndex = nowIndex;
		// With 4 dots and nowIndex 1 this selects page 401, and 401 % 4 = 1 lights dot 1; dots
		// must already exist for the offset to be nonzero.
		viewpager.setCurrentItem(count*circles.size()+nowIndex);
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	public void setViewPagerAdapter(PagerAdapter adapter, int size){
		viewpager.setAdapter(adapter);
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are in raw pixels.
		ll_param.setMargins(10, 10, 10, 10);
		for(int i=0;i<size;i++){
			ImageView circle = new ImageView(getContext());
			circle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_select_circle));
			// The starting highlight uses nowIndex as it stands at this call.
			if(i==nowIndex%size)
				circle.setImageLevel(2);
			else
				circle.setImageLevel(1);
			circles.add(circle);
			ll_circle.addView(circle,ll_param);
		}
	}

}
