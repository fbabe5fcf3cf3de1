/*
 * A ScrollView that hosts one ListView and reports its vertical scroll offset to an optional
 * listener. Every touch event reports the offset at once. After the finger lifts, a Handler polls
 * every 5 ms until the offset stops changing, so movement that goes on after the finger lifts is
 * reported too. The inner list's scroll callback sets isScrollable, which decides whether
 * onInterceptTouchEvent lets this view take gestures away from its children.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.twbase.utils.LogUtils;

public class ListScrollView extends ScrollView {
	private ListView listView;
	/**
	 * Offset seen at the last touch or poll; the poll loop stops once a new read equals it.
	 */
	private int lastScrollY;
	/**
	 * When false, onInterceptTouchEvent returns false, so gestures reach the child views instead
	 * of scrolling this view.
	 */
	private boolean isScrollable=true;
	/**定时查询ScrollView滑动状态*/
	private Handler handler = new Handler() {  
	    // Each message reports the current offset but schedules the next one only if the offset
	    // moved. Example: with lastScrollY 0, reads of 120, 300 and 300 give three reports and the
	    // loop ends at the second 300.
	    public void handleMessage(Message msg) {   
	        int scrollY = ListScrollView.this.getScrollY();  
	        if(lastScrollY != scrollY){  
	            lastScrollY = scrollY;  
	            handler.sendMessageDelayed(handler.obtainMessage(), 5);          
	        }
	        if(onScrollListener != null){
	        	onScrollListener.onScroll(scrollY);
	        }
	    }  
	};  
	private OnScrollListener onScrollListener;
	

	
	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ListScrollView(Context context) {
		super(context);
	}
	public ListView getListView() {
		return listView;
	}
	
	/**
	 * The list must not be null, because initListView calls it at once; any scroll listener the
	 * list already had is replaced.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
		initListView();
	}
	
	private void initListView(){
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totolItemCount) {
				LogUtils.e("ListScrollView", firstVisibleItem+" "+visibleItemCount+" "+totolItemCount);
				// firstVisibleItem is 0 while the first row is at least partly shown, so the outer
				// view scrolls only then; once that row leaves view, gestures stay with the list.
				if(firstVisibleItem == 0){
					setIsScrollable(true);
				}else{
					setIsScrollable(false);
				}
			}
		});
		ListViewUtil.setListViewHeightBasedOnScreen(listView);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isScrollable?super.onInterceptTouchEvent(ev):false;
	}
	public boolean isScrollable() {
		return isScrollable;
	}
	public void setIsScrollable(boolean isScrollable){
		this.isScrollable=isScrollable;
	}
	
	public void setOnScrollListener(OnScrollListener listener){
		this.onScrollListener = listener;
	}
	
	public interface OnScrollListener{
		void onScroll(int position);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(onScrollListener != null){
			// The reading stored here is also the value the first poll after ACTION_UP compares
			// against.
			lastScrollY = getScrollY();
        	onScrollListener.onScroll(lastScrollY);
        }
		switch(ev.getAction()){
			case MotionEvent.ACTION_UP:
				// Starts the polling loop in the handler above.
				handler.sendMessageDelayed(handler.obtainMessage(), 5);  
				break;
		}
		return super.onTouchEvent(ev);
	}
}
