/*
 * Three integer codes, 0 to 2, telling permission levels apart.
 */
package com.renlavan.xunbaozl.base.constant;

public class AuthCode {
    //竞拍权限
    public static final int AUCTION = 0;
    //黑名单
    public static final int BLACKLIST = 1;
    //超级管理员
    public static final int ADMIN = 2;
}
