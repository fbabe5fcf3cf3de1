/*
 * Four string constants; DATA is lower case here, unlike the upper-case Bundlekey.DATA.
 */
package com.renlavan.xunbaozl.constant;

public class ResponseParam {
    public static final String DATA = "data";
    public static final String MORE_INFO = "moreInfo";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR = "error";
}
