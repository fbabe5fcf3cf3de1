/*
 * Holds string keys for web calls, and each value is its constant's name in camel case. The values
 * viewName, couponId and userId are the same literals that this module's web clients put into
 * their ready parameters.
 */
package com.renlavan.xunbaozl.module.webModule.constant;

public class WebConstant {
	public static final String VERSION = "version";
	public static final String PLATFORM = "platform";
	//方法名
	public static final String METHOD = "method";
	//方法传递的数据
	public static final String DATA = "data";
	//webcall后的回调id
	public static final String WEBNOTIFYID = "webNotifyId";
	//错误码
	public static final String ERRORCODE = "errorCode";
	public static final String TYPE = "type";
	public static final String COUPONID = "couponId";
	//图片的数量
	public static final String IMAGECOUNT = "imageCount";
	//用户的id
	public static final String USERID = "userId";
	//控件名
	public static final String VIEWNAME = "viewName";
}
