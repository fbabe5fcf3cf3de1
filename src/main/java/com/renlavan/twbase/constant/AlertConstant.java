package com.renlavan.twbase.constant;

/**
 * 弹出框提示常量 后续将不常用常量放置此处集中管理 便于查找
 */
public class AlertConstant {
    /**
     * 字符串连接符
     */
    public static final String PREFIX = "#";
    /**
     * 未知地点
     */
    public static final String UNKNOWLOCATION = "未知地点";
    /**
     * 上拉刷新
     */
    public static final String PULLLABEL_UP = "上拉刷新";
    /**
     * 下拉刷新
     */
    public static final String PULLLABEL_DOWN = "下拉刷新";

    /**
     * 分享
     */
    public static final String SHARE = "分享";
    /**
     * 粉丝
     */
    public static final String FANS = "粉丝";
    /**
     * 订阅
     */
    public static final String SUBSCRIPTION = "订阅";
    /**
     * 收藏
     */
    public static final String COLLECT = "收藏";
    /**
     * 评论字符串中的占位字符串
     */
    public static final String PLACEHOLDER = "%@";
    /**
     * 回复
     */
    public static final String REPLY = "REPLY";
    /**
     * 提醒
     */
    public static final String REMIND = "REMIND";
    /**
     * 喜欢
     */
    public static final String LIKE = "LIKE";
    /**
     * 感兴趣
     */
    public static final String INTERESTED = "INTERESTED";
    /**
     * 请求类型 发布
     */
    public static final String POST = "POST";
    /**
     * 暂无评论
     */
    public static final String NOCOMMENT = "还没有评论哦，快来抢占沙发吧";
    /**
     * 暂无评论对应过滤标签没有评论
     */
    public static final String NOCOMMENT_FILTER = "暂时没有人出价哦~";
    /**
     * 点击加载更多评论
     */
    public static final String MORECOMMENT = "点击加载更多评论";
    /**
     * 选择JPG图片后的路径
     */
    public static final String TEMP_IMAGE_FILE = "file:///sdcard/temp.jpg";
    /**
     * 选择JPG图片后的路径
     */
    public static final String TEMP_IMAGE_LOCATION = "/sdcard/temp.jpg";
    /**
     * 密码错误
     */
    public static final CharSequence PSWERROR = "密码错误";
    /**
     * 手机号格式不正确
     */
    public static final CharSequence TELERROR = "请输入正确的手机号码";
    /**
     * 验证码有误
     */
    public static final CharSequence CODEERROR = "请输入正确的验证码";
    /**
     * 注册用户获取用户信息
     */
    public static final String USER_INFO = "USERINFO";
    /**
     * 搜索列表中的信息
     */
    public static final String SEARCH_INFO_LIST = "SEARCH_INFO_LIST";
    /**
     * 竞拍中的信息
     */
    public static final String BID_INFO_LIST = "BID_INFO_LIST";
    /**
     * 用户手机号
     */
    public static final String USER_PHONE = "USER_PHONE";
    /**
     * 网络错误
     */
    public static final String NETWORK_ERROR_ALTER = "手机网络不佳，请检查后尝试";
    /**
     * 再按一次退出提示
     */
    public static final String PRESS_LOGOUT = "再按一次退出";
    /**
     * 用户等级
     */
    public static final String LEVEL = "lv";
    /**
     * 不能在自己发布的拍卖下出价哦！
     */
    public static final String ALERT_USERSELF_BID = "您不能在您发布的拍卖下出价哦！";
    /**
     * 复制成功提示
     */
    public static final String COPY_SUCCESS = "复制成功";
    /**
     * 举报成功提示
     */
    public static final String REPORT_SUCCESS = "举报成功";
    /**
     * 跳转网页:跳微信朋友圈
     */
    public static final String TO_WECHAT = "TO_WECHAT";
    /**
     * 跳转网页:跳新浪微博
     */
    public static final String TO_SINA = "TO_SINA";
    /**
     * 最后一个fragment名称
     */
    public static final String FRAGMENT_LAST = "LAST_FRAGMENT";
    /**
     * 最近联系人
     */
    public static final String LAST_CONTACTS_USER = "最近联系人";
    /**
     * 搜索到的用户
     */
    public static final String SEARCHED_CONTACTS_USER = "搜索到的用户";
    /**
     * 选择联系人
     */
    public static final String SELECT_CONTACTS_USER = "选择联系人";
    /**
     * 标签前缀
     */
    public static final String TAG_PREFIX = "#";
    /**
     * 标签标志位
     */
    public static final String TAG = "TAG";
    /**
     * 分隔符
     */
    public static final String SPLITFLAG = ",";
    /**
     * userarg里的jsession字段
     */
    public static final String LBSESSIONID = "LBSESSIONID";
    /**
     * authtoken字段
     */
    public static final String LBAUTHTOKEN = "lbAuthToken";
    /**
     * 成功
     */
    public static final String SUCCESS = "Success";
    /**
     * 手机系统的微信
     */
    public static final String _WEIXIN = "com.tencent.mm";
    /**
     * 应用宝的下载地址
     */
    public static final String YINGYONGBAO_UPDATE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renlavan.xunbaozl";
    /**
     * 应用宝的包名
     */
    public static final String _QQ ="com.tencent.android.qqdownloader";
    /**
     * 手机系统的微博
     */
    public static final String _WEIBO ="com.sina.weibo";
    /**
     * 关注对方才可以聊天的提示
     */
    public static final String NO_FOCUS_CHART_ALERT = "关注对方才可以进行聊天哦";
    /**
     * 不能和自己聊天哦
     */
    public static final String CANNOT_CHAT_TO_YOURSELF = "不能和自己聊天哦";
    /**
     * 您的session失效后返回的描述
     */
    public static final String SESSION_EXPIRED_STRING = "This session has";
    /**
     * 获取对方用户信息失败
     */
    public static final String GET_CHAT_USERINFO_ERROR = "获取对方信息失败";
    /**
     * 大头像图片参数
     */
    public static final String AVATAR_BIG = "?imageView2/2/w/240/q/90";
    /**
     * 小头像图片参数
     */
    public static final String AVATAR_SMALL = "?imageView2/2/w/160/q/90";
    /**
     * 未知地点
     */
    public static final String NOLOCALTION = "未知地点";
    /**
     * 被赞
     */
    public static final String PRAISED = "被赞";

}
