/*
 * RecyclerView that watches its own scrolling and calls the registered OnLoadMoreListener when a
 * downward scroll brings the last adapter item into view. The scroll listener added in every
 * constructor reads the adapter's item count and asks findLastVisiblePosition for the furthest
 * visible position across linear, grid and staggered layout managers. mLoadMoreCount remembers the
 * count last reported, so each item count is reported at most once. The listener can be set at any
 * time; until then scrolls do nothing.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 可加载更多的RecyclerView: 向下滚动到最后一项时通知OnLoadMoreListener
 */
public class TWRecyclerView extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 上次通知加载更多时的条目数: 条目数不变时不再通知, 避免同一页重复请求
     */
    private int mLoadMoreCount = -1;

    public TWRecyclerView(Context context) {
        super(context);
        init();
    }

    public TWRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TWRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this once, so the view carries exactly one such scroll listener.
     */
    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that shows the last item asks for more.
                if (dy > 0 && mOnLoadMoreListener != null && getAdapter() != null) {
                    int itemCount = getAdapter().getItemCount();
                    // Example: with 20 items the call fires when position 19 shows and records 20;
                    // later scrolling at 20 items stays silent until the adapter grows, say to 40,
                    // and position 39 shows. An empty adapter never triggers, and -1 from an
                    // unknown layout manager never reaches itemCount - 1.
                    if (itemCount > 0 && itemCount != mLoadMoreCount
                            && findLastVisiblePosition() >= itemCount - 1) {
                        // Recorded before the callback, so any scroll event handled during the
                        // callback already sees this count.
                        mLoadMoreCount = itemCount;
                        mOnLoadMoreListener.loadMore(itemCount);
                    }
                }
            }
        });
    }

    /**
     * -1 when the layout manager is missing or of an unknown kind.
     */
    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Each span reports its own last visible position, and null lets the manager create
            // the array; the largest wins, e.g. spans at 17 and 18 give 18.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    /**
     * Replaces any earlier listener, and null turns load-more off; the recorded count is kept, so
     * the same item count is not reported again.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        /**
         * @param itemsCount 适配器当前的条目数
         */
        void loadMore(int itemsCount);
    }
}
