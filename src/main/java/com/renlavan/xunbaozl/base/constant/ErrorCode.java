/*
 * Two HTTP status numbers: 200 meaning success and 401 meaning unauthorized.
 */
package com.renlavan.xunbaozl.base.constant;

public class ErrorCode {

    public static final int NOAUTHORIZED = 401;
    public static final int SUCCESS = 200;

}
