/*
 * Page-click event "releasePage". The CLICK_BOTTOM_ constants are clickType values for the
 * inherited mtaPageEvent.
 */
package com.renlavan.xunbaozl.Statistics;

/**
 * ReleasePage
 * 自定义统计事件-发布页
 */
public class ReleasePageParam extends BasePageParam {
	private static final String TAG="RleasePageParam";
	
	public static final String CLICK_BOTTOM_CROP = "1805";
	public static final String CLICK_BOTTOM_TAG = "1806";
	public static final String CLICK_BOTTOM_DESC = "1807";
	
	public ReleasePageParam(){
		super("releasePage");
	}
	
}
