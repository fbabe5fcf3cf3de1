/*
 * Dialog callback whose confirm call receives the index of the chosen item.
 */
package com.renlavan.xunbaozl.base.callback;

public interface ListDialogCallBack extends CallBack {

    /**
     * 确认按钮回调函数
     */
    public void okCallback(int which);

    /**
     * 取消按钮回调函数
     */
    public void cancelCallback();
}
