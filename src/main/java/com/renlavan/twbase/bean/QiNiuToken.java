/*
 * Carries one public upload token string, read and written directly.
 */
package com.renlavan.twbase.bean;

public class QiNiuToken {
	public String upToken;
}
