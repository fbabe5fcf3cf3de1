/*
 * Shows the given ImageViews as pages of a ViewPager with a row of dot indicators and a height
 * tied to screen width. The adapter maps every position to position % count, which lets repeat
 * mode report Integer.MAX_VALUE pages cycling through the same views. setIntervalScroll starts a
 * self-reposting runnable on the shared UIHandler that advances one page every
 * DEFAULT_INTERVAL_SCROLL_TIME ms; attaching to a window restarts it and detaching removes it.
 * count is taken from the list once, in the constructor.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 长宽比是800*337
 * 
 *
 */
public class ImagePagerView extends RelativeLayout {
	
	private static final int DEFAULT_INTERVAL_SCROLL_TIME = 5000;
	private List<ImageView> viewList;
	private ViewPager vp_image;
	private LinearLayout ll_dot;
	private List<ImageView> dotList;
	private Context context;
	private int count;
	private UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
	/**
	 * The pager height is screen width times this factor; a 1080px screen gives round(455.7) =
	 * 456px.
	 */
	private static final float widthScale = 0.42194095F;
	
	private boolean isRepeatScroll;

	public boolean isRepeatScroll() {
		return isRepeatScroll;
	}

	/**
	 * 设置viewPager是否可以无限滚动
	 * @param isRepeatScroll
	 */
	public void setIsRepeatScroll(boolean isRepeatScroll) {
		this.isRepeatScroll = isRepeatScroll;
		// Set again so the pager takes the adapter's new count.
		vp_image.setAdapter(vp_image.getAdapter());
		// Repeating needs four or more pages: the pages share the list's ImageViews, and on a
		// backward swipe the pager adds the page two back before it drops the one ahead.
		if(isRepeatScroll && count > 3){
			// Starts far from 0 so the user can swipe back; for count 4 the item is 536870911,
			// which shows image 3.
			vp_image.setCurrentItem(Integer.MAX_VALUE / count);
		}
	}
	
	/**
	 * 设置滚动图片
	 * @param viewList
	 */
	public ImagePagerView(Context context,List<ImageView> viewList){
		super(context);
		this.viewList = viewList;
		this.context = context;
		count = viewList.size();
		dotList = new ArrayList<ImageView>();
		init();

	}
	
	private void init(){
		// Inflates into this view; the layout must contain vp_image and ll_dot.
		LayoutInflater.from(context).inflate(R.layout.ui_viewpager_image_hasdot,this);
		vp_image = (ViewPager)findViewById(R.id.vp_image);
		ll_dot = (LinearLayout)findViewById(R.id.ll_dot);
		vp_image.setAdapter(new ViewPagerAdapter(viewList));
		initDots(count);
		vp_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Level 2 marks the dot for arg0 % count and level 1 the rest; a null dot, as when
				// initDots made none, ends the loop.
				for(int i=0;i<count;i++){
					ImageView imageView = ListUtils.getSafeItem(dotList, i%count);
					if(imageView==null){
						break;
					}else if(i==arg0%count){
						imageView.setImageLevel(2);
					}else{
						imageView.setImageLevel(1);
					}
				}
				
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		setViewPagerHeight();
	}
	
	private void initDots(int count){
		// A single page or none gets no dots.
		if(count>1){
			LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_param.setMargins(10, 10, 10, 10);
			for(int j=0;j<count;j++){
				ImageView dot = initDot();
				dotList.add(dot);
				ll_dot.addView(dot,ll_param);
			}
			dotList.get(0).setImageLevel(2);			
		}
	}
	
	private ImageView initDot(){
		ImageView dot = new ImageView(context);
		dot.setImageResource(R.drawable.guide_dot_level);
		dot.setImageLevel(1);
		return dot;
	}
	
	/**
	 * 设置ViewPager的高度
	 */
    private void setViewPagerHeight() {
    	// Only the height is set, and only when the inflated pager already has layout params.
    	if(vp_image != null && vp_image.getLayoutParams() != null){
    		vp_image.getLayoutParams().height = Math.round(DisplayUtils.getOutMetrics().widthPixels * widthScale);	
    	}
    }
    
    private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			// With no pages there is nothing to scroll, and the loop ends.
			if(count == 0) return;
			// Wraps to page 0 after the last page. When repeating, the adapter count is
			// Integer.MAX_VALUE, so it moves on to the next position.
			vp_image.setCurrentItem((vp_image.getCurrentItem()+1)%vp_image.getAdapter().getCount());
			uiHandler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
		}
	};
    
    /**
     * 设置viewPager间隔滚动
     */
    public void setIntervalScroll(){
    	// The flag lets onAttachedToWindow restart the loop after the view is reattached.
    	isIntervalScroll = true;
    	uiHandler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
    }

    private boolean isIntervalScroll;

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	if(isIntervalScroll){
    		// Drops any pending run from uiHandler's handler before posting a new one.
    		uiHandler.getHandler().removeCallbacks(updateRunnable);
    		uiHandler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
    	}
    }

    @Override
    protected void onDetachedFromWindow() {
    	// Stops the loop so it does not keep paging a detached view.
    	uiHandler.getHandler().removeCallbacks(updateRunnable);
    	super.onDetachedFromWindow();
    }
	
	class ViewPagerAdapter extends PagerAdapter{
		public ViewPagerAdapter(List<ImageView> data){
			this.data = data;
		}
		private List<ImageView> data;
		@Override
		public int getCount() {
			// Unbounded only in repeat mode with more than three pages, the same test
			// setIsRepeatScroll uses.
			return isRepeatScroll && count > 3 ? Integer.MAX_VALUE : data.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is enough to match.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions wrap with % count, so with 4 pages position 5 shows image 1.
			container.addView(data.get(position%count));
			return data.get(position%count);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(data.get(position%count));
		}

	}
	


}
