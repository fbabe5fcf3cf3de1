/*
 * Wraps SwipeRefreshLayout so callers' refresh listener is reached through one internal forwarder
 * registered with super. Setting refreshing to true also fires that listener. Showing the spinner
 * is posted, and hiding it is delayed. Sensitivity mode is on by default.
 */
package com.renlavan.xunbaozl.base.ui.layout;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renlavan.xunbaozl.base.constant.Constant;
import com.renlavan.common.utils.DisplayUtils;

/**
 * <p>SwipeRefreshLayout,在灵敏模式下只有纵向移动超过40dp时才拦截触摸事件</p>
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {



    /**
     * Caller's listener; super only ever holds the forwarder built in init.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public BaseSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }
    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private OnRefreshListener listener;
    private void init(){
        setColorSchemeResources(Constant.RefreshColors);
        // Forwards only when a listener is set, so refreshes before setOnRefreshListener are
        // ignored and the listener can be swapped freely.
        listener=new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }
        };
        super.setOnRefreshListener(listener);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // Turning on posts the spinner to the next frame and calls the refresh callback at once,
        // so a refresh started in code loads like a pull.
        if(refreshing) {
            post(new Runnable() {
                @Override
                public void run() {
                    BaseSwipeRefreshLayout.super.setRefreshing(refreshing);
                }
            });
            listener.onRefresh();
        }else{
            // Hiding waits 1000 ms, so the spinner stays up one more second after the call.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseSwipeRefreshLayout.super.setRefreshing(refreshing);
                }
            },1000);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Stored instead of passed to super, which keeps the forwarder from init.
        this.refreshListener=listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return sensitivity?dealTouchEventSensitivity(ev):super.onInterceptTouchEvent(ev);
    }
    float y=-1.0F;//按下时的y坐标
    boolean moveFar=false;//手指在y轴方向的移动距离很小时为false(手势指令),很长为true
    private boolean sensitivity=true;
    private boolean dealTouchEventSensitivity(MotionEvent ev) {
        // Super sees every event first so its own drag tracking stays current even when the result
        // is overridden.
        boolean result=super.onInterceptTouchEvent(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // At density 3, 40dp is 120 px, so a 130 px move from the down point sets moveFar.
                if(Math.abs(y-ev.getY())>DisplayUtils.dip2px(getContext(),40)) {
                    moveFar=true;
                }else{
                    moveFar=false;
                }
                break;
        }
        // moveFar is not reset on ACTION_DOWN, so it keeps the last move's value until a new move
        // arrives.
        if(!moveFar){
            result=false;
        }
        return result;
    }


    /**
     * False restores the plain SwipeRefreshLayout interception.
     */
    public void setSensitivity(boolean sensitivity) {
        this.sensitivity = sensitivity;
    }
}
