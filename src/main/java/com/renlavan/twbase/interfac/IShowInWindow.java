/*
 * Shows content in a window, with a MethodCallBack listener for the show event.
 */
package com.renlavan.twbase.interfac;

/**
 * 显示window
 */
public interface IShowInWindow {
	void setOnShowListener(MethodCallBack listener);
	void showInWimdow();
}
