/*
 * Page-click event "FinaPage". The CLICK_ constants are clickType values passed to the inherited
 * mtaPageEvent, which sends them with channel, date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

public class FinaPageParam extends BasePageParam {
	private static final String TAG=FinaPageParam.class.getSimpleName();
	
	/**
	 * 点击“广场”、“圈子”、“消息”、左侧栏中，任一标签，即push到一个帖子集合页面
	 */
	public static final String CLICK_FIND = "1801";
	/**
	 * 点击某个帖子，点击该帖子头像，即可Push到改贴主个人主页
	 */
	public static final String CLICK_USER = "1803";
	/**
	 * 点击某个帖子，点击该帖子上的某个标签，即可Push到该TAG相关的页面，同CLICK_FIND
	 */
	public static final String CLICK_TAG = "1802";
	/**
	 * 点击“分享”，即可保存屏幕截图
	 */
	public static final String CLICK_SHARE = "1804";
	
	public FinaPageParam(){
		super("FinaPage");
	}
}
