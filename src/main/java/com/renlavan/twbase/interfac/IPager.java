/*
 * Refreshable source that can also load the next page and report whether a request is running.
 */
package com.renlavan.twbase.interfac;

public interface IPager extends IRefresh {


	void next();
	
	boolean isRequesting();
}
