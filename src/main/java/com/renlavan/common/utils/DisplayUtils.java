/*
 * Converts between dp and px and reports screen measures from a Context's display metrics. Each
 * overload without a Context uses the one given to init, or the CommonApplication instance before
 * init is called. The layout helpers subtract fixed bar and margin sizes from the screen.
 */
package com.renlavan.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renlavan.common.app.CommonApplication;

/**
 * 屏幕尺寸与单位换算。不带Context的方法用Application的屏幕信息。
 */
public class DisplayUtils {

	/** 标题栏、底部操作栏高度(dp) */
	private static final int BAR_HEIGHT_DP = 48;
	/** 一行显示的图片数 */
	private static final int CELL_COUNT = 4;
	/** 图片行左右边距(dp) */
	private static final int CELL_MARGIN_DP = 10;

	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so the static field does not hold on to an activity.
		context = ctx.getApplicationContext();
	}

	private static Context getContext() {
		return context != null ? context : CommonApplication.getInstance();
	}

	public static DisplayMetrics getOutMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static DisplayMetrics getOutMetrics() {
		return getOutMetrics(getContext());
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = getOutMetrics(context).density;
		// Adding 0.5 rounds to the nearest pixel; 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = getOutMetrics(context).density;
		// Same rounding in the other direction: 100px at density 3.0 gives 33.33 + 0.5, which
		// becomes 33.
		return (int) (pxValue / scale + 0.5f);
	}

	public static float getRawSize(Context context, int unit, float size) {
		// unit is one of the TypedValue COMPLEX_UNIT constants.
		return TypedValue.applyDimension(unit, size, getOutMetrics(context));
	}

	public static float getRawSize(int unit, float size) {
		return getRawSize(getContext(), unit, size);
	}

	public static int getStatusBarHeight(Context context) {
		// The size is looked up by name among the system's resources; it is 0 when that resource
		// does not exist.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getStatusBarHeight() {
		return getStatusBarHeight(getContext());
	}

	/** 屏幕高度(px) */
	public static int getContextHeight(Context context) {
		return getOutMetrics(context).heightPixels;
	}

	public static int getContextHeight() {
		return getContextHeight(getContext());
	}

	/** 图片处理区的高度：屏幕高度去掉状态栏、标题栏和底部操作栏 */
	public static float getImageDealHeight(Context context) {
		// For example, a screen 1920 tall with a 63px status bar at density 3 loses 2 × 144px for
		// the bars, giving 1569.
		return getContextHeight(context) - getStatusBarHeight(context) - 2 * dip2px(context, BAR_HEIGHT_DP);
	}

	/** "宽x高"，如"1080x1920" */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = getOutMetrics(context);
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** 一行4张图时每张图的宽(px) */
	public static int calculateCellWith(Context context) {
		// For example, 1080 wide at density 3 minus 2 × 30px of margin leaves 1020, so each of the
		// 4 cells is 255px.
		int width = getOutMetrics(context).widthPixels - 2 * dip2px(context, CELL_MARGIN_DP);
		return width / CELL_COUNT;
	}
}
