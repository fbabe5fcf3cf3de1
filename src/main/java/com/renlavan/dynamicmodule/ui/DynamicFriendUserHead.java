/*
 * Fills a header row for the friends feed from a FeedVo: avatar with VIP flag, verification icon,
 * a praised count, the nickname and a formatted time. init inflates view_dynamicfriend_userhead
 * into this view and looks up its children once. Both constructors call it, so initWithData can
 * set the children directly. A null feed returns at once, and with null user info no view is
 * changed.
 */
package com.renlavan.dynamicmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.bean.FeedVo;
import com.renlavan.twbase.bean.SimpleUserInfo;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.userhead.UserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 明细内容
 */
public class DynamicFriendUserHead extends UserHead {

	protected View rootView;
	protected AvatarImageView iv_user;
	protected ImageView iv_identify;
	protected TextView tv_username;
	protected TextView tv_date;
	protected TextView tv_bottom_left;

	public DynamicFriendUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DynamicFriendUserHead(Context context) {
		super(context);
		init();
	}

	private void init() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamicfriend_userhead, this);
		iv_user = (AvatarImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_date = (TextView) findViewById(R.id.tv_date);
	}
	
	public void initWithData(FeedVo feedVo) {
		if(feedVo == null || feedVo == null){
			return;
		}
		SimpleUserInfo userInfo = feedVo.getSimpleUserInfo();
		if (userInfo != null) {
			ImageUtils.loadHeadImage(iv_user, userInfo.getAvatarUrl(), getContext(), userInfo.getId());
			iv_user.setVip(userInfo.isVip());
			// The count text comes from StringUtils.convertCount and follows the fixed 被赞 label.
			tv_bottom_left.setText("被赞" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			setIdentifyImage(iv_identify, feedVo.getSimpleUserInfo().getVerifiedType());
			String nick = feedVo.getSimpleUserInfo().getNick();
			// An empty nickname or a null createTime blanks its text on a recycled row.
			if(!StringUtils.isEmpty(nick)){
				tv_username.setText(nick);
			} else {
				tv_username.setText("");
			}
			if(feedVo.getCreateTime() != null){
				// Uses the friends-feed time format, where DynamicFansUserHead uses the home-feed
				// format.
				tv_date.setText(TimeUtils.getFriendsDynamicTime(feedVo.getCreateTime()));
			} else {
				tv_date.setText("");
			}
		}
	}

}
