package com.renlavan.xunbaozl.ui;

/**
 * Callback that receives a scroll change as the new and the old x and y positions.
 */
public interface OnScrollListener {



    void onScrollChanged(int x, int y, int oldx, int oldy);

}
