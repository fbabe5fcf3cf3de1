/*
 * Paged source: next loads the following page, and isRequesting reports whether a request is in
 * flight.
 */
package com.renlavan.xunbaozl.base.interfac;

public interface IPager extends IRefresh {
	
	/**
	 * 下一页
	 */
	void next();
	
	/**
	 * 是否正在请求数据
	 */
	public boolean isRequesting();

}
