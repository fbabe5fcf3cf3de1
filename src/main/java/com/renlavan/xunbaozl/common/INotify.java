/*
 * Single-method notification hook, onNotify(), which takes no arguments and returns nothing.
 */
package com.renlavan.xunbaozl.common;

public interface INotify {
	
	/**
	 * 如果某些操作想要同步到另一个activity，可以用这个方法做一些通知处理
	 */
	void onNotify();

}
