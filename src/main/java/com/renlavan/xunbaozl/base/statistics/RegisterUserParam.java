/*
 * Records a registerUser event. setFrom stores the sign-up route (_QQ 1, WEI_XIN 2, WEI_BO 3,
 * PHONE 4) as text. getParam writes the channel id under the key channel rather than channelId,
 * then adds user id and date.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

/**
 * 注册用户
 * 
 * 
 */
public class RegisterUserParam extends TWMtaStatistics {
	/*
	 * 用户注册路径 1表示Qq,2表示微信，3表示微博，4表示手机
	 */
	private String from;

	public static final int _QQ = 1;
	public static final int WEI_XIN = 2;
	public static final int WEI_BO = 3;
	public static final int PHONE = 4;

	/**
	 * 用户创建通道
	 */
	private String channel;

	public RegisterUserParam() {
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

	public void mtaRegisterUserEvent(int from) {
		setFrom(from);
		mtaEvent();
	}

}
