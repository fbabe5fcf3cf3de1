/*
 * A RecyclerView that reports two scroll events and a one-time draw event to listeners. Once
 * initListener is called, a scroll listener fires the last-item callback when scrolling stops with
 * the final adapter position on screen. It also forwards each scroll step with the first and last
 * visible positions. onDraw calls showInWimdow on the first draw after construction or after
 * setOnShowListener, which re-arms the flag. computeVerticalScrollOffset installs a
 * LinearLayoutManager when none is set.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renlavan.twbase.interfac.IShowInWindow;
import com.renlavan.twbase.interfac.MethodCallBack;

public class BaseFootRecycleView extends RecyclerView implements IShowInWindow {


    private OnLastItemVisibleListener onLastItemVisibleListener;
    private OnScrolledListener mOnScrolledListener;
    private MethodCallBack callBack;
    /**
     * Armed flag: true means the next onDraw triggers the show callback; it starts true and is
     * cleared after one draw.
     */
    private boolean showInWimdow = true;


    public BaseFootRecycleView(Context context) {
        super(context);
    }

    public BaseFootRecycleView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    /**
     * No constructor calls this, so it must be called explicitly; without it neither scroll
     * listener ever fires.
     */
    public void initListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动停止且最后一个条目可见时回调; getLayoutManager()有可能会返回null
                if(getLayoutManager() instanceof LinearLayoutManager){
                    // Example: with 20 items and last visible index 19, 19 + 1 == 20, so an idle
                    // stop at the bottom fires the callback; layout managers that are not a
                    // LinearLayoutManager or one of its subclasses never fire it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition() + 1 == getLayoutManager().getItemCount()
                            && onLastItemVisibleListener != null) {

                        onLastItemVisibleListener.onLastItemVisible();
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx,dy);

                // Fires on every scroll step and passes the first and last visible adapter
                // positions along with the deltas.
                if(mOnScrolledListener!=null){
                    mOnScrolledListener.onScrolled(recyclerView,((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition(),
                                                                ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition(),dx,dy);
                }
            }
        });
    }

    @Override
    public int computeVerticalScrollOffset() {
        // Lazily installs a vertical LinearLayoutManager so the offset computation has a layout
        // manager to ask.
        if(getLayoutManager()==null){
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        return super.computeVerticalScrollOffset();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * 当最后一个条目出现时的回调接口
     */
    public static interface OnLastItemVisibleListener {
        public void onLastItemVisible();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Clearing the flag after the call limits the callback to once per arming rather than once
        // per frame.
        if (showInWimdow) {
            showInWimdow();
            showInWimdow = false;
        }
    }

    /**
     * 设置监听后首次绘制时会callback这个方法
     */
    @Override
    public void showInWimdow() {
        if (callBack != null) {
            callBack.callback(this);
        }
    }

    @Override
    public void setOnShowListener(MethodCallBack callBack) {
        // Re-arms the flag so the next draw reports to the new callback even if the view has
        // already drawn.
        showInWimdow = true;
        this.callBack = callBack;
    }


    public void setOnScrolledListener(OnScrolledListener l){
        mOnScrolledListener = l;
    }

    public static interface OnScrolledListener{
        void onScrolled(RecyclerView recyclerView, int first, int last, int dx, int dy);
    }

    public int getFirstVisibleItemPosition(){
        if(getLayoutManager() instanceof LinearLayoutManager){
            return ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();

        }
        // Returned when the layout manager is null or is not a LinearLayoutManager.
        return -1;

    }
}
