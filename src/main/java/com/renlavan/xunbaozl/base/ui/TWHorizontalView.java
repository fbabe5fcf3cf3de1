/*
 * A horizontal scroll strip whose single child is a horizontal LinearLayout holding item views
 * that an IAdapter builds. setItemView rebuilds the strip from a data list, and each added view
 * shares one click listener. That listener finds the clicked view's position, marks it selected,
 * scrolls it into view and reports it to the IHorizonImageListViewListener. setAdapter must come
 * before setItemView, or no items are added. The scrolling steps assume equal cells sized by
 * cellWidth and padding, and scroll offsets above zero are passed to the OnScrollListener.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.interfac.IAdapter;
import com.renlavan.twbase.interfac.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TWHorizontalView extends HorizontalScrollView {

    private static final int MAX_SIZE = 9;
    protected LinearLayout mLinearLayout;
    /**
     * Filled in step with mDataList, so a position here matches the child order in mLinearLayout
     * and the click index.
     */
    protected List<View> mItemViewList;
    protected int horizontalSpacing = 0;
    private List mDataList;
    private int cellWidth;
    private int padding;
    private View.OnClickListener mItemViewOnClickListener;
    private IHorizonImageListViewListener mlistener;
    private OnScrollListener onScrollListener;
    private static final String TAG = "TWHorizontalView";
    private IAdapter mAdapter;
    /**
     * When above zero, each item gets square layout params of this many pixels; otherwise items
     * wrap their content.
     */
    private int viewSize = 0;
    private int imageSize;
    private boolean scrollFlag = false;
    /**
     * Last index passed to setSelectedIndex, read by getCurrImageView.
     */
    private int currIndex = 0;

    public TWHorizontalView(Context context) {

        super(context);
        init();
    }


    public TWHorizontalView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }


    /**
     * 设置控件间距
     *
     * @param horizontalSpacing
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }


    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }


    /**
     * 初始化参数，定义imageview的Onclicklistiner
     */
    private void init() {
        // （１）去掉scrollView默认的滚动条
        setHorizontalScrollBarEnabled(false);

        mLinearLayout = new LinearLayout(getContext());
        // Added as the scroll view's only child; canScroll reads it back as getChildAt(0).
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        addView(mLinearLayout, lParams);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setGravity(Gravity.CENTER);
        mDataList = new ArrayList<>();
        mItemViewList = new ArrayList<>();

        // （３）　View.OnClickListener
        mItemViewOnClickListener = createItemClickListener();
    }

    protected View.OnClickListener createItemClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The clicked view is found by a linear search, so its index is its position among
                // the added views, not in the original data list if null items were skipped.
                for (int i = 0; i < mItemViewList.size(); i++) {
                    View view = mItemViewList.get(i);
                    if (v.equals(view)) {
                        setSelectedIndex(i);
                        doMoveNext(i);

                        if (mlistener != null) {
                            mlistener.onHorizonImageListViewImageClick(i, v);
                            return;
                        }
                    }
                }

            }
        };
    }


    /**
     * Negative indexes are ignored; an index past the last child still updates currIndex but
     * leaves every child deselected.
     */
    public void setSelectedIndex(int nIndex) {
        if (nIndex < 0) {
            return;
        }
        this.currIndex = nIndex;
        int nCount = mLinearLayout.getChildCount();
        for (int i = 0; i < nCount; i++) {
            if (nIndex == i) {
                mLinearLayout.getChildAt(i).setSelected(true);
            } else {
                mLinearLayout.getChildAt(i).setSelected(false);
            }
        }

    }


    /**
     * scroll so that the clicked item comes into view
     *
     * @param nCurrentIndex
     */
    private void doMoveNext(int nCurrentIndex) {
        if (canScroll()) {
            // Cell pitch in pixels: cellWidth is in dp and padding is added on both sides. For
            // example, cellWidth 80 at density 2 with padding 5 gives 165.
            int nWidth = DisplayUtils.dip2px(getContext(), cellWidth) + padding * 2;

            // Left edge of the clicked cell, assuming every cell has the same pitch.
            int index = nCurrentIndex * nWidth;

            int currentOffsetx = this.getScrollX();
            int currentDeviceWidth = this.getWidth();

            // Scroll-relative position beyond which a cell no longer fits fully at the right edge
            // of the viewport.
            int tempOffsetx = currentDeviceWidth - nWidth;
            int maxOffsetx = this.mLinearLayout.getWidth() - currentDeviceWidth;

            // The first cell scrolls fully left and the last fully right. Otherwise the strip
            // moves one cell right if the cell's centre passes the right limit, or one cell left
            // if its left edge is within half a cell of the viewport start. For example, with view
            // width 500, pitch 100 and scrollX 0, clicking cell 4 gives 450 > 400 and scrolls to
            // 100.
            if (index == 0 && currentOffsetx > 0) {
                smoothScrollTo(0, 0);

            } else if (nCurrentIndex == (mLinearLayout.getChildCount() - 1) && currentOffsetx < maxOffsetx) {
                smoothScrollTo(maxOffsetx, 0);
            } else if ((nWidth / 2 + index) > (currentOffsetx + tempOffsetx)) {
                int gap = currentOffsetx + nWidth;
                if (gap > maxOffsetx) {
                    gap = maxOffsetx;
                }
                smoothScrollTo((gap), 0);
            } else if (nCurrentIndex > 0 && index < (nWidth / 2 + currentOffsetx)) {
                int gap = currentOffsetx - nWidth;
                if (gap < 0) {
                    gap = 0;
                }
                smoothScrollTo((gap), 0);
            }
        }
    }

    /**
     * 设置item的view
     */
    public void setItemView(List dataList) {
        // A null list leaves the current items unchanged, while an empty list clears them.
        if (null != dataList) {
            mDataList.clear();
            mItemViewList.clear();
            mLinearLayout.removeAllViews();
            for (int i = 0; i < dataList.size(); i++) {
                // Null entries are skipped, but the full size is still passed, so the right margin
                // goes to the last list position only if that entry is added.
                addItemView(i, ListUtils.getSafeItem(dataList, i), dataList.size());
            }
            mLinearLayout.requestLayout();
        }
    }


    private void addItemView(int index, Object object, int total) {
        if (object == null) return;
        if (mAdapter == null) return;
        View view = mAdapter.getView(index);
        if (view == null) return;
        LinearLayout.LayoutParams ll_param;

        if (viewSize > 0) {
            ll_param = new LinearLayout.LayoutParams(viewSize, viewSize);
        } else {
            ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // With spacing 10 and three items, every item gets a 10 left margin and the third also
        // gets a 10 right margin.
        if (index == total - 1) {
            ll_param.rightMargin = horizontalSpacing;
        }
        ll_param.leftMargin = horizontalSpacing;

        // （3）add to the ViewGroup
        mLinearLayout.addView(view, ll_param);

        mDataList.add(object);
        view.setOnClickListener(mItemViewOnClickListener);
        mItemViewList.add(view);
    }

    public void setScrollParam(int cellWidth, int padding) {
        this.cellWidth = cellWidth;
        this.padding = padding;
    }


    public void setlistener(IHorizonImageListViewListener listener) {
        mlistener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        scrollFlag = true;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only positive offsets are forwarded, so scrolling back to the very start is never
        // reported.
        if (l > 0 && null != onScrollListener)
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        Log.d("scrollview", String.format("onScrollChanged:%d", l));
        scrollFlag = false;

    }

    /**
     * 是否能滚动
     *
     * @return
     */
    public boolean canScroll() {
        boolean canScroll = false;
        // Compares widths despite the local name: the strip can scroll only when its content is
        // wider than the view.
        View child = getChildAt(0);
        if (child != null) {
            int childHeight = child.getWidth();
            if (getWidth() < childHeight)
                canScroll = true;
        }
        return canScroll;
    }


    /**
     * 获得当前的imageview
     *
     * @return img
     */
    public ImageView getCurrImageView() {
        // The cast requires the adapter's views to be ImageViews; any other view type throws
        // ClassCastException here.
        if (mItemViewList != null && mItemViewList.size() > currIndex) {
            return (ImageView) mItemViewList.get(currIndex);
        } else {
            return null;
        }
    }

    /**
     * Callback
     *
     */
    public interface IHorizonImageListViewListener {
        public void onHorizonImageListViewImageClick(int nIndex, View view);
    }


    public int getCurrIndex() {
        return currIndex;
    }


    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setItemPadding(int padding) {
        this.padding = padding;
    }

    public void setAdapter(IAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }
}
