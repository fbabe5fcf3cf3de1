/*
 * Scroll view that handles touches as usual but reports a move as unhandled when it is already
 * scrolled to the bottom and the finger moves up, so enclosing views can act on that gesture.
 * dispatchTouchEvent and onTouchEvent apply the same test and share lastY, which is set only on a
 * down event.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renlavan.twbase.utils.LogUtils;

public class SaleRoomTopScrollView extends ScrollView{

    public SaleRoomTopScrollView(Context context) {
        super(context);
        init();
    }

    public SaleRoomTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The super call runs first, so children and this view still receive the event even when
        // false is returned below.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
        
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Bottom is reached when the visible bottom meets the content height: scrollY 1200
                // plus height 800 against a range of 2000 passes.
                if(getScrollY()+getHeight()>=computeVerticalScrollRange()){
                    // Compared with the touch-down point, not the previous move: down at y 500 and
                    // a move at 480 gives -20, so false is returned.
                    if(y-lastY<0){//手指向上滑动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:    
            case MotionEvent.ACTION_UP:    
                break; 


        }
        
        return dispatchTouchEvent;
    }

    private float lastY = 0;

    /* (non-Javadoc)
     * @see android.widget.ScrollView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = super.onTouchEvent(ev);
        LogUtils.e("saleroom","SaleRoomTopScrollView onTouch "+onTouchEvent);
        switch (ev.getActionMasked()) {
        
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if(getScrollY()+getHeight()>=computeVerticalScrollRange()){
                    if(y-lastY<0){//手指向上滑动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:    
            case MotionEvent.ACTION_UP:    
                break; 
        }
        return onTouchEvent;
    }

}
