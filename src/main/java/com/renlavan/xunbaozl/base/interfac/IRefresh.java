/*
 * Single refresh hook, implemented by BaseFragment and extended by IPager.
 */
package com.renlavan.xunbaozl.base.interfac;

public interface IRefresh {
	
	public void refresh();
	
}
