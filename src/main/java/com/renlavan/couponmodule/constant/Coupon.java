/*
 * Integer coupon status codes, which become the type parameter of coupon list requests.
 */
package com.renlavan.couponmodule.constant;

public class Coupon {

    /**
     * 未使用
     */
    public static final int NO_USE = 0;

    /**
     * 已使用
     */
    public static final int USED = 1;

    /**
     * 已过期
     */
    public static final int EXPIRED = 2;
}
