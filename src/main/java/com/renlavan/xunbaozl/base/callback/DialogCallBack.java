/*
 * Callback pair for the confirm and cancel buttons of a dialog.
 */
package com.renlavan.xunbaozl.base.callback;

public interface DialogCallBack extends CallBack {

    /**
     * 确认按钮回调函数
     */
    public void okCallback();

    /**
     * 取消按钮回调函数
     */
    public void cancelCallback();
}
