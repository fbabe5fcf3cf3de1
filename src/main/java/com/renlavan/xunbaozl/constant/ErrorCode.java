/*
 * Two integer codes, numerically equal to HTTP status values 200 and 401.
 */
package com.renlavan.xunbaozl.constant;

public class ErrorCode {

	public static final int SUCCESS = 200;
	// 未授权
	public static final int NOAUTHORIZED = 401;
}
