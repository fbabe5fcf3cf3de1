/*
 * A pull-to-refresh FrameLayout. Child 0 is a header inflated from refresh_layout and laid out
 * above the top edge, and child 1 is the content. ScrollManager takes downward drags only when the
 * content cannot scroll further up, and scrolls the whole layout by half the drag. On release, it
 * either settles with a 45dp bar exposed and calls the OnRefreshListener, or scrolls back to 0. A
 * Scroller drives that settling through computeScroll, which also updates the rest offset. Style
 * picks whether refresh_bar or refresh_back is visible once the header has settled.
 */
package com.renlavan.twbase.ui.twRefreshLayout;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.renlavan.common.R;
import com.renlavan.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TWRefreshLayout extends FrameLayout {
	private TextView tv_text;
	protected View refresh_bar;
	protected View refresh_back;
	private ScrollManager layoutManager;
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
	private boolean canPull = true;
	private View refreshHead;
	private List<String> textList;

	private Style myStyle;

	public enum Style {
		Common, WithBack;
	}

	/**
	 * Holds the drag state: y is the raw Y of ACTION_DOWN, currentY is the scroll offset at rest,
	 * and inRefresh is true between toRefreshState and toResetState.
	 */
	public class ScrollManager {
		private TWRefreshLayout viewGroup;
		private Scroller myScroller;
		private float currentY;
		private float y;
		private boolean inRefresh = false;

		public ScrollManager(TWRefreshLayout viewGroup) {
			this.viewGroup = viewGroup;
			myScroller = new Scroller(viewGroup.getContext());
		}

		public boolean onInterceptTouchEvent(MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				y = event.getRawY();
			}
				break;
			case MotionEvent.ACTION_MOVE:
				// While refreshing, any move above the down point scrolls the header away and
				// clears inRefresh.
				if (inRefresh && event.getRawY() < y) {
					toResetState();
				}
				// 首先拦截一下 ACTION_MOVE 事件，
				// 如果返回 true，也走自己的 onTouchEvent，如果返回 false，则走 listView 的 onTouchEvent
				if (event.getRawY() > y && viewGroup.isChildScrollToTop()) {
					return true;
				} else {
					return false;
				}
			}
			// ACTION_DOWN and other actions are not intercepted, so the content still gets the
			// down event, and taking over starts only on a move.
			return false;
		}

		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// currentY is the scroll offset at rest (0 or negative) and the drag is rawY - y.
				// The header follows at half speed: from currentY 0, a 100px drag gives
				// scrollTo(0, -50). Only the drag is halved; currentY is kept whole, and the int
				// cast applies to the result.
				if (currentY < event.getRawY() - y) {

					viewGroup.scrollTo(0, (int) (currentY - (event.getRawY() - y) / 2));
				} else {
					// The header snaps to 0 when the drag is upward past the rest offset. For
					// example, with currentY 0 and a drag of -10, the condition is false.
					viewGroup.scrollTo(0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				currentY = viewGroup.getScrollY();
				// The bar height is in pixels. At density 3 it is 135px: releasing at scrollY -150
				// gives 150 > 135 and refreshes, while -100 resets.
				if (-currentY > viewGroup.getRefreshBarHeight()) {
					// The listener fires only when entering the refresh state, not on a release
					// made while already refreshing.
					if (inRefresh == false) {
						viewGroup.refreshCallBack();
					}
					toRefreshState();
				} else {
					toResetState();
				}
				break;
			}
			// Every action is consumed, including ACTION_DOWN.
			return true;
		}

		public void toResetState() {
			inRefresh = false;
			// The animation runs from currentY by -scrollY. It ends at 0 when currentY equals the
			// current scrollY, as it does right after ACTION_UP. For example, from -100 it moves
			// by 100 to 0.
			myScroller.startScroll(0, (int) currentY, 0, -viewGroup.getScrollY());
			if (viewGroup.myStyle == Style.Common) {

			} else if (viewGroup.myStyle == Style.WithBack) {
				viewGroup.refresh_bar.setVisibility(View.INVISIBLE);
				viewGroup.refresh_back.setVisibility(View.VISIBLE);
			}
			// Picks a new random header text only on reset, ready for the next pull.
			resetText();
			viewGroup.invalidate();
		}

		public void toRefreshState() {
			inRefresh = true;
			// The move is -scrollY minus the bar height. From -150 with a 135px bar, it moves by
			// 15 and ends at -135, so exactly the bar is exposed.
			myScroller.startScroll(0, (int) currentY, 0, -viewGroup.getScrollY() - viewGroup.getRefreshBarHeight());
			if (viewGroup.myStyle == Style.Common) {

			} else if (viewGroup.myStyle == Style.WithBack) {
				viewGroup.refresh_bar.setVisibility(View.VISIBLE);
				viewGroup.refresh_back.setVisibility(View.INVISIBLE);
			}
			viewGroup.invalidate();
		}

		/**
		 * While the Scroller runs, each frame applies its position, records it as currentY and
		 * posts another invalidate to keep animating.
		 */
		public void computeScroll() {
			if (myScroller.computeScrollOffset()) {
				viewGroup.scrollTo(myScroller.getCurrX(), myScroller.getCurrY());
				currentY = viewGroup.getScrollY();
				viewGroup.postInvalidate();
			}
		}
	}

	public TWRefreshLayout(Context context) {
		super(context);
		initLayoutView();
	}

	public TWRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutView();
	}

	private void initLayoutView() {
		layoutManager = new ScrollManager(this);
		// inflate with attachToRoot true returns this layout. The header is added in the
		// constructor, before any XML children, which keeps it as child 0 and the XML content as
		// child 1.
		refreshHead = LayoutInflater.from(getContext()).inflate(R.layout.refresh_layout, this, true);
		refresh_bar = refreshHead.findViewById(R.id.refresh_bar);
		refresh_back = refreshHead.findViewById(R.id.refresh_back);
		tv_text = (TextView) refreshHead.findViewById(R.id.tv_text);
		setStyle(Style.Common);
		textList = new ArrayList<String>();
		// Holds one default line until setTextList replaces it. A null or empty replacement leaves
		// the text unchanged on reset.
		textList.add("一无是处时，别绝望，因为至少你的判断还是对的。");
		initRefreshData();
	}

	protected void initRefreshData() {

	};

	public void setTextList(List<String> textList) {
		this.textList = textList;
	}

	private void resetText() {
		if (textList == null || textList.isEmpty())
			return;
		Random random = new Random();
		int index = random.nextInt(textList.size());
		if (textList.size() > index)
			tv_text.setText(textList.get(index));
	}

	public void setStyle(Style style) {
		myStyle = style;
		if (style == Style.Common) {
			refresh_back.setVisibility(View.INVISIBLE);
			refresh_bar.setVisibility(View.VISIBLE);
		} else if (style == Style.WithBack) {
			refresh_back.setVisibility(View.VISIBLE);
			refresh_bar.setVisibility(View.INVISIBLE);
		}
	}

	public int getRefreshBarHeight() {
		return DisplayUtils.dip2px(getContext(), 45);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		refresh_bar.measure(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0)
			return;
		// Assumes child 0 is the header and child 1 the content. The header sits at -height..0 and
		// shows only while scrollY is negative.
		View head = getChildAt(0);
		int height = head.getMeasuredHeight();
		head.layout(0, -height, r - l, 0);
		View child = getChildAt(1);// 要加载的view
		child.layout(0, 0, r - l, b - t);
	}

	/**
	 * Passing true always calls the listener, even when already refreshing. Passing false resets
	 * without any callback.
	 */
	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			layoutManager.toRefreshState();
			refreshCallBack();
		} else {
			layoutManager.toResetState();
		}
	}

	protected void refreshCallBack() {
		if (onRefreshListener != null)
			onRefreshListener.onRefresh();
	}

	public boolean isChildScrollToTop() {
		boolean ret = true;
		View mTarget = getScrollerView();
		// Below API 14, an AbsListView counts as at the top when it is empty, or when position 0
		// is first and its top child is not above the padding. Any other view counts as at the top
		// when scrollY is 0 or less. From API 14 on, the check is that the view cannot scroll
		// upward.
		if (android.os.Build.VERSION.SDK_INT < 14) {
			if (mTarget instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) mTarget;
				ret = !(absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
								.getTop() < absListView.getPaddingTop()));
			} else {
				// 不是ListView，只判断scrollY
				ret = !(mTarget.getScrollY() > 0);
			}
		} else {
			// 子view能否继续向上滑动
			ret = !ViewCompat.canScrollVertically(mTarget, -1);
		}
		return ret;
	}

	/**
	 * Returns child 1 if it is a RecyclerView, ListView or ScrollView. Otherwise it searches only
	 * child 1's direct children for the first such view and falls back to child 1, which it casts
	 * to ViewGroup.
	 */
	private View getScrollerView() {
		// 一般是RecyclerView,ListView等的
		if (getChildAt(1) instanceof RecyclerView || getChildAt(1) instanceof ListView
				|| getChildAt(1) instanceof ScrollView) {// 一般是RecyclerView
			return getChildAt(1);
		} else {
			ViewGroup view = (ViewGroup) getChildAt(1);
			for (int i = 0; i < view.getChildCount(); i++) {
				View childAt = view.getChildAt(i);
				if (childAt instanceof RecyclerView || childAt instanceof ListView || childAt instanceof ScrollView) {
					return childAt;
				}
			}
			return getChildAt(1);
		}
	}

	@Override
	public void computeScroll() {
		// Creates the manager if computeScroll runs while it is still null.
		if (layoutManager == null) {
			layoutManager = new ScrollManager(this);
		}
		layoutManager.computeScroll();
	}

	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void enableSwipeRefresh(boolean enabled) {
		canPull = enabled;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull) {
			// 不拦截，使自己的ScrollView的自己的滑动事件正常
			return false;
		}
		return layoutManager.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// When pulling is disabled, touches reaching this layout are consumed without moving the
		// header.
		if (!canPull) {
			return true;
		}
		return layoutManager.onTouchEvent(event);
	}
}
