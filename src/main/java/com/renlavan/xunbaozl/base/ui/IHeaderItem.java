/*
 * Contract for any item that supplies a header string through getHeader.
 */
package com.renlavan.xunbaozl.base.ui;

public interface IHeaderItem {
	public String getHeader();
}
