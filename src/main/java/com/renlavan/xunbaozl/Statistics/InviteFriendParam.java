/*
 * Reports the "inviteFriend" event with the invite channel, the invited friend's name and the
 * phone number. mtaInvitFriendParam sets the three values, skipping each one that
 * StringUtils.isEmpty rejects, then the base mtaEvent sends prop.
 */
package com.renlavan.xunbaozl.Statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * 邀请好友
 * 自定义事件，统计渠道邀请数量，用渠道统计数量看其他维度数据
 *
 */
public class InviteFriendParam extends TWStatistics {
	
	/**
	 * 邀请的社交渠道名
	 */
	private String invitefrom;	
	/**
	 * 邀请的微信好友微信名
	 */
	private String inviteName;	
	/**
	 * 邀请的电话号码
	 */
	private String invitePhone;
	
	public InviteFriendParam(){
		eventId = "inviteFriend";
	}
	
	/**
	 * Unlike the other events here, getParam adds no date, channel or user id, so only the invite
	 * fields reach the stat service.
	 */
	@Override
	public Properties getParam() {
		return prop;
	}

	public void setInvitefrom(String invitefrom) {
		if(!StringUtils.isEmpty(invitefrom)){
			this.invitefrom = invitefrom;
			prop.setProperty("invitefrom", this.invitefrom);
		}
	}

	public void setInviteName(String inviteName) {
		if(!StringUtils.isEmpty(inviteName)){
			this.inviteName = inviteName;
			prop.setProperty("inviteName", this.inviteName);
		}
	}

	public void setInvitePhone(String invitePhone) {
		if(!StringUtils.isEmpty(invitePhone)){
			this.invitePhone = invitePhone;
			prop.setProperty("invitePhone", this.invitePhone);
		}
	}
	public void mtaInvitFriendParam(String invitefrom,String inviteName,String invitePhone){
		setInvitefrom(invitefrom);
		setInviteName(inviteName);
		setInvitePhone(invitePhone);
		mtaEvent();
		
	}
}
