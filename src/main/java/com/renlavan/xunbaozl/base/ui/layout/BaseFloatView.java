/*
 * Pins a header view in place by moving it out of its original parent and into this frame once the
 * parent scrolls above this view, and moving it back when it returns. Call setfloatView first to
 * record the header and its parent. Then call onScroll on every scroll to compare screen positions
 * and re-parent the header. resetView forces the header home, and state mirrors floatShow as 0 or
 * 1.
 */
package com.renlavan.xunbaozl.base.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class BaseFloatView extends FrameLayout {
    /**
     * Header being moved; while it is null, onScroll and resetView do nothing.
     */
    private View headView;
    /**
     * Parent captured in setfloatView; the header is always returned to this group.
     */
    private ViewGroup parant;
    public interface FloatOnscrollListener{
        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);
    }
    /**
     * 0 while the header sits in its parent, 1 while it floats here.
     */
    private int state=0;
    /**
     * Reused buffers for getLocationOnScreen: x at index 0, y at index 1.
     */
    int[] headY=new int[2];
    int[] floatY=new int[2];

    public int getState() {
        return state;
    }

    /**
     * Parent's layout params, cached on the first float so the height is pinned only once.
     */
    private ViewGroup.LayoutParams layoutParams;
    public BaseFloatView(Context context) {
        super(context);
        init();
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
    }

    private boolean floatShow=false;
    public void onScroll() {
        if(headView!=null){
            getLocationOnScreen(floatY);
            parant.getLocationOnScreen(headY);
            // Parent top above this view's top means it has scrolled past, e.g. parent y 80 and
            // float y 200 floats the header.
            if(headY[1]<floatY[1]){
                if(!floatShow){
                    // Fixes the parent's height at its current size so taking the header out does
                    // not collapse it and shift the content below.
                    if(layoutParams==null){
                        layoutParams=parant.getLayoutParams();
                        layoutParams.height=parant.getHeight();
                        parant.setLayoutParams(layoutParams);
                    }
                    // A view can have only one parent, so it must leave the old parent before
                    // addView here.
                    parant.removeView(headView);
                    state=1;
                    addView(headView);
                    floatShow=true;
                }
            }else{
                if(floatShow){
                    removeView(headView);
                    // Re-added as the parent's last child, not at its former index.
                    parant.addView(headView);
                    state=0;
                    floatShow=false;
                }
            }
        }
    }


    public void resetView(){
        if(headView!=null&&floatShow){
            removeView(headView);
            parant.addView(headView);
            state=0;
            floatShow=false;
        }
    }

    public void setfloatView(View headView) {
        this.headView = headView;
        // The header must already sit inside a ViewGroup when this is called.
        parant= (ViewGroup) headView.getParent();

    }
}
