/*
 * ScrollView that forwards every scroll-position change to one optional listener after the
 * framework's own handling, passing the new and old horizontal and vertical offsets.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置变化的ScrollView
 */
public class TWScrollView extends ScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public TWScrollView(Context context) {
        super(context);
    }

    public TWScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TWScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; a later call replaces it and null stops forwarding.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, so the listener runs after the view's own
        // handling; e.g. scrolling 40 px down from 80 reports t=120 and oldt=80.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
