/*
 * Tab fragment that lists coupons with status EXPIRED (2).
 */
package com.renlavan.couponmodule.fragment;

import com.renlavan.couponmodule.constant.Coupon;

public class ExpiredCouponFragment extends CouponFragment{

    @Override
    protected int getType() {
        return Coupon.EXPIRED;
    }
}
