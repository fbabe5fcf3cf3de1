/*
 * Binds a UserInfo into the inherited user head layout: a follow button in style 1, avatar, nick,
 * level and verification icons, and an image-count line. Tapping the avatar or the whole row goes
 * through intentToUser. It posts SAVE_HISTORY_SEARCH to the shared UIHandler, opens that user's
 * page and, inside SearchResultActivity, records a search jump with the current keyword.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.userhead.FocusFansUserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.UIHandler;

public class SearchUserHead extends FocusFansUserHead {

	public SearchUserHead(Context context) {
		super(context);
	}

	public SearchUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initWithData(final UserInfo userInfo) {
		fw_focus.setStyle(1);
		fw_focus.initData(userInfo);
		ImageUtils.loadHeadImage(iv_user, userInfo.getAvatarUrl(), getContext());
		tv_username.setText(userInfo.getNick());
		setLevelImage(userInfo.getLevel());
		setIdentifyImage(iv_identify, userInfo.getVerifiedType());
		setBottomText(userInfo);
		iv_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentToUser(userInfo.getId(), userInfo.getNick());
			}
		});
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentToUser(userInfo.getId(), userInfo.getNick());
			}
		});
	}

	@Override
	protected void setBottomText(final UserInfo userInfo) {
		// A null image count is shown as zero, giving "分享了0张图片".
		if (userInfo.getImgCount() != null) {
			tv_bottom_left.setText("分享了" + userInfo.getImgCount() + "张图片");
		} else {
			tv_bottom_left.setText("分享了0张图片");
		}
	}

	private void intentToUser(String userId, String nick) {
		// Both click paths share this method, so either tap triggers the posted message, the
		// navigation and the statistics call together, in that order.
		ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.SAVE_HISTORY_SEARCH, null);
		IntentManager.toOtherUserActivity(getContext(), userId);
		if (getContext() instanceof SearchResultActivity) {
			StatisticsApi.searchJump(((SearchResultActivity) getContext()).getKeyword(), "1803", userId, nick);
		}
	}
}
