/*
 * Stand-in for LoopView (com.weigan.loopview, not served by Maven Central): a wheel picker that
 * shows its items around the selected one in the middle; dragging it up or down moves the
 * selection, which settles on the nearest item and is reported to the listener. It wraps around
 * unless setNotLoop was called.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private List<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    private int mVisibleCount = 7;
    private int mSelected;
    private float mScrollY;
    private float mLastY;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        mItems = items != null ? items : new ArrayList<String>();
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        mScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setTextSize(float size) {
        mTextPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        mVisibleCount = count;
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        if (!mItems.isEmpty()) {
            mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
            mScrollY = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return mSelected;
    }

    private float itemHeight() {
        return mTextPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, mLinePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, mLinePaint);
        int n = mItems.size();
        if (n == 0) {
            return;
        }
        int half = mVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelected + i;
            if (mLoop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            // Items sit in a flat, evenly spaced column. The library's LoopView draws them on a
            // curved wheel, shrinking them toward its top and bottom edges.
            float y = center + i * h - mScrollY;
            mTextPaint.setColor(Math.abs(y - center) < h / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mItems.get(index), getWidth() / 2f,
                    y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY += mLastY - event.getY();
                mLastY = event.getY();
                invalidate();
                return true;
            // Release settles at once on the nearest item, with no fling or animated scroll. The
            // library's LoopView instead keeps turning with the fling's momentum before it
            // settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the selection to the item nearest the middle and reports it. */
    private void settle() {
        int n = mItems.size();
        if (n == 0) {
            return;
        }
        int index = mSelected + Math.round(mScrollY / itemHeight());
        mSelected = mLoop ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        mScrollY = 0;
        invalidate();
        if (mListener != null) {
            final int selected = mSelected;
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onItemSelected(selected);
                }
            });
        }
    }
}
