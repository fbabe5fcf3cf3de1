/*
 * Single no-argument callback, onSuccess, with no failure method or result data.
 */
package com.renlavan.twbase.callback.callback;

/**
 * 发送拍卖回调
 *
 */
public interface PostCallBack {

    public void onSuccess();
}
