package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height scroll views, one above the other, showing one at a time (the goods page and,
 * under it, its detail tabs). Dragging up at the end of the first one pulls the second one in;
 * dragging down at the top of the second one goes back, except while a comment is being written.
 * Position 0 is the first view, 1 the second.
 */
public class ScrollViewContainer extends ViewGroup {

	public interface OnPositionChangeListener {
		void positionChanged(int position);
	}

	private static final int ANIMATION_TIME = 250;
	private OnPositionChangeListener onPositionChangeListener;
	private int position;
	/** How far the pair is moved up, between 0 and the height. */
	private int offset;
	private boolean isCommenting;
	private float downY;
	private int touchSlop;
	private ValueAnimator animator;

	public ScrollViewContainer(Context context) {
		super(context);
		init();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
		this.onPositionChangeListener = onPositionChangeListener;
	}

	public void setCommenting(boolean isCommenting) {
		this.isCommenting = isCommenting;
	}

	public int getPosition() {
		return position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (animator == null || !animator.isRunning()) {
			offset = position * height;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = i * height - offset;
			child.layout(0, top, r - l, top + height);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			View current = getChildAt(position);
			if (position == 0 && dy < -touchSlop && current != null && !current.canScrollVertically(1)) {
				pullToUp();
			} else if (position == 1 && dy > touchSlop && !isCommenting && current != null && !current.canScrollVertically(-1)) {
				pullToDown();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Shows the second view. */
	public void pullToUp() {
		moveTo(1);
	}

	/** Back to the first view. */
	public void pullToDown() {
		moveTo(0);
	}

	private void moveTo(int newPosition) {
		if (position == newPosition) {
			return;
		}
		position = newPosition;
		recycle();
		animator = ValueAnimator.ofInt(offset, newPosition * getHeight());
		animator.setDuration(ANIMATION_TIME);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.start();
		if (onPositionChangeListener != null) {
			onPositionChangeListener.positionChanged(newPosition);
		}
	}

	/** Stops a move under way (the page is going away). */
	public void recycle() {
		if (animator != null) {
			animator.cancel();
		}
	}
}
