/*
 * Declares a single callback that receives a network result as an untyped Object.
 */
package com.renlavan.xunbaozl.http;

/**
 * 网络请求的默认回调
 * 
 */
public interface HttpListener{
    public void onHttpResult(Object obj);
}
