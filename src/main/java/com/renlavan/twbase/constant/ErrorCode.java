/*
 * Result codes, where 200 and 401 equal the HTTP OK and Unauthorized statuses.
 */
package com.renlavan.twbase.constant;

/**
 * 功能：错误码
 *
 */
public class ErrorCode {

    /**
     * 接口调用成功
     */
    public static final int SUCCESS = 200;
    public static final int NOAUTHORIZED = 401;

}
