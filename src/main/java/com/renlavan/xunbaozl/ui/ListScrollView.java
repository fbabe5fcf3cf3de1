/*
 * A ScrollView that hosts a ListView and reports its own scroll offset. The list's scroll listener
 * turns isScrollable on only while the list's first visible row is row 0. onInterceptTouchEvent
 * consults that flag, so once the list has scrolled past its top, touches go to the list instead
 * of the outer view. After the finger lifts, a handler polls getScrollY every 5 ms until two reads
 * match, reporting each value, so fling motion is tracked to its end.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.xunbaozl.base.utils.LogUtils;

public class ListScrollView extends ScrollView {
	private ListView listView = null;
	private boolean isScrollable = true;
	private int lastScrollY;
	private OnScrollListener onScrollListener;

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Example: with lastScrollY 100 at lift and reads of 120, 180, 200, 200, the listener
			// gets 120, 180, 200, 200 and polling stops on the second 200.
			int scrollY = ListScrollView.this.getScrollY();
			// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		};
	};

	public ListScrollView(Context context) {
		super(context);
	}

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		// The list must be non-null; its scroll listener and height setup are applied immediately.
		initListView();
	}

	private void initListView() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				LogUtils.e("ListScrollView", firstVisibleItem + " " + visibleItemCount + " " + totalItemCount);
				if (firstVisibleItem == 0) {
					setIsScrollable(true);
				} else
					setIsScrollable(false);
			}
		});
		ListViewUtil.setListViewHeightBasedOnScreen(listView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScrollable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// Returning false leaves every event of the gesture to the child views.
			return false;
		}
	}

	public boolean isScrollable() {
		return isScrollable;
	}

	public void setIsScrollable(boolean isScrollable) {
		this.isScrollable = isScrollable;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reports on every touch event and stores the offset, so the polling after ACTION_UP
		// compares against it.
		if(onScrollListener != null){
			lastScrollY = this.getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Starts the polling loop when the finger lifts.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		}
		return super.onTouchEvent(ev);
	}

}
