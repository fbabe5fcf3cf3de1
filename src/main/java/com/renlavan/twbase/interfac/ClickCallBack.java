/*
 * Callback with one no-argument method, for a single click-style notification.
 */
package com.renlavan.twbase.interfac;

public interface ClickCallBack extends CallBack {
	void callback();
}
