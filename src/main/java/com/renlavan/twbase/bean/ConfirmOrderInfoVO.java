/*
 * Gathers what an order confirmation shows: a delivery address, a buy count, a validity flag, the
 * merchant, a coupon, the post and its shop. Every getter returns the stored value, so object
 * fields may be null, and the count and flag default to 0 and false.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;

import java.io.Serializable;

public class ConfirmOrderInfoVO implements Serializable{
    private static final String TAG = ConfirmOrderInfoVO.class.getSimpleName();
    private UserAddressInfo address;
    private int buyCount;
    private boolean isValid;
    private UserInfo merchant;
    private UserDiscountCoupon coupon;
    private PostVO post;
    private Shop shop;

    public UserAddressInfo getAddress() {
        return address;
    }

    public void setAddress(UserAddressInfo address) {
        this.address = address;
    }

    /**
     * No minimum is enforced; zero or negative counts are stored as given.
     */
    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public UserInfo getMerchant() {
        return merchant;
    }

    public void setMerchant(UserInfo merchant) {
        this.merchant = merchant;
    }

    /**
     * Null when no coupon was attached, so callers must check before reading it.
     */
    public UserDiscountCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(UserDiscountCoupon coupon) {
        this.coupon = coupon;
    }

    public PostVO getPost() {
        return post;
    }

    public void setPost(PostVO post) {
        this.post = post;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
