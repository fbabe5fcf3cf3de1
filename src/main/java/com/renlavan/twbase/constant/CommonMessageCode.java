/*
 * Integer message codes held as static final constants, with no methods or state. All 28 values
 * are distinct, and they cluster by hundreds or thousands (1xx, 3xx, 4xx, 6xx, 9xx, 11xx, 16xx,
 * 18xx, 21xx, 30xx, 45xx, 49xx). The UI_ and MESSAGE_ names share one number space. Being
 * compile-time constants, the values are copied into each calling class when it compiles, so
 * changing one means rebuilding its callers too.
 */
package com.renlavan.twbase.constant;

/**
 * 通用的消息码
 *
 */
public class CommonMessageCode {

    /**
     * 删除其他人的发布
     */
    public static final int MESSAGE_COMMON_POST_DELETE = 3002;
    /**
     * 举报其他人的发布
     */
    public static final int MESSAGE_COMMON_POST_REPORT = 3003;

    
    /**
     * 收藏
     */
    public static final int MESSAGE_COMMON_COLLECT = 3006;
    /**
     * 关注
     */
    public static final int MESSAGE_COMMON_FOCUS = 3007;
    /**
     * This fills 3008 in the 3002–3009 run, so a new code in that run must avoid 3002, 3003 and
     * 3006 through 3009.
     */
    public static final int MESSAGE_COMMON_LOGINERROR = 3008;
    /**
     * 点赞
     */
    public static final int MESSAGE_COMMON_PRAISE = 3009;
    /**
     * 1803 to 1805 form one consecutive run, and a new code in this block must skip all three.
     */
    public static final int MESSAGE_START_THREE_LOGIN = 1803;
    public static final int MESSAGE_LOGIN_THREE_LOGIN = 1804;
    public static final int UI_LOGIN_ERROR = 1805;
    public static final int MESSAGE_MYLOCAL_UPDATE_SPECIAL = 404;
    public static final int UI_MYLOCAL_UPDATE_HEADIMAGE = 411;
    public static final int MESSAGE_MYLOCAL_UPDATE_USER = 405;
    /**
     * 修改性别
     */
    public static final int UI_MYLOCAL_UPDATE_USER_GENDER = 413;
    /**
     * 修改地址
     */
    public static final int UI_MYLOCAL_UPDATE_USER_ADDRESS = 415;
    /**
     * 首页自动刷新
     */
    public static final int UI_HOME_REFRESH = 106;
    public static final int UI_NEW_MSG = 307;
    /**
     * 设置头像
     */
    public static final int MESSAGE_USERINFO_SETTING_HEAD = 904;
    /**
     * 商品详情关注点击
     */
    public static final int UI_DETAIL_FOCUS = 607;
    /**
     * 个人中心用户信息展示
     */
    public static final int MESSAGE_USERINFO = 901;
    /**
     * 个人中心用户更新
     */
    public static final int MESSAGE_USERINFO_MODIFYUSERINFO = 903;
    public static final int MESSAGE_USERINFO_QINIU_TOKEN = 902;
    /**
     * 图片预览
     */
    public static final int MESSAGE_PREVIEW = 2101;
    /**
     * 4511 and 4501 share the 45xx block with no other entries.
     */
    public static final int SAVE_HISTORY_SEARCH = 4511;
    public static final int CAMARA_IMAGE = 4501;

    /**
     * 通讯录
     */
    public static final int MESSAGE_CONTACTS = 1124;
    /**
     * 1123 and 1124 sit side by side, so the next free neighbour above them is 1125.
     */
    public static final int UI_ADDRESS_BOOK = 1123;

    /**
     * 签到点击
     */
    public static final int SIGNED = 4900;

    /**
     * 关注列表
     */
    public static final int UI_FOCUS_LIST = 1602;
}
