/*
 * Integer codes for handler messages. Four of them use the 10000000 band, while
 * W_A_CouponsList_Finish is 1001, the same value as CommonMessageCode.MESSAGE_SETPWD_CREATE.
 */
package com.renlavan.xunbaozl.common;

public class HandlerCode {
	
	//订单列表的 刷新
	public static final int A_AuctionOrderList_Refresh = 10000000;
	//通知H5
	public static final int A_CustomWeb_NotifyWeb = 10000001;
	//我的优惠券最后一个Fragment收到完成的这个message
	public static final int W_A_CouponsList_Finish = 1001;
	//清理缓存
	public static final int A_SETTING_CLEARCACHE = 10000002;
	//用户登录状态发生改变
	public static final int C_USER_LOGIN_STATUS_CHANGE = 10000003;
	
}
