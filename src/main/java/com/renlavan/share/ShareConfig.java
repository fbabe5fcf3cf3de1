/*
 * Process-wide static flags shared by all callers; TWFakeActivity sets and clears isShowing to
 * allow one share page at a time.
 */
package com.renlavan.share;

public class ShareConfig {
	private static boolean toast = false;
	private static boolean isShowing = false;
	
    public static boolean isToast() {
		return toast;
	}
    
    public static boolean isShowing() {
		return isShowing;
	}

	public static void setShowing(boolean isShow) {
		ShareConfig.isShowing = isShow;
	}
	
}
