/*
 * Integer codes that name request messages and UI events, each with a short Chinese note. The
 * class holds only constants, grouped under headers that give loose numeric bands. No two values
 * here are equal. All of them are at most 4900, below 10001, the first key UIHandler.runOnUiThread
 * hands out, so using them as UIHandler ids cannot meet those generated keys. Before adding a
 * code, check the whole class for a clash, not just its section.
 */
package com.renlavan.xunbaozl.common;

/**
 * 码表
 */
public class CommonMessageCode {
	
	/**
	 * A negative value sits outside every band used below, so it cannot be mistaken for a real
	 * code.
	 */
	public static final int MESSAGE_NO_CALLBACK=-1;			//传递-1，则该请求不要去回调
	/**
	 * 0 is also the default of an unset int, such as a fresh Message.what or SyncParam.subId, so
	 * this code cannot be told apart from one that was never set.
	 */
	public static final int UI_USER_NOLOGIN=0;				//没有登入
	
	/**
	 * Falls between MESSAGE_SETPWD_CREATE (1001) and the 1101 release codes; 1002 is not used
	 * here.
	 */
	public static final int GOODSATTR_SAVE=1003;

	// ************************** UI 306-*****************************
	public static final int UI_DYNAMIC = 306;// 动态界面
	public static final int UI_NEW_MSG = 307;// 新消息


	// ************************** UI 102-*****************************
	public static final int UI_HOME_LIST = 102; 		// 首页列表
	public static final int UI_HOME_FOCU_TOGGLE = 105;		//首页焦点切换
	public static final int UI_HOME_REFRESH = 106;		//首页刷新
	
	/**
	 * Codes 3001 to 3010 form one unbroken run for post actions shared across screens; the next
	 * free value in it is 3011.
	 */
	public static final int MESSAGE_COMMON_LIKE_TOGGLE = 3001; // 喜欢不喜欢
	public static final int MESSAGE_COMMON_POST_DELETE = 3002; // 删除信息
	public static final int MESSAGE_COMMON_POST_REPORT = 3003; // 举报信息
	public static final int MESSAGE_COMMON_REPLY_ADD = 3004; // 回复
	public static final int MESSAGE_COMMON_LOGOUT = 3005; // 注销登录
	public static final int MESSAGE_COMMON_COLLECT = 3006; // 收藏
	public static final int MESSAGE_COMMON_FOCUS = 3007; // 关注
	public static final int MESSAGE_COMMON_LOGINERROR = 3008; // 请先登录
	public static final int MESSAGE_COMMON_PRAISE = 3009; // 赞
	public static final int MESSAGE_COMMON_COMMENT_COUNT = 3010; // 评论个数
	/**
	 * Listed with the 3000 run but numbered 1001. HandlerCode.W_A_CouponsList_Finish has the same
	 * value, which matters only if codes from both classes reach one handler.
	 */
	public static final int MESSAGE_SETPWD_CREATE = 1001; // 设置密码创建

	/**
	 * The only code here in the 600s.
	 */
	public static final int UI_DETAIL_FOCUS = 607; // 最新关注
	public static final int MESSAGE_LOGIN_ERROR_RETURN = 1802;// 返回出错
	/**
	 * 404 and 405 cover profile data updates, while 411 and 413 to 415 cover single profile
	 * fields; 406 to 410 and 412 are unused.
	 */
	public static final int MESSAGE_MYLOCAL_UPDATE_SPECIAL = 404;// 更新专题
	public static final int MESSAGE_MYLOCAL_UPDATE_USER = 405;// 更新用户
	public static final int UI_MYLOCAL_UPDATE_HEADIMAGE = 411; // 设置頭像
	public static final int UI_MYLOCAL_UPDATE_USER_GENDER = 413; // 设置性别
	public static final int UI_MYLOCAL_UPDATE_USER_LOCATION = 414; // 设置所在地
	public static final int UI_MYLOCAL_UPDATE_USER_ADDRESS = 415; // 设置地址
	// *****************************************************************
	public static final int MESSAGE_REGISTER_GETCODE = 701; // 获取验证码
	/**
	 * Forms a pair with MESSAGE_REGISTER_GETCODE: 701 requests the code and 702 checks it.
	 */
	public static final int MESSAGE_REGISTER_VERIFY = 702; // 验证码验证

	/**
	 * The SMS pair 801 and 802 mirrors the registration pair 701 and 702, one step for fetching
	 * and one for submitting.
	 */
	public static final int MESSAGE_DYPWD_GETSMS = 801; // 获取短信验证码
	public static final int MESSAGE_DYPWD_POSTSMS = 802; // 设置密码短信
	public static final int MESSAGE_USERINFO = 901;//获取个人信息
	/**
	 * Fetches an upload token for the Qiniu image service. MESSAGE_RELEASE_QINIU_TOKEN (1102) does
	 * the same for publishing, so the two flows never share a code.
	 */
	public static final int MESSAGE_USERINFO_QINIU_TOKEN = 902; // 获取QINIU_TOKEN
	public static final int MESSAGE_USERINFO_MODIFYUSERINFO = 903; // 修改个人信息
	public static final int MESSAGE_USERINFO_SETTING_HEAD = 904; // 修改头像

	// ************************** MESSAGE 1601-1700*****************************

	public static final int UI_FOCUS_LIST = 1602; // 焦点
	// ************************** MESSAGE 1701-1800*****************************

	public static final int MESSAGE_HOTTAG_LIST = 1702; // 热门标签
	/**
	 * Together with MESSAGE_HOTTAG_LIST this fills 1702 to 1704. MESSAGE_HOTTAG_LIST and
	 * UI_TAG_HOT_LIST are separate codes, one for the request and one for the screen.
	 */
	public static final int UI_TAG_LIST = 1703; // 标签列表
	public static final int UI_TAG_HOT_LIST = 1704; // 热门标签列表
	// ************************** UI 1101*****************************
	public static final int MESSAGE_RELEASE = 1101;// 发布
	/**
	 * Publishing runs through three codes: 1101 for the publish itself, 1102 for the token and
	 * 1103 for the start.
	 */
	public static final int MESSAGE_RELEASE_QINIU_TOKEN = 1102; // 发布获取QINIU_TOKEN
	public static final int MESSAGE_RELEASE_BEGIN = 1103; // 发布开始
	// ************************** UI 1801-1900*****************************
	public static final int MESSAGE_LOGIN_THREE_LOGIN=1804;//接着登陆
	public static final int MESSAGE_START_THREE_LOGIN=1803;//开始第三方登陆
	public static final int UI_LOGIN_ERROR=1805;//登陆失败

	// ************************* messahe 1121-1140**********************************

	public static final int UI_ADDRESS_BOOK = 1123; // 获取通信录
	/**
	 * 1123 and 1124 fill the lower part of the 1121-1140 band named in the header above.
	 */
	public static final int MESSAGE_CONTACTS = 1124; // postcontacts

	// ************************* messahe 2001-2200**********************************

	public static final int MESSAGE_WRITE_VERIFY = 2002;//写入版本验证

	// ************************* messahe 2101-2200**********************************
	public static final int MESSAGE_PREVIEW=2101;//预览适配
	/**
	 * Shares the 2101-2200 band with MESSAGE_PREVIEW; the band overlaps the 2001-2200 header
	 * above.
	 */
	public static final int MESSAGE_PREVIEW_DOWNLOAD=2102;//预览下载

	/**
	 * The search codes 4510 and 4511 and the camera code 4501 share the 4500 band.
	 */
	public static final int SEARCH_CHANGE = 4510;   //搜索条件发生变化
	public static final int SAVE_HISTORY_SEARCH = 4511; //保存历史搜索记录
	public static final int CAMARA_IMAGE = 4501;     // 调用相机

	public static final int MESSAGE_UNBIND = 2401;//解除绑定
	public static final int MESSAGE_GET_BINDED_ACCOUNT = 2402;//获取已经绑定的第三方帐号
	public static final int MESSAGE_HAVE_BINDED = 2403;//尝试去绑定
	/**
	 * Numbered 4023 although the binding codes around it run from 2401 to 2405.
	 */
	public static final int MESSAGE_BIND_USER = 4023;//绑定第三方
	/**
	 * 2404 is unused between MESSAGE_HAVE_BINDED and this code.
	 */
	public static final int MESSAGE_UNBIND_RESULT = 2405;//解绑定结果

	// ************************* UI 22**********************************

	public static final int UI_PHONEBIND_GETCODE = 2203;//绑定手机获取验证码
	public static final int UI_PHONEBIND_OK = 2204;//绑定成功

	public static final int UI_ATUSER_LIST = 2501;//@好友列表

	// ************************* UI 2701-2800**********************************
	public static final int UI_CHOOSE_CATEGORIES=2701;//选择分类
	
	
	/**
	 * Declared before MESSAGE_PHONE_AND_PASSWORD but numbered after it; declaration order has no
	 * effect, only the value does.
	 */
	public static final int MESSAGE_RESET_PASSWORD=4012;//重置密码
	public static final int MESSAGE_PHONE_AND_PASSWORD=4011;//手机号和密码
	
	/**
	 * A UI code kept apart from MESSAGE_RESET_PASSWORD (4012), so a screen event and the matching
	 * request never share an id.
	 */
	public static final int UI_RESET_PASSWORD=4444;//修改密码
	
	//***************************意见反馈及编辑*********************************
	public static final int OPINION_FEED=4800;//意见反馈
	
	
	//***************************签到*********************************
	public static final int SIGNED=4900;//签到

}
