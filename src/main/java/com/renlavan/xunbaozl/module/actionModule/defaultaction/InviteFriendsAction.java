/*
 * Starts the invite-friends share flow through ShareUtils. It extends BaseAction directly and
 * never uses its context or url.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * 邀请好友
 */
public class InviteFriendsAction extends BaseAction {

	public InviteFriendsAction(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		ShareUtils.inviteFriends(new ShareSdkCallBack(2005, null));
	}

}
