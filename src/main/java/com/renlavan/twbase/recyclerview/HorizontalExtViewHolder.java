/*
 * A list row whose content sits in a horizontal scroll view next to a delete label. The content is
 * stretched to the full screen width, so the label stays out of view until the row is scrolled.
 * When the scroll view reports state 2, the holder compares the label's on-screen bounds with the
 * scroll view's and calls fullScroll(View.FOCUS_UP) if the label is only partly shown.
 * getDeleteView hands the label to callers so they can attach handlers.
 */
package com.renlavan.twbase.recyclerview;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.view.TWHorizontalScrollView;
import com.renlavan.twbase.R;

public class HorizontalExtViewHolder extends ViewHolder {

    private static final String TAG = HorizontalExtViewHolder.class.getSimpleName();
    private TWHorizontalScrollView mScrollView;
    private TextView mTvDelete;
    /**
     * These two Rects are reused on every check, so no Rect is allocated per scroll event.
     */
    private Rect rect = new Rect();
    private Rect fatherRect = new Rect();

    public HorizontalExtViewHolder(View itemView) {
        super(itemView);
        DisplayMetrics dm = DisplayUtils.getOutMetrics(itemView.getContext());
        int width = dm.widthPixels;
        // The width is the screen width in pixels, so the content alone fills the row and the
        // delete label sits past it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getView(R.id.content).setLayoutParams(layoutParams);
        mScrollView = (TWHorizontalScrollView) getView(R.id.sv_scroll_view);
        mTvDelete = (TextView) getView(R.id.tv_delete);

        mScrollView.setOnScrollChangeListener(new TWHorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollStateChanged(int state) {
                if (state == 2) {
                    BeginScroll();
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });
    }

    private void BeginScroll() {
        mTvDelete.getGlobalVisibleRect(rect);
        mScrollView.getGlobalVisibleRect(fatherRect);
        // The label counts as partly shown when its left edge is inside the scroll view's right
        // edge but the visible span is not its full width. For a 200 px label with the scroll
        // view's right edge at 1080: left at 980 gives 100 != 200, so it scrolls; left at 880
        // gives 200, fully shown, so nothing happens; left at 1080 or more means hidden, so
        // nothing happens.
        if (rect.left < fatherRect.right && fatherRect.right - rect.left != mTvDelete.getWidth()) {
            scrollAnimation();
        }
    }

    private void scrollAnimation() {
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    public View getDeleteView() {
        return mTvDelete;
    }

}
