/*
 * A RecyclerView that notifies a single listener when the scroll state changes while the last item
 * is on screen. initListener must be called for the check to run at all, and each call adds
 * another scroll listener. The callback set with setOnLastItemVisibleListener is read at each
 * state change, so it can be set before or after initListener.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BaseFootRecycleView extends RecyclerView{
    /**
     * Null until set; while it is null, the scroll check skips the callback.
     */
    private OnLastItemVisibleListener onLastItemVisibleListener;

    public BaseFootRecycleView(Context context) {
        super(context);
    }

    public BaseFootRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    /**
     * 初始化事件
     */
    public void initListener() {
        /**
         * 滚动事件监听器
         */
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //只有LinearLayoutManager才能判断最后一个可见元素
                if(getLayoutManager() instanceof LinearLayoutManager) {
                    // With 20 items, findLastVisibleItemPosition returns 19 when the last item
                    // shows, and 19 + 1 == 20 fires the callback. The check runs on every state
                    // change, so one stop at the end can fire more than once.
                    if(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() + 1 == getLayoutManager().getItemCount()
                            && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }
            }
        });
    }

    @Override
    public int computeVerticalScrollOffset() {
        // 未设置LayoutManager时先设置默认的LinearLayoutManager
        if (getLayoutManager() == null) {
            // Falls back to a vertical LinearLayoutManager, so the offset is computed with a
            // manager in place and the last-item check can work.
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        return super.computeVerticalScrollOffset();
    }

    /**
     * 设置监听器
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
        this.onLastItemVisibleListener = onLastItemVisibleListener;
    }

    /**
     * 监听最后一个元素的监听
     */
    public interface OnLastItemVisibleListener{
        void onLastItemVisible();
    }

}
