/*
 * Base for list items, carrying an int item type that defaults to 0.
 */
package com.renlavan.xunbaozl.bean;

/**
 * 列表item基类
 *
 */
public class BaseItem {

    /**
     * item的类型
     */
    private int item_type = 0;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

}
