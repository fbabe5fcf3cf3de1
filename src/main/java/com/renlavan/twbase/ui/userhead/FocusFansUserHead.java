/*
 * Fills the shared user-head layout from a UserInfo: the focus widget in style 1, the avatar with
 * its VIP flag, nick, level and verification icons, and praise and fans counts. initWithData and
 * setBottomText overload the PostVO versions in HomeUserHead rather than override them. Unlike the
 * post version, it never changes the focus widget's visibility.
 */
package com.renlavan.twbase.ui.userhead;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

public class FocusFansUserHead extends HomeUserHead {

	public FocusFansUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusFansUserHead(Context context) {
		super(context);
	}

	public void initWithData(UserInfo userInfo) {
		fw_focus.setStyle(1);
		fw_focus.initData(userInfo);
		ImageUtils.loadHeadImage(iv_user, userInfo.getAvatarUrl(), getContext(),userInfo.getId());
		iv_user.setVip(userInfo.isVip());
		tv_username.setText(userInfo.getNick());
		setLevelImage(userInfo.getLevel());
		//显示identity
		setIdentifyImage(iv_identify, userInfo.getVerifiedType());
		setBottomText(userInfo);
	}

	protected void setBottomText(UserInfo userInfo) {
		// Each count goes through StringUtils.convertCount and is prefixed with its label.
		tv_bottom_left.setText("被赞"+StringUtils.convertCount(userInfo.getPraiseCount()));
		tv_bottom_right.setText("粉丝"+StringUtils.convertCount(userInfo.getFansCount()));
	}
}
