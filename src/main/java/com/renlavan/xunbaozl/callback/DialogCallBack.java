/*
 * Dialog callback pair, with one method for confirm and one for cancel.
 */
package com.renlavan.xunbaozl.callback;

public interface DialogCallBack extends CallBack{

    void okCallback();

    void cancelCallback();
}
