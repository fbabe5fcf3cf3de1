package com.renlavan.twbase.constant;

/**
 * 跟活动相关的常量
 */

public class ActionConstant {

    // 外联活动协议前缀
    public static final String XUNBAOZL_SCHEME = "xunbaozl://";
    // 外联活动标题
    public static final String SHARE_TITLE = "shareTitle";
    // 外联活动url
    public static final String URL = "url";
    // 外联活动类型
    public static final String VIEW_NAME = "viewName";
    // 右侧按钮
    public static final String RIGHT_BUTTON = "rightButton";
    // 跳转名称
    public static final String ACTION = "action";
    // 跳转标题
    public static final String TITLE = "title";
    // 版本号的键
    public static final String VERSION = "version";
    // 解析协议参数的分割符
    public static final String LINK_CODE = "&&";


    /**
     * 跳转标识-Type类
     * 跳转前端，即本地操作名称
     */
    public static final String LOGIN = "login";


    /**
     * 跳转标识-Bundle类
     * 上述操作的所需参数的键
     */
    // 跳转类型的键
    public static final String TYPE = "type";
    // 需要传递的URL的键
    public static final String URLTYPE = "urltype";

    // 标签ID的键
    public static final String TABTYPE = "tabtype";
    // 用户的绑定类型的键
    public static final String BIND_TYPE = "bindtype";

    // 活动ID的键
    public static final String ACTIONID = "actionid";
    // 活动类型的键
    public static final String ACTIONTYPE = "actiontype";
    // 详情ID的键
    public static final String DETAILID = "detailid";
    // 详情类型的键
    public static final String DETAILTYPE = "detailtype";
}
