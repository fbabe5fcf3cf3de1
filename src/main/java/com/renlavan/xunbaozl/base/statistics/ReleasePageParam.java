/*
 * Page-click event with id "releasePage"; its codes 1805 to 1807 mark the bottom crop, tag and
 * description clicks on the posting page.
 */
package com.renlavan.xunbaozl.base.statistics;

/**
 * 发帖页面的具体参数
 * 
 * 
 */
public class ReleasePageParam extends BasePageParam {
	private static final String TAG = "RleasePageParam";
	public static final String CLICK_BOTTOM_CROP = "1805";
	public static final String CLICK_BOTTOM_TAG = "1806";
	public static final String CLICK_BOTTOM_DESC = "1807";

	public ReleasePageParam() {
		super("releasePage");
	}
 
	
}
