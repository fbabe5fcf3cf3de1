/*
 * Two-step setup: init prepares the object, and initData binds a value of type T.
 */
package com.renlavan.xunbaozl.base.interfac;

public interface IInit<T> {
	
	void init();
	void initData(T data);
}
