/*
 * Fills a friend-feed header row from a FeedVo: avatar, verification badge, praise count,
 * nickname, and a date formatted for the friends feed. init inflates the layout and caches its
 * children once. initWithData may then run repeatedly on the same view, resetting the nickname and
 * date each time. When the entry has no user info nothing is changed.
 */
package com.renlavan.xunbaozl.module.dynamicModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.model.SimpleUserInfo;
import com.renlavan.xunbaozl.base.ui.userhead.UserHead;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;

public class DynamicFriendUserHead extends UserHead {

	protected ImageView iv_user;
	protected ImageView iv_identify;
	protected TextView tv_bottom_left;
	protected TextView tv_username;
	protected TextView tv_date;
	protected View rootView;

	public DynamicFriendUserHead(Context context) {
		super(context);
		init();
	}


	public DynamicFriendUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		// Attaches the inflated layout to this view so the lookups below resolve against it.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamicfriend_userhead, this);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_username = (TextView)findViewById(R.id.tv_username);
		tv_date = (TextView)findViewById(R.id.tv_date);
		
	}

	public void initWithData(FeedVo feedVo) {
		SimpleUserInfo simpleUserInfo = feedVo.getSimpleUserInfo();
		if(simpleUserInfo != null){
			ImageUtils.loadHeadImage(iv_user, feedVo.getSimpleUserInfo().getAvatarUrl(), getContext(), feedVo.getSimpleUserInfo().getId());
			// The count is formatted by convertCount and prefixed with a label.
			tv_bottom_left.setText("被赞" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			setIdentifyImage(iv_identify, simpleUserInfo.getVerifiedType());
			String nick = feedVo.getSimpleUserInfo().getNick();
			// An empty nick or a missing create time blanks its text on a recycled row.
			if(!StringUtils.isEmpty(nick)){
				tv_username.setText(nick);
			} else {
				tv_username.setText("");
			}
			if(feedVo.getCreateTime() != null){
				// getFriendsDynamicTime formats the time for this feed; the other headers use
				// different TimeUtils helpers.
				String text = TimeUtils.getFriendsDynamicTime(feedVo.getCreateTime());
				tv_date.setText(text);
			} else {
				tv_date.setText("");
			}
		}
	}


}
