/*
 * A ListView that always carries an inflated footer row and listens to its own scrolling. Scroll
 * events are passed on to any listener a caller registers. When scrolling comes to rest with the
 * last row on screen, the view also fires OnFootVisibleListener. init registers this view through
 * the superclass. The public setOnScrollListener only stores the caller's listener, so both
 * receive events. Hiding the footer with View.GONE suppresses the foot notification.
 */
package com.renlavan.twbase.listview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renlavan.twbase.R;

public class BaseFootListView extends ListView implements AbsListView.OnScrollListener{
	private AbsListView.OnScrollListener myOnScrollListener;//用以将onScroll、onScrollStateChanged回调给调用者 
	private OnFootVisibleListener onFootVisibleListener;
	/**
	 * Created once in init. The show, hide and color methods and the visibility check in
	 * onScrollStateChanged all use it.
	 */
	private View ll_footer;
	/**
	 * Recomputed on every onScroll call: true while the last adapter row, including the footer,
	 * falls within the visible range.
	 */
	private boolean showAll=false;
	
	public BaseFootListView(Context context) {
		super(context);
		init();
	}

	public BaseFootListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		ll_footer = LayoutInflater.from(getContext()).inflate(R.layout.item_list_footer, null);
		addFooterView(ll_footer);
	
		// Must run in the constructor so this view becomes the real scroll listener before any
		// caller can supply its own.
		setOnScrollListener();
	}

	
	private void setOnScrollListener() {
		// Calls ListView's setter directly. Going through the public override would only store
		// this view as its own forward target.
		super.setOnScrollListener(this);
	}
	
	/**
	 * Keeps the caller's listener as a forward target instead of replacing this view's listener.
	 * Passing null only stops the forwarding; the footer detection goes on working.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l){
		myOnScrollListener=l;
	}

	public void setOnFootVisibleListener(OnFootVisibleListener onFootVisibleListener) {
		this.onFootVisibleListener = onFootVisibleListener;
	}

	public void hideFooterView(){
		ll_footer.setVisibility(View.GONE);
	}

	public void setFootColor(@ColorInt int color) {
		ll_footer.setBackgroundColor(color);
	}

	public void showFooterView(){
		ll_footer.setVisibility(View.VISIBLE);
	}
	
	//-------------------------OnScrollListener-------------------------
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(myOnScrollListener!=null){
			myOnScrollListener.onScrollStateChanged(view, scrollState);
		}
		// 0 is SCROLL_STATE_IDLE, so the footer check runs once scrolling settles, not on every
		// frame.
		if(scrollState==0){
			// getCount includes the footer row. With 20 items plus the footer, the count is 21, so
			// this fires when the last visible position is 20.
			if(view.getLastVisiblePosition() == view.getCount() - 1) {
                if(onFootVisibleListener != null  && ll_footer.getVisibility() != View.GONE){
                	onFootVisibleListener.onFootViewShow();
                }
            }
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if(myOnScrollListener!=null){
			myOnScrollListener.onScroll(view, firstVisibleItem,visibleItemCount, totalItemCount);
		}
		// Example: first 15, visible 6, total 21 gives 15+6=21, so showAll becomes true.
		if((firstVisibleItem+visibleItemCount)==totalItemCount){
			showAll=true;
		}else{
			showAll=false;
		}
	}

	public interface OnFootVisibleListener{
		void onFootViewShow();
	}


}
