/*
 * Implements an image carousel: a ViewPager over the ImageViews the caller supplies, a row of dots
 * that follows the selected page, and an optional endless mode. setIntervalScroll starts automatic
 * paging. updateRunnable moves one page and sends a message, and the Handler reposts the runnable
 * 5 s later. The cycle therefore runs until a touch or detaching clears the handler, and releasing
 * a touch restarts it. The pager height is set in code, either to the height given or to a
 * fraction of the screen width.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends RelativeLayout {
    private List<ImageView> viewList;
    private ViewPager vp_image;
    private LinearLayout ll_dots;
    private List<ImageView> dotList;
    private Context context;
    /**
     * Holds the number of supplied ImageViews, fixed at construction. Pager positions map back to
     * images with position % count.
     */
    private int count;
    /**
     * When null, the pager height is derived from the screen width.
     */
    private Integer height;
    private boolean isRepeatScroll;
    private static final int DEFAULT_INTERVAL_SCROLL_TIME = 5000;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this view must be
     * created on a thread that has one, such as the UI thread.
     */
    private Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Each message schedules the next page step, and that step sends another message.
    		handler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
    	}
    };
    private Runnable updateRunnable = new Runnable() {
  	  @Override
  	  public void run() {
  		  // With no images the cycle stops here and is not rescheduled.
  		  if(count != 0) {
  			  // Wraps to the start: with 3 pages, page 2 moves to page 0. When repeating, the
  			  // adapter count is Integer.MAX_VALUE, so it moves on to the next position.
  			  vp_image.setCurrentItem((vp_image.getCurrentItem() + 1)%vp_image.getAdapter().getCount(), true);
      		  handler.sendEmptyMessage(0);
  		  }
  	  }
  	};
  	
	public boolean isRepeatScroll() {
		return isRepeatScroll;
	}

	public void setIsRepeatScroll(boolean isRepeatScroll) {
		this.isRepeatScroll = isRepeatScroll;
		// Set again so the pager takes the adapter's new count.
		vp_image.setAdapter(vp_image.getAdapter());
		// Repeating needs four or more pages: the pages share the list's ImageViews, and on a
		// backward swipe the pager adds the page two back before it drops the one ahead.
		if(isRepeatScroll && count > 3) {
			// Starts far from both ends so the user can swipe a long way either way. With count 5
			// this gives 429496729, which shows image 429496729 % 5 = 4.
			vp_image.setCurrentItem(Integer.MAX_VALUE/count); 
		}
	}

	/**
	 * viewList must not be null, since its size is read at once.
	 */
	public ImagePagerView(Context context, List<ImageView> viewList){
        super(context);
        this.viewList = viewList;
        this.context = context;
        count = viewList.size();
        dotList = new ArrayList<ImageView>();
        init();
    }
    
    public ImagePagerView(Context context, List<ImageView> viewList, Integer height){
        super(context);
        this.viewList = viewList;
        this.context = context;
        this.height = height;
        count = viewList.size();
        dotList = new ArrayList<ImageView>();
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.ui_viewpager_image_hasdot, this);
        vp_image = (ViewPager) findViewById(R.id.vp_image);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        // isRepeatScroll is still false here, so the adapter starts with a finite count.
        vp_image.setAdapter(new ViewPagerAdapter(viewList));
        initDots(count);
        vp_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with count 3 and position 7, 7 % 3 = 1 selects dot 1. With no dots,
                // the null check ends the loop at once.
                for (int i = 0; i < count; i ++) {
                    ImageView dot = ListUtils.getSafeItem(dotList, i % count);
                    if (dot == null) {
                        break;
                    }
                    // level 2 marks the selected dot, level 1 the others
                    if (i == position % count) {
                        dot.setImageLevel(2);
                    } else {
                        dot.setImageLevel(1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setViewPagerHeight();
        vp_image.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch cancels pending auto-scroll. ACTION_UP or ACTION_CANCEL restarts it, with
				// a full 5 s delay.
				handler.removeCallbacksAndMessages(null);
		        switch (event.getAction()) {  
		        case MotionEvent.ACTION_CANCEL:
		        case MotionEvent.ACTION_UP:  
		        	handler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
		            break;  
		        }  
				return false;
			}
		});
    }

    private void initDots(int count) {
        // A single image gets no dots. With more, the first dot starts selected to match page 0.
        if (count > 1) {
            LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            ll_param.setMargins(10, 10, 10, 10);
            for (int j = 0; j < count; j ++) {
                ImageView dot = initDot();
                dotList.add(dot);
                ll_dots.addView(dot , ll_param);
            }
            dotList.get(0).setImageLevel(2);
        }
    }

    private ImageView initDot() {
        ImageView dot = new ImageView(context);
        // The drawable is indexed by level, so setImageLevel switches the dot between its selected
        // and unselected look.
        dot.setImageResource(R.drawable.guide_dot_level);
        dot.setImageLevel(1);
        return dot;
    }
    
    private void setViewPagerHeight() {
        if(vp_image != null && vp_image.getLayoutParams() != null) {
            if(height != null) {
                // Only the height is changed; the width stays as the layout sets it.
                vp_image.getLayoutParams().height = height;
            } else {
                // For example, a 1080 px wide screen gives Math.round(455.696...) = 456 px.
                vp_image.getLayoutParams().height = Math.round(DisplayUtils.getOutMetrics(getContext()).widthPixels * 0.42194095F);
            }
        }
    }

    class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView>data;

        public ViewPagerAdapter(List<ImageView> date) {
            super();
            this.data = date;
        }

        @Override
        public int getCount() {
            // In endless mode, a virtual count of Integer.MAX_VALUE lets swiping go on, and
            // instantiateItem folds positions back with % count.
            return isRepeatScroll && count > 3 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return arg0 == arg1;
        }     

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with count 4, position 9 shows image 9 % 4 = 1.
            container.addView(data.get(position % count));
            return data.get(position % count);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Removes the view mapped from the position rather than the object passed in. In
        	// endless mode these are the same view.
        	container.removeView(data.get(position % count));
        }
        
    } 

    public void setIntervalScroll() {
    	// Each call posts another runnable, so repeated calls run more than one paging cycle until
    	// a touch or detaching clears them.
    	handler.postDelayed(updateRunnable, DEFAULT_INTERVAL_SCROLL_TIME);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Stops the paging cycle so the handler no longer posts for a view that is off screen.
    	handler.removeCallbacksAndMessages(null);
    }
}
