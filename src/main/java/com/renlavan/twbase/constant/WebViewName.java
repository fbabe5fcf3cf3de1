/*
 * Holds five public static final string literals, which the compiler inlines at each use, plus a
 * private TAG set to the class's simple name.
 */
package com.renlavan.twbase.constant;

public class WebViewName {
	private static final String TAG =WebViewName.class.getSimpleName();
	public static final String XUNYUHUI_VIP = "findJadeMeet";//寻玉会VIP
	public static final String ART_CERTIFICATION = "artCertification";
	public static final String CROWD_FUNDING = "crowdFunding";
	public static final String ELABORATION_AUCTION = "elaborationAuction";
    public static final String INTRODUCE_DETAIL = "TWDetailProfileViewController"; // 更多详情介绍
}
