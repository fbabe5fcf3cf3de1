/*
 * Fills an inherited HomeUserHead header from one UserInfo: the follow widget, avatar, nickname,
 * level and verification icons, and a bottom row with praise and fan counts. initWithData drives
 * it, and setBottomText is the protected step a subclass can replace.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.ui.userhead.HomeUserHead;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

public class FocusFansUserHead extends HomeUserHead {

	public FocusFansUserHead(Context context) {
		super(context);
	}

	public FocusFansUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initWithData(UserInfo user) {
		// Style 1 must be set before initData, because the follow widget picks its drawable set
		// from the style at the moment the data arrives.
		fw_focus.setStyle(1);
		fw_focus.initData(user);
		ImageUtils.loadHeadImage(iv_user, user.getAvatarUrl(), getContext(), user.getId());
		tv_username.setText(user.getNick());
		setLevelImage(user.getLevel());
		setIdentifyImage(iv_identify, user.getVerifiedType());
		setBottomText(user);
	}

	protected void setBottomText(UserInfo user) {
		tv_bottom_left.setText("被赞" + StringUtils.convertCount(user.getPraiseCount()));
		tv_bottom_right.setText("粉丝" + StringUtils.convertCount(user.getFansCount()));
	}
}
