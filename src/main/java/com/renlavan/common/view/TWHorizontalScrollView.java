/*
 * Adds scroll-state callbacks to a HorizontalScrollView. A finger move reports TOUCH. Lifting the
 * finger reports FLING, then checks scrollX every 50 ms until two reads in a row match, which
 * reports IDLE. Every position change is also passed on unchanged to the same listener.
 */
package com.renlavan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动状态的HorizontalScrollView: 手指拖动、惯性滑动、松手后停止
 */
public class TWHorizontalScrollView extends HorizontalScrollView {

    /**
     * These values are what onScrollStateChanged receives.
     */
    public static final int SCROLL_STATE_TOUCH = 0;
    public static final int SCROLL_STATE_FLING = 1;
    /**
     * 松手后滚动已停止
     */
    public static final int SCROLL_STATE_IDLE = 2;

    /**
     * After the finger is lifted the position is checked at this interval until it stops moving.
     */
    private static final int CHECK_DELAY = 50;

    private OnScrollChangeListener onScrollChangeListener;
    /**
     * -1 until the first lift sets a position.
     */
    private int lastCheckX = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Unchanged over one interval means the scroll has stopped; for example, readings of
            // 300, 420, 480 and then 480 report IDLE on the third check.
            if (getScrollX() == lastCheckX) {
                notifyState(SCROLL_STATE_IDLE);
            } else {
                lastCheckX = getScrollX();
                // Keeps posting itself while the view is still moving.
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public TWHorizontalScrollView(Context context) {
        super(context);
    }

    public TWHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A new drag cancels any pending check, so IDLE is never reported while the finger
                // is down.
                removeCallbacks(stopCheck);
                // Reported on every move event, not only on the first.
                notifyState(SCROLL_STATE_TOUCH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // FLING is reported even if the view does not move after the lift; IDLE then
                // follows on the first check.
                notifyState(SCROLL_STATE_FLING);
                lastCheckX = getScrollX();
                // Removing first keeps only one chain of checks running.
                removeCallbacks(stopCheck);
                postDelayed(stopCheck, CHECK_DELAY);
                break;
        }
        // The base class still does the actual scrolling and flinging.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the checks once the view leaves the window.
        removeCallbacks(stopCheck);
    }

    private void notifyState(int state) {
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollStateChanged(state);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollStateChanged(int state);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
