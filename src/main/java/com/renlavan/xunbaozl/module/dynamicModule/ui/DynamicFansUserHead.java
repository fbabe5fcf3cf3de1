/*
 * Binds a feed entry's user to a fans-style header row: avatar, verification badge, nickname,
 * follow button, praise and fan counts, message text and time. init inflates the layout into this
 * view and caches each child once. initWithData then fills those children from a FeedVo and can be
 * called again on the same instance. When the entry has no user info nothing is written, so the
 * views keep whatever they showed before.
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
import com.renlavan.xunbaozl.base.model.enu.TextType;
import com.renlavan.xunbaozl.base.model.local.Text;
import com.renlavan.xunbaozl.base.ui.userhead.UserHead;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

import java.util.ArrayList;
import java.util.List;

public class DynamicFansUserHead extends UserHead {

	protected ImageView iv_user;
	protected ImageView iv_identify;
	protected FocusWidget fw_focus;
	protected TextView tv_bottom_left;
	protected TextView tv_bottom_middles;
	protected TextView tv_bottom_right;
	protected TextView tv_username;
	protected TextView tv_msg;
	protected View rootView;

	public DynamicFansUserHead(Context context) {
		super(context);
		init();
	}


	public DynamicFansUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		// Inflating with this as root attaches the layout to this view, so the findViewById calls
		// below resolve its children.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamicfans_userhead, this);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		fw_focus = (FocusWidget) findViewById(R.id.fw_focus);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_middles = (TextView) findViewById(R.id.tv_bottom_middle);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		tv_username = (TextView)findViewById(R.id.tv_username);
		tv_msg = (TextView)findViewById(R.id.tv_msg);
		
		// Caps the nickname width at 120dp, converted to pixels for the current screen density.
		tv_username.setMaxWidth(DisplayUtils.dip2px(getContext(), 120));
	}

	public void initWithData(FeedVo feedVo) {
		List<Text> texts = new ArrayList<Text>();
		SimpleUserInfo simpleUserInfo = feedVo.getSimpleUserInfo();
		if(simpleUserInfo != null){
			// Passes the user id to the image loader along with the avatar URL.
			ImageUtils.loadHeadImage(iv_user, simpleUserInfo.getAvatarUrl(), getContext(), simpleUserInfo.getId());
			setIdentifyImage(iv_identify, simpleUserInfo.getVerifiedType());
			String nick = feedVo.getSimpleUserInfo().getNick();
			tv_username.setText(nick);
			// The style is set before initData so the widget is already configured when it
			// receives the user.
			fw_focus.setStyle(1);
			fw_focus.initData(feedVo.getSimpleUserInfo());
			// Marks the user as of interest on the shared model object after the widget has been
			// given it, so later readers of this FeedVo see the flag.
			feedVo.getSimpleUserInfo().setBeInterested(true);
			// Both counts are formatted by convertCount and prefixed with a label.
			tv_bottom_left.setText("点赞" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getPraiseCount()));
			tv_bottom_middles.setText("粉丝" + StringUtils.convertCount(feedVo.getSimpleUserInfo().getFansCount()));


			// Message content is the only text added here; with none, tv_msg is set from an empty
			// list.
			if(feedVo.getFeedMessageContent() != null){
				ViewUtils.addText(texts, feedVo.getFeedMessageContent(), TextType.DEFAULT, null);
			}
			// With no create time the right label is left unchanged.
			if(feedVo.getCreateTime() != null){
				String date = TimeUtils.getHomeTime(feedVo.getCreateTime());
				tv_bottom_right.setText(date);
			}
			ViewUtils.setTextViewText(tv_msg, texts);
		}
	}


}
