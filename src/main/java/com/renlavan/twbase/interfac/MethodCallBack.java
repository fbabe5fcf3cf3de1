/*
 * Generic callback receiving one value of type T; IShowInWindow uses it as a listener.
 */
package com.renlavan.twbase.interfac;

public interface MethodCallBack<T> extends CallBack {

    void callback(T value);
}
