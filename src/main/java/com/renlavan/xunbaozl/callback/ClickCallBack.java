/*
 * Callback type with a single no-argument method, callback().
 */
package com.renlavan.xunbaozl.callback;

public interface ClickCallBack extends CallBack{

    void callback();
}
