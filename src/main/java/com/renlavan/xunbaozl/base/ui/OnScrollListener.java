/*
 * Callback that receives the new and old scroll positions of x and y.
 */
package com.renlavan.xunbaozl.base.ui;

public interface OnScrollListener {

	public void onScrollChanged(int x, int y, int oldx, int oldy);
}
