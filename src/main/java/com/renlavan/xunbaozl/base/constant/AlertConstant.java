/*
 * Holds shared string constants: user-facing alert and label texts, keys for stored or passed
 * values, image URL suffixes, a temporary image path and third-party app package names. The String
 * members are compile-time constants, so javac copies their text into the classes that read them,
 * and a changed value only reaches a reader once that reader is recompiled too.
 */
package com.renlavan.xunbaozl.base.constant;

public class AlertConstant {

	/**
	 * Holds only the opening words of an English sentence, not a complete message.
	 */
	public static final String SESSION_EXPIRED_STRING		= "This session has";

	public static final String GET_CHAT_USERINFO_ERROR 		= "获取对方信息失败";
	public static final String ALERT_USERSELF_BID 		    = "您不能在您发布的拍卖下出价哦！";

	public static final String LBAUTHTOKEN					= "lbAuthToken";
	/**
	 * Query suffix appended to an image URL; it differs from AVATAR_SMALL only in the w segment,
	 * 200 against 160, and both keep q at 90.
	 */
	public static final String AVATAR_BIG 					= "?imageView2/2/w/200/q/90";
	public static final String AVATAR_SMALL 				= "?imageView2/2/w/160/q/90";
	public static final String NETWORK_ERROR_ALTER 			= "手机网络不佳，请检查后尝试";
	public static final String PRESS_LOGOUT					= "再按一次退出";
	public static final String NO_FOCUS_CHART_ALERT			= "关注对方才可以进行聊天哦";
	public static final String CANNOT_CHAT_TO_YOURSELF		= "不能和自己聊天哦";
	public static final String LAST_CONTACTS_USER			= "最近联系人";
	public static final String SEARCHED_CONTACTS_USER		= "搜索到的用户";
	public static final String SELECT_CONTACTS_USER			= "选择联系人";

	/**
	 * Typed CharSequence, unlike the String constants around it, so these fit parameters that take
	 * CharSequence but need toString() where a String is required; they are also not compile-time
	 * constants.
	 */
	public static final CharSequence PSWERROR  				= "密码错误";
	public static final CharSequence CODEERROR 				= "请输入正确的验证码";
	public static final CharSequence TELERROR  				= "请输入正确的手机号码";
	public static final String SUBSCRIPTION					= "订阅";

	public static final String PRAISED						= "被赞";
	public static final String SHARE						= "分享";
	public static final String COPY_SUCCESS					= "复制成功";
	public static final String REPORT_SUCCESS				= "举报成功";
	public static final String COLLECT						= "收藏";
	public static final String FANS      					= "粉丝";

	public static final String MORECOMMENT					= "点击加载更多评论";
	public static final String NOCOMMENT					= "还没有评论哦，快来抢占沙发吧";
	public static final String NOCOMMENT_FILTER				= "暂时没有人出价哦~";

	public static final String PULLLABEL_DOWN				= "下拉刷新";
	public static final String PULLLABEL_UP					= "上拉刷新";

	public static final String YINGYONGBAO_UPDATE_URL		= "http://a.app.qq.com/o/simple.jsp?pkgname=com.renlavan.xunbaozl";
	public static final String FRAGMENT_LAST = "LAST_FRAGMENT";
	public static final String USER_PHONE = "USER_PHONE";
	public static final String REMIND = "REMIND";
	public static final String REPLY = "REPLY";
	public static final String LIKE = "LIKE";
	public static final String POST = "POST";

	public static final String LEVEL = "lv";
	public static final String LBSESSIONID = "LBSESSIONID";

	/**
	 * Holds the same text as UNKNOWLOCATION, so equals treats the two as interchangeable.
	 */
	public static final String NOLOCALTION = "未知地点";
	public static final String UNKNOWLOCATION = "未知地点";

	//拍卖单标签
	public static final String TAG = "TAG";

	//拍卖参与的分享
	public static final String TO_WECHAT = "TO_WECHAT";
	public static final String TO_SINA = "TO_SINA";

	//兴趣标识
	public static final String INTERESTED = "INTERESTED";

	public static final String BID_INFO_LIST = "BID_INFO_LIST";

	public static final String USER_INFO = "USERINFO";
	// 分割符
	public static final String SPLITFLAG = ",";

	/**
	 * TAG_PREFIX and PREFIX hold the same "#" character; changing only one makes them diverge.
	 */
	public static final String TAG_PREFIX = "#";
	public static final String PREFIX = "#";
	
	//照片裁剪保存在sdcard下地址
	public static final String TEMP_IMAGE_LOCATION = "/sdcard/temp.jpg";
	
	/**
	 * File URI form of the path in TEMP_IMAGE_LOCATION, and the same text is parsed into
	 * Constant.TEMP_IMAGE_URI, so all three must keep naming the same file.
	 */
	public static final String TEMP_IMAGE_FILE = "file:///sdcard/temp.jpg";

	// 第三方app的包名
	public static final String _QQ  			   = "com.tencent.android.qqdownloader";
	public static final String _WEIXIN 			   = "com.tencent.mm";
	public static final String _WEIBO			   = "com.sina.weibo";
	/**
	 * Token to be swapped in with replace; String.format does not recognise %@ and throws instead
	 * of filling it.
	 */
	public static final String PLACEHOLDER 		   = "%@";
	public static final String SUCCESS             = "Success";
}
