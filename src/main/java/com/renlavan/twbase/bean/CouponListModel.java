package com.renlavan.twbase.bean;

import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;

/**
 * 优惠券列表bean
 */
public class CouponListModel extends ListModel<UserDiscountCoupon> {
}
