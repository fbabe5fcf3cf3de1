/*
 * Tab fragment that lists coupons with status USED (1).
 */
package com.renlavan.couponmodule.fragment;

import com.renlavan.couponmodule.constant.Coupon;

public class UsedCouponFragment extends CouponFragment{

    @Override
    protected int getType() {
        return Coupon.USED;
    }
}
