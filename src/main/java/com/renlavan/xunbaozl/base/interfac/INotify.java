/*
 * Single callback announcing a change, with no payload.
 */
package com.renlavan.xunbaozl.base.interfac;

public interface INotify {
	
	void onNotify();
}
