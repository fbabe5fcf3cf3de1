/*
 * Integer routing codes for handlers: four run from 10000000 to 10000003, while
 * W_A_CouponsList_Finish uses 1001, far below them.
 */
package com.renlavan.twbase.constant;

/**
 * 路由编码
 */
public class HandlerCode {
    /** 拍卖品订单列表刷新*/
    public final static int A_AuctionOrderList_Refresh = 10000000;
    public final static int W_A_CouponsList_Finish = 1001;
    /** 自定义web通知 */
    public final static int A_CustomWeb_NotifyWeb = 10000001;
    /** 清除缓存*/
    public final static int A_SETTING_CLEARCACHE = 10000002;
    /** 通用的登陆成功 ， 登陆失败*/
    public final static int C_USER_LOGIN_STATUS_CHANGE = 10000003;
}
