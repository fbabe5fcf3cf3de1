/*
 * Carries the index of a toggled row with the flat cart list it points into, so the subscriber in
 * CartContentFragment can look the row up and tell a shop row from a post row.
 */
package com.renlavan.xunbaozl.module.cartModule.event;

import java.util.List;

/**
 * 选中及刷新事件
 */
public class CartCheckRefreshEvent {

    private int checkIndex;
    private List<Object> cartDatas;

    public CartCheckRefreshEvent(int checkIndex, List<Object> cartDatas) {
        this.checkIndex = checkIndex;
        this.cartDatas = cartDatas;
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    public List<Object> getCartDatas() {
        return cartDatas;
    }

    public void setCartDatas(List<Object> cartDatas) {
        this.cartDatas = cartDatas;
    }
}
