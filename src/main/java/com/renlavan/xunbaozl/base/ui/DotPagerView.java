/*
 * Wraps a ViewPager and a row of page dots inflated from one layout. setViewPagerAdapter installs
 * the adapter, stores its page count and adds one dot per page when there is more than one. This
 * view listens to the pager, so each page selection sets level 2 on the chosen dot's level-list
 * drawable and level 1 on the others.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带小点的ViewPager
 * 
 */
public class DotPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener{
	private Context context;
	private List<ImageView> dotList;
	private LinearLayout ll_dot;
	protected ViewPager vp_container;
	/**
	 * Page count read once when the adapter is set; later changes to the adapter are not
	 * reflected.
	 */
	private int count;
	
	public DotPagerView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public DotPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	private void init() {
		dotList = new ArrayList<ImageView>();
		LayoutInflater.from(context).inflate(R.layout.ui_viewpager_dot, this);
		vp_container = (ViewPager) findViewById(R.id.vp_image);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
		vp_container.setOnPageChangeListener(this);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// i % count is always i here because i < count. A null dot ends the loop, and with a
		// single page the dot list is empty.
		for (int i = 0; i < count; i++) {
			ImageView imageView = ListUtils.getSafeItem(dotList, i % count);
			if(imageView == null) {
				break;
			} else if (i == index) {
				imageView.setImageLevel(2);
			} else {
				imageView.setImageLevel(1);
			}
		}
	}
	
	private void initDots(int count) {
		// One page or none shows no dots.
		if(count > 1) {
			LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			ll_param.setMargins(10, 10, 10, 10);
			for (int j = 0; j < count; j++) {
				ImageView dot = initDot();
				dotList.add(dot);
				ll_dot.addView(dot, ll_param);
			}
			// The first page starts out selected.
			dotList.get(0).setImageLevel(2);
		}
	}

	private ImageView initDot() {
		ImageView dot = new ImageView(context);
		dot.setImageResource(R.drawable.dot_viewpager_level);
		dot.setImageLevel(1);
		return dot;
	}
	
	public void setViewPagerAdapter(PagerAdapter pagerAdapter) {
		if(pagerAdapter != null) {
			vp_container.setAdapter(pagerAdapter);
			count = pagerAdapter.getCount();
			initDots(count);
		}
	}
}
