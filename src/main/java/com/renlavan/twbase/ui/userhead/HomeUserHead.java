/*
 * A user head for a post. It inflates view_userhead into itself, keeps its child views in
 * protected fields for subclasses, and fills them from a PostVO. The fields are the avatar, focus
 * widget, name, level, verification icon, bottom-left time and bottom-right address. The level and
 * verification icons are delegated to IntegralUtils through setLevelImage and the inherited
 * setIdentifyImage.
 */
package com.renlavan.twbase.ui.userhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserUtils;

public class HomeUserHead extends UserHead {

	protected AvatarImageView iv_user;

	protected ImageView iv_identify;

	protected TextView tv_username;

	protected FocusWidget fw_focus;

	protected ImageView iv_level;

	protected TextView tv_bottom_left;

	protected TextView tv_bottom_right;

	protected View rootView;

	public HomeUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeUserHead(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflating with this as root attaches the layout, so the findViewById lookups below
		// search it directly.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_userhead, this);
		iv_user = (AvatarImageView) findViewById(R.id.iv_user);
		iv_identify = (ImageView) findViewById(R.id.iv_identify);
		iv_level = (ImageView) findViewById(R.id.iv_level);
		tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
		tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
		tv_username = (TextView) findViewById(R.id.tv_username);
		fw_focus = (FocusWidget) findViewById(R.id.fw_focus);
	}

	public void initWithData(PostVO postVO) {
		if (postVO == null) {
			return;
		}
		// The focus widget is hidden on the current user's own post and set up only for other
		// users.
		if (UserUtils.isUserSelf(postVO.getUserId())) {
			fw_focus.setVisibility(View.GONE);
		} else {
			fw_focus.setVisibility(View.VISIBLE);
			fw_focus.setStyle(1);
			fw_focus.initData(postVO);
		}
		ImageUtils.loadHeadImage(iv_user, postVO.getAvatarUrl(), getContext(), postVO.getUserId());
		iv_user.setVip(postVO.isVip());
		tv_username.setText(postVO.getNick());
		setLevelImage(postVO.getLevel());
		//显示identity
		setIdentifyImage(iv_identify, postVO.getVerifiedType());
		setBottomText(postVO);
	}

	protected void setBottomText(PostVO postVO) {
		// The address line is shown only when the address is non-empty, and hidden otherwise.
		if(!StringUtils.isEmpty(postVO.getAddress())){
		tv_bottom_right.setText(postVO.getAddress());
			tv_bottom_right.setVisibility(View.VISIBLE);
		}else{
			tv_bottom_right.setVisibility(View.GONE);
		}
		// updatedAt must be a numeric string. Long.parseLong throws NumberFormatException for null
		// or non-numeric values.
		tv_bottom_left.setText(TimeUtils.getHomeTime(Long.parseLong(postVO.getUpdatedAt())));
	}

	protected void setLevelImage(int level) {
		IntegralUtils.setLevelBg(iv_level, level);
	}

}
