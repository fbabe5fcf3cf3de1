/*
 * Holds the data for confirming an order before it is placed: the valid items grouped by shop, the
 * items that can no longer be bought, the delivery address and an official coupon that may be
 * null. Plain getters and setters expose each part. getTempOrderTitle derives a provisional title
 * from the first item of the first shop.
 */
package com.renlavan.twbase.bean.order;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.utils.LogUtils;

import java.util.List;

public class CheckOrderInfoVO {


    /**
     * 正常
     */
    private List<ShoppingCartUserShopVO> shopList;
    /**
     * 失效商品
     */
    private List<ShoppingCartPostVO> invalidPostList;
    /**
     * 地址
     */
    private UserAddressInfo address;
    /**
     * 淘玩券，可能返回null
     */
    private UserDiscountCoupon officialDiscountCoupon;

    public List<ShoppingCartUserShopVO> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShoppingCartUserShopVO> shopList) {
        this.shopList = shopList;
    }

    public List<ShoppingCartPostVO> getInvalidPostList() {
        return invalidPostList;
    }

    public void setInvalidPostList(List<ShoppingCartPostVO> invalidPostList) {
        this.invalidPostList = invalidPostList;
    }

    public UserAddressInfo getAddress() {
        return address;
    }

    public void setAddress(UserAddressInfo address) {
        this.address = address;
    }

    public UserDiscountCoupon getOfficialDiscountCoupon() {
        return officialDiscountCoupon;
    }

    public void setOfficialDiscountCoupon(UserDiscountCoupon officialDiscountCoupon) {
        this.officialDiscountCoupon = officialDiscountCoupon;
    }

    public String getTempOrderTitle() {
        // Only the first shop, and below it that shop's first item, decide the title. With a null
        // or empty shopList, or a shop with no items, the result stays null.
        ShoppingCartUserShopVO cartUserShopVO = ListUtils.getSafeItem(shopList,0);
        String orderTitle = null;
        if (cartUserShopVO != null) {
            ShoppingCartPostVO cartPostVO = ListUtils.getSafeItem(cartUserShopVO.getPostVOs(),0);
            if (cartPostVO != null) {
                orderTitle = cartPostVO.getTitle();
                // postType 1 gets the auction prefix and 2 the goods prefix, and any other type
                // keeps the bare title; for example, type 1 with title "Lego" yields "【拍卖】Lego".
                if (cartPostVO.getPostType() == 1) {
                    orderTitle = "【拍卖】"+cartPostVO.getTitle();
                } else if (cartPostVO.getPostType() == 2) {
                    orderTitle = "【商品】"+cartPostVO.getTitle();
                }
            }
        }
        // The result is logged before it is returned, and a null result is logged as well.
        LogUtils.d(getClass().getSimpleName(),"getTempOrderTitle() returned: " + orderTitle);
        return orderTitle;
    }

}
