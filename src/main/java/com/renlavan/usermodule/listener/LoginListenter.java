/*
 * Callback pair that reports when a login attempt starts and when it ends.
 */
package com.renlavan.usermodule.listener;

public interface LoginListenter {
	
	/**
	 * 登录开始
	 */
	void loginStart();
	
	/**
	 * 登录结束
	 */
	void loginFinal();
}
