/*
 * Extends ListView with a loading footer row and a callback fired when scrolling stops at the
 * bottom, for triggering the next page load. The view registers itself as its own scroll listener
 * and forwards every event to any listener a caller sets, so callers can still observe scrolling.
 * The footer's visibility gates the callback: hiding it stops further onFootViewShow calls.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlavan.xunbaozl.R;

/**
 *
 * 自定义列表
 * 实现上拉至最后一项可见时自动加载更多数据
 */
public class BaseFootListView extends ListView implements AbsListView.OnScrollListener{


    private LinearLayout ll_footer;//上拉加载更多数据页面
    private boolean showAll = false;
    private AbsListView.OnScrollListener myOnScrollListener;
    private OnFootVisibleListener onFootVisibleListener;

    public BaseFootListView(Context context) {
        super(context);
        init();
    }

    public BaseFootListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    private void init(){
        ll_footer = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.item_list_footer,null);
        addFooterView(ll_footer);
        // Registers this object with the parent ListView. The public setOnScrollListener below
        // only stores the caller's listener, so this private path is what reaches the real
        // registration.
        setOnScrollListener();
    }

    private void setOnScrollListener(){
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        myOnScrollListener = l;
    }

    public void setOnFootVisibleListener(OnFootVisibleListener onFootVisibleListener){
        this.onFootVisibleListener = onFootVisibleListener;
    }

    /**
     * 隐藏底部FootView
     */
    public void hideFooterView(){
        ll_footer.setVisibility(GONE);

    }

    /**
     * 设置FootView背景颜色
     */
    public void setFootColor(@ColorInt int color){
        ll_footer.setBackgroundColor(color);
    }

    /**
     * 显示底部FootView
     */
    public void showFooterView(){
        ll_footer.setVisibility(VISIBLE);
    }

    public interface OnFootVisibleListener{

        public void onFootViewShow();

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(myOnScrollListener != null){
           myOnScrollListener.onScrollStateChanged(view,scrollState);
        }
        // getCount includes the footer row, so this passes only once the footer is the last
        // visible row and scrolling has come to rest. A footer that is INVISIBLE rather than GONE
        // still fires the callback.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && (view.getLastVisiblePosition() == view.getCount() - 1)) //判断滚动到底部
        {
            if(onFootVisibleListener != null && ll_footer.getVisibility()!= GONE){
                onFootVisibleListener.onFootViewShow();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(myOnScrollListener != null){
            myOnScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
        // Records whether the visible rows reach the final item, e.g. first 10 plus 3 visible
        // equals 13 total.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            showAll = true;
        else
            showAll = false;
    }
}
