/*
 * Each constant is a percentage of one shared screen width, and getRealSzie turns it into pixels,
 * e.g. SMALL at width 560 gives 30*560/100 = 168.
 */
package com.renlavan.common.utils;

import android.util.Log;

public enum ImageSizeUtils {

	BIG(100),MIDDLE(50),SMALL(30),SMALLER(25),MINI(10);
	
	private static final String TAG = ImageSizeUtils.class.getSimpleName();
	
	private int scale;
	private static int screenWidth = 560;
	
	private ImageSizeUtils(int scale) {
		this.scale = scale;
	}
	
	public int getScale() {
		return this.scale;
	}
	
	public int getRealSzie() {
		return this.scale * screenWidth / 100;
	}
	
	public static void initScreenWidth(int screenWidth) {
		Log.i(TAG, "initScreenWidth：" + screenWidth);
		// The width only grows: a value below the current one is ignored, so it never falls under
		// 560.
		if(ImageSizeUtils.screenWidth <= screenWidth) {
			ImageSizeUtils.screenWidth = screenWidth;
		}
	}
	
}
