/*
 * Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk): the same as Android's
 * ValueCallback, which the X5 WebView stand-in hands on to.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
