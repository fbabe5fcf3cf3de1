/*
 * Wraps a ViewPager, inflated from a layout, together with a row of indicator dots that follows
 * the current page. Callers pass the pager adapter and the real page count to setViewPagerAdapter,
 * which rebuilds the dots. On each scroll, onPageScrolled maps the pager index onto a dot with
 * modulo, gives that dot image level 2 and the others level 1, then forwards the raw index to the
 * optional listener. setNowIndex jumps to count laps of the dots plus the index, so the pager
 * lands deep inside a large item range.
 */
package com.renlavan.twbase.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.twbase.R;

import java.util.ArrayList;
import java.util.List;

public class DialogImageViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewpager = null;

	private LinearLayout ll_circle = null;

	private List<ImageView> circles = null;
	
	private onPageScrolledListener mScrolled;
	
	public interface onPageScrolledListener{
		public void onPageScrolled(int index);
	}

	private int nowIndex = 0;

	/**
	 * Multiplier for the dot count in setNowIndex; e.g. 100 laps of 3 dots plus index 1 selects
	 * item 301.
	 */
	private int count = 100;
	
	public DialogImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	public DialogImageViewPager(Context context) {
		super(context);
		this.init(context);
	}
	
	public int getNowIndex() {
		return nowIndex;
	}

	public void setNowIndex(int nowIndex) {
		this.nowIndex = nowIndex;
		viewpager.setCurrentItem(this.count * this.circles.size() + nowIndex);
	}
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_preview_pictures, this);
		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setOnPageChangeListener(this);
		ll_circle = (LinearLayout) findViewById(R.id.ll_circle);
		circles = new ArrayList<ImageView>();
		// circles was just created empty, so this selects item 0; the lap offset only takes effect
		// through setNowIndex.
		viewpager.setCurrentItem(this.count * this.circles.size());
	}
	
	public void setViewPagerAdapter(PagerAdapter adapter, int length){
		viewpager.setAdapter(adapter);
		ll_circle.removeAllViews();
		circles.clear();
		this.createCircle(length);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		

	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
		this.nowIndex = index;
		for (int i = 0; i < circles.size(); i++) {
			// Modulo maps the pager index to a dot; item 301 with 3 dots lights dot 1. With no
			// dots the loop never runs, so the modulo never divides by zero.
			if (i == (this.nowIndex % this.circles.size())) {
				circles.get(i).setImageLevel(2);
			} else {
				circles.get(i).setImageLevel(1);
			}
		}	
		
		if(mScrolled != null){
			mScrolled.onPageScrolled(index);
		}
		
	}

	@Override
	public void onPageSelected(int arg0) {
		

	}

	public void createCircle(int length) {
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_param.setMargins(10, 10, 10, 10);

		// A single page or none gets no dots, which leaves circles empty.
		if (length > 1) {
			for (int i = 0; i < length; i++) {
				ImageView circle = new ImageView(getContext());
				this.setCircleDrawable(circle);
				if (i == (this.nowIndex % length)) {
					circle.setImageLevel(2);
				} else {
					circle.setImageLevel(1);
				}
				circles.add(circle);
				ll_circle.addView(circle, ll_param);
			}
		}
	}

	public void setCircleDrawable(ImageView circle) {
		circle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_select_circle));
	}
	
	public void setmScrolled(onPageScrolledListener mScrolled) {
		this.mScrolled = mScrolled;
	}

}
