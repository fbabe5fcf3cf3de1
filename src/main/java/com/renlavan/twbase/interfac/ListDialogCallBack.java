/*
 * Dialog callback whose confirm reports the chosen list position, plus a cancel.
 */
package com.renlavan.twbase.interfac;

public interface ListDialogCallBack extends CallBack {

    void okCallback(int position);

    void cancelCallback();
}
