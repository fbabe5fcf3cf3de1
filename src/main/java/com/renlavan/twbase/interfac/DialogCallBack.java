/*
 * Callback pair that reports whether a dialog was confirmed or cancelled.
 */
package com.renlavan.twbase.interfac;

public interface DialogCallBack extends CallBack {

    void okCallback();

    void cancelCallback();
}
