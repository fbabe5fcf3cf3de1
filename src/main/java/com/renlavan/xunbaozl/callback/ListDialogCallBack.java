/*
 * Like DialogCallBack, except that the confirm method receives a list position.
 */
package com.renlavan.xunbaozl.callback;

public interface ListDialogCallBack extends CallBack{

    void okCallback(int position);

    void cancelCallback();
}
