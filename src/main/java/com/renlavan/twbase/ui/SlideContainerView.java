/*
 * Builds a swipe-to-delete row: a horizontal scroll view holding the content at full screen width
 * and a delete view just past its right edge. Lifting the finger snaps the scroll to either the
 * closed or the fully revealed position, and tapping the delete view calls the registered
 * listener.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

public class SlideContainerView extends HorizontalScrollView implements View.OnClickListener {
    /** 侧滑删除后显示的view的宽度  */
    private int DELETE_WIDTH = 0;
    /** 记录当前滚动的view的状态  */
    private int state = 0;
    private float currX ;
    private long currTime ;
    private OnDeleteClickListener onDeleteClickListener;

    private View contentView ;
    private View deleteView ;

    public SlideContainerView(Context context,View content) {
        super(context);
        this.contentView = content ;
        init();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 初始化布局
     * */
    private void init() {
        int height = DisplayUtils.dip2px(getContext(), 80) ;
        /** 去除水平滚动条  */
        this.setHorizontalScrollBarEnabled(false);
        FrameLayout fl = new FrameLayout(getContext());
        int width = DisplayUtils.getOutMetrics(getContext()).widthPixels ;
        addView(fl);

        DELETE_WIDTH = DisplayUtils.dip2px(getContext(), 50) ;

        FrameLayout.LayoutParams fl_param = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT) ;
        fl.addView(contentView, fl_param);

        deleteView = LayoutInflater.from(getContext()).inflate(R.layout.view_delete, null) ;
        // The delete view is 80dp tall and DELETE_WIDTH wide, and a left margin equal to the
        // screen width places it right after the content, so a scroll of DELETE_WIDTH reveals
        // exactly all of it.
        FrameLayout.LayoutParams fl_param2 = new FrameLayout.LayoutParams(DELETE_WIDTH, height) ;
        fl_param2.leftMargin = width ;
        fl.addView(deleteView,fl_param2);
        deleteView.setOnClickListener(this);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP :
                // Snaps by scroll distance: more than half of DELETE_WIDTH, up to DELETE_WIDTH,
                // opens fully, and at most half closes. If DELETE_WIDTH were 150 px, a scroll of
                // 100 opens to 150 and 60 closes to 0.
                int x = Math.abs(getScrollX()) ;
                if(x > DELETE_WIDTH / 2 && x <= DELETE_WIDTH) {//如果滑动的距离大于delete_width的一半则滑动到显示delete_width的位置
                    int dx = DELETE_WIDTH ;
                    scrollTo(dx, 0);

                } else if(x <= DELETE_WIDTH / 2) {//否则自动滚回到正常显示content_width位置
                    scrollTo(0, 0);
                }
                // The superclass gets a copy of the up event turned into ACTION_CANCEL instead of
                // the up itself, so it ends its drag without starting a fling that would override
                // the snap; the copy is recycled and the event is consumed.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override public void onClick(View v) {
        if(onDeleteClickListener != null) {
            onDeleteClickListener.onDeleteClick();
        }
    }

    public interface OnDeleteClickListener {
        /** 删除按钮点击事件 */
        abstract void onDeleteClick();
    }

    /** 重置状态 */
    public void resetScroll() {
        scrollTo(0, 0) ;

    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

}
