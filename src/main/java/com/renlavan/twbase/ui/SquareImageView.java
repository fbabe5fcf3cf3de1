/*
 * Changes only measurement on top of SImageView: while square is on, the width constraint is used
 * for both dimensions, and switching the flag forces a new layout so the other rule applies.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形图片: 高度跟随宽度. setSquare(false)后按普通图片测量
 */
public class SquareImageView extends SImageView {

    /**
     * Starts true, so a new view is square until setSquare(false) is called.
     */
    private boolean square = true;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSquare(boolean square) {
        // Only a real change requests a layout, so repeated calls with the same value cost
        // nothing.
        if (this.square != square) {
            this.square = square;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            // Passing the width spec as the height spec gives the height the same mode and size;
            // e.g. an EXACTLY 300 px width also yields an EXACTLY 300 px height spec.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
