/*
 * Flow layout that places child TextViews left to right and wraps to a new row when a row would
 * exceed the width. onMeasure restyles each child (centered text, padding), measures it at natural
 * size and counts rows to find its own height. onLayout repeats the same wrapping against its
 * laid-out width and positions each child. Row height is taken from each child's own height plus
 * the vertical margin. The setters and setChildType only change fields and request no new layout,
 * so they take effect on the next measure and layout pass.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;

public class WordWrapView extends ViewGroup {

    private int childHorMargin  = 0;
    private int childVerMargin = 0;
    private int paddingVertical = 0;
    private int paddingHor = 10;
    /**
     * Start offset of each row in onLayout; onMeasure subtracts it from both sides of the
     * available width.
     */
    private int sideMargin = 10;

    public enum ChildType {
        DEFAULT, WITH_BORDER, HOME_TAG
    };

    protected Context mContext;

    public WordWrapView(Context context) {
        super(context);
        mContext = context;
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // 当前ViewGroup的实际宽度
        int autualWidth = r - l;
        // 上一个childView的右坐标（初始值为sideMargin）
        int x = sideMargin;
        // 行数
        int rows = 1;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // childView的测量宽度
            int width = view.getMeasuredWidth();
            // childView的测量高度
            int height = view.getMeasuredHeight();
            // 当前childView的右坐标
            x += width + childHorMargin;
            // Wrap example: width 300, sideMargin 10, margin 0, three children of width 100 give x
            // = 110, 210, then 310 > 300, so the third child starts row 2 with x = 110.
            if (x > autualWidth) {
                // x宽度超过ViewGroup，换行
                x = width + sideMargin;// childView的右坐标重置
                rows++;
            }
            // 根据行数，计算childView的上下top,bottom坐标
            int y = rows * (height + childVerMargin );
            // On row 1, x includes the margin after the child, so it is subtracted. After a wrap,
            // x is reset without a margin, and later children in that row carry the margin before
            // them.
            if(rows == 1) {
                view.layout(x - width - childHorMargin , y - height, x-childHorMargin, y);
            }else {
                view.layout(x - width, y - height, x, y);
            }
        }

    }

    /**
     * 根据子view的属性，设定自己的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 行数
        int rows = 1;
        // 当前childView所在行数需要占据的宽度
        int tagWidth = 0;
        // This reduced width also becomes the measured width, so onLayout's r - l already excludes
        // both side margins.
        int actualWidth = MeasureSpec.getSize(widthMeasureSpec) - sideMargin*2;
        // 所有childView需要占据的总高度
        int maxHeight = 0;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Every child must be a TextView, or this cast throws ClassCastException.
            TextView child = (TextView) getChildAt(index);
            child.setGravity(Gravity.CENTER);
            child.setPadding(paddingHor, paddingVertical, paddingHor, paddingVertical);
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size regardless of this
            // view's width.
            child.measure(0, 0);
            // 当前childView的宽度
            int width = child.getMeasuredWidth();
            // 当前childView的高度
            int height = child.getMeasuredHeight();
            // 当前childView所在行数需要占据的宽度
            tagWidth += width + childHorMargin;
            // Same wrap rule as onLayout, except that sideMargin is added here and already removed
            // from actualWidth. The new row starts with the child's width only.
            if (tagWidth + sideMargin > actualWidth) {
                tagWidth = width;
                rows = rows + 1;
            }
            // 当前childView所在行数需要占据的高度
            maxHeight = rows * (height + childVerMargin);
        }
        // The width is always the spec size minus the side margins, whatever the measure mode.
        setMeasuredDimension(actualWidth, maxHeight);
    }

    public void setSideMargin(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public void setChildHorizontalMargin(int horMargin) {
        this.childHorMargin = horMargin;
    }

    public void setChildVerticalMargin(int verMargin) {
        this.childVerMargin = verMargin;
    }

    public void setChildPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public void setChildPaddingHor(int paddingHor) {
        this.paddingHor = paddingHor;
    }

    /**
     * DEFAULT matches no case and leaves the current values. The other two differ only in vertical
     * padding (4.5dp versus 2dp) and zero the side margin.
     */
    public void setChildType(ChildType type) {
        switch(type) {
            case WITH_BORDER:
                this.childHorMargin = DisplayUtils.dip2px(mContext, 10);
                this.sideMargin = 0;
                this.childVerMargin = DisplayUtils.dip2px(mContext, 10);
                this.paddingVertical = DisplayUtils.dip2px(mContext, 4.5f);
                this.paddingHor = DisplayUtils.dip2px(mContext, 7);
                break;
            case HOME_TAG:
                this.childHorMargin = DisplayUtils.dip2px(mContext, 10);
                this.sideMargin = 0;
                this.childVerMargin = DisplayUtils.dip2px(mContext, 10);
                this.paddingVertical = DisplayUtils.dip2px(mContext, 2);
                this.paddingHor = DisplayUtils.dip2px(mContext, 7);
                break;
        }
    }

}
