/*
 * Reports a scroll change as the new x and y plus the previous x and y.
 */
package com.renlavan.twbase.interfac;

public interface OnScrollListener {

	void onScrollChanged(int x, int y, int lastX, int lastY);

}
