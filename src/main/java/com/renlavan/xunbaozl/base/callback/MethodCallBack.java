/*
 * Callback that receives one value of type T as its argument.
 */
package com.renlavan.xunbaozl.base.callback;

public interface MethodCallBack<T> extends CallBack {
    public void callback(T in);
}
