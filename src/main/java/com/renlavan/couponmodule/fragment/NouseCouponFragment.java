/*
 * Tab fragment that lists coupons with status NO_USE (0).
 */
package com.renlavan.couponmodule.fragment;

import com.renlavan.couponmodule.constant.Coupon;

public class NouseCouponFragment extends CouponFragment{

    @Override
    protected int getType() {
        return Coupon.NO_USE;
    }
}
