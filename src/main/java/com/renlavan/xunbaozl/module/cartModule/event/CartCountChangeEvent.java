/*
 * Event carrying the new cart count, fixed in the constructor.
 */
package com.renlavan.xunbaozl.module.cartModule.event;

/**
 * 购物车数量变化事件
 */
public class CartCountChangeEvent {

    private int cartCount;

    public CartCountChangeEvent(int cartCount) {
        this.cartCount = cartCount;
    }

    public int getCartCount() {
        return cartCount;
    }
}
