/*
 * Field names of an HTTP response: four describing an error and one, data, holding the payload.
 */
package com.renlavan.xunbaozl.base.constant;

/**
 * http响应参数
 *
 */
public class ResponseParam {

	public static final String ERROR = "error";
	public static final String ERROR_CODE = "errorCode";
	public static final String SUB_ERROR_CODE = "subErrorCode";
	public static final String MORE_INFO = "moreInfo";
	public static final String DATA = "data";
}
