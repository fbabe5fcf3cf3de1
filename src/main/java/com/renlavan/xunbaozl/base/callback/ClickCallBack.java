/*
 * Callback with no arguments, invoked when a click happens.
 */
package com.renlavan.xunbaozl.base.callback;

public interface ClickCallBack extends CallBack {

    /**
     * 点击回调函数
     */
    public void callback();

}
