/*
 * Reports the "registerUser" event with the sign-up source. mtaRegisterUserEvent stores one of the
 * constants 1 to 4 as a string under "from". getParam then adds the install channel under
 * "channel", the user id and the date.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

/**
 * 用户注册
 * 自定义统计事件，注册数，统计第三方渠道、手机注册数据。
 *
 */
public class RegisterUserParam extends TWStatistics {
	/**
	 * QQ登录
	 */
	public static final int _QQ = 1;
	/**
	 * 微信登录
	 */
	public static final int WEI_XIN = 2;
	/**
	 * 新浪微博登录
	 */
	public static final int WEI_BO = 3;
	/**
	 * 手机号码登录
	 */
	public static final int PHONE = 4;
	
	/**
	 * Mta渠道
	 */
	private String channel;	
	/**
	 * 注册来源
	 * 1.QQ,2,微信,3:微博,4手机号码
	 */
	private String from;
	
	
	public RegisterUserParam(){
		eventId = "registerUser";
	}
	

	public void setFrom(int from) {
		this.from = String.valueOf(from);
		prop.setProperty("from", this.from);
	}


	@Override
	public Properties getParam() {
		prop.setProperty("channel", getChannelId());
		addUserId();
		addDate();
		return prop;
	}
	
	public void mtaRegisterUserEvent(int from){
		setFrom(from);
		mtaEvent();
	}
}
