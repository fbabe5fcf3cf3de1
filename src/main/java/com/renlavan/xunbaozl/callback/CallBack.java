/*
 * Empty marker interface that ClickCallBack, DialogCallBack and ListDialogCallBack extend as a
 * shared type.
 */
package com.renlavan.xunbaozl.callback;

public interface CallBack {

}
