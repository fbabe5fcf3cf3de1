/*
 * String keys and separators shared by code that builds and reads xunbaozl action links.
 */
package com.renlavan.xunbaozl.base.utils;

public class ActionConstant {
    public static final String XUNBAOZL_SCHEME = "xunbaozl://";
    /**
     * Same separator as ActionBuildUtils uses between pairs.
     */
    public static final String LINK_CODE="&&";
    //通用Key
    public static final String ACTION = "action";
    public static final String TABTYPE = "tabtype";
    public static final String TYPE = "type";
    public static final String BIND_TYPE = "bindtype";
    public static final String URL = "url";
    public static final String URLTYPE = "urltype";
    public static final String VERSION = "version";

    //跳转Key
    public static final String ACTIONTYPE="actiontype";
    public static final String DETAILTYPE="detailtype";
    public static final String ACTIONID="actionid";
    public static final String DETAILID="detailid";

    //页面Key
    public static final String VIEW_NAME ="viewName";
    /**
     * Left out of a built link when its value is null.
     */
    public static final String TITLE="title";
    public static final String RIGHT_BUTTON="rightButton";
    public static final String SHARE_TITLE="shareTitle";

}
