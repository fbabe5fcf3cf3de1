/*
 * Records an inviteFriend event with the source page, name and phone of the invitee. Each setter
 * copies a non-empty value into prop, and mtaInvitFriendParam sets all three before calling
 * mtaEvent.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * 邀请朋友的数据统计
 * 
 * 
 */
public class InviteFriendParam extends TWMtaStatistics {

	public InviteFriendParam() {
		eventId = "inviteFriend";
	}

	private String invitefrom;

	private String inviteName;

	private String invitePhone;

	/**
	 * Unlike the other events in this package, getParam adds nothing and returns prop holding only
	 * the values the setters stored.
	 */
	@Override
	public Properties getParam() {
		return prop;
	}

	public void setInvitefrom(String invitefrom) {
		if (StringUtils.isEmpty(invitefrom)) {
			return;
		}
		this.invitefrom = invitefrom;
		prop.setProperty("invitefrom", this.invitefrom);
	}

	public void setInviteName(String inviteName) {
		if (StringUtils.isEmpty(inviteName)) {
			return;
		}
		this.inviteName = inviteName;
		prop.setProperty("inviteName", this.inviteName);
	}

	public void setInvitePhone(String invitePhone) {
		if (StringUtils.isEmpty(invitePhone)) {
			return;
		}
		this.invitePhone = invitePhone;
		prop.setProperty("invitePhone", this.invitePhone);
	}

	public void mtaInvitFriendParam(String frompage, String name, String phone) {
		setInvitefrom(frompage);
		setInviteName(name);
		setInvitePhone(phone);
		mtaEvent();
	}
}
