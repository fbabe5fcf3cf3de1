/*
 * A view holder that binds a post author's header inside a given view. It fills the avatar,
 * verified mark, nick, optional address, level badge, date and a follow toggle. The constructor
 * looks up the views once. updateView fills them from a PostVO each time it is called, does
 * nothing for a null post, picks the creation or reply time according to DateType, and hides the
 * follow toggle when the author is the current user.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.ui.HeadImage;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;

public class UserHeaderViewExt {

	/**
	 * Chooses which timestamp updateView shows in tv_date.
	 */
	public enum DateType {
		CREATETIME, REPLYTIME
	}

	public HeadImage hi_head_image = null;
	public TextView tv_nick = null;
	public TextView tv_level = null;
	public TextView tv_address = null;
	public TextView tv_date;
	public FocusWidget iv_toggle = null;
	public ImageView iv_date;
	private View rootView;
	private Context context;

	public UserHeaderViewExt(View convertView, Context context) {
		this.rootView = convertView;
		hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
		tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
		tv_level = (TextView) convertView.findViewById(R.id.tv_level);
		tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
		this.context = context;

	}

	public View getRootView() {
		return rootView;
	}

	public void updateView(PostVO item, DateType type) {
		if (item != null) {
			if (hi_head_image != null && hi_head_image.getHeadImage() != null) {
				// The avatar's image_url_tag holds the last loaded URL, so rebinding the same
				// author skips the reload.
				if (hi_head_image.getHeadImage().getTag(R.id.image_url_tag) == null
						|| !hi_head_image.getHeadImage().getTag(R.id.image_url_tag).equals(item.getAvatarUrl())) {
					ImageUtils.loadHeadImage(hi_head_image.getHeadImage(), item.getAvatarUrl(), context,
							item.getUserId());
					hi_head_image.getHeadImage().setTag(R.id.image_url_tag, item.getAvatarUrl());
				}
			}
			hi_head_image.setVerifiedType(item.getVerifiedType());
			tv_nick.setText(item.getNick());
			// An empty address is hidden with GONE so it takes no space.
			if (!StringUtils.isEmpty(item.getAddress())) {
				tv_address.setText(item.getAddress());
				tv_address.setVisibility(View.VISIBLE);
			} else {
				tv_address.setVisibility(View.GONE);
			}

			setLevelBg(tv_level, item.getLevel(), context);

			tv_date.setVisibility(View.VISIBLE);
			switch (type) {
			case CREATETIME:
				// The timestamp string is parsed as a long. A null or non-numeric value throws
				// NumberFormatException.
				tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(item.getCreatedAt())));
				break;
			case REPLYTIME:
				// The reply time falls back to the creation time when updatedAt is null.
				String s = item.getUpdatedAt() == null ? item.getCreatedAt() : item.getUpdatedAt();
				tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(s)));
				break;
			}
			iv_toggle.setStyle(1);
			iv_toggle.initData(item);
			UserInfo userInfo = null;

			// If the service is missing or has no current user, userInfo stays null and the toggle
			// is shown.
			UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);

			if (userService != null) {
				userInfo = userService.getCurrentUser();

			}

			// A post by the current user hides the follow toggle; every other post shows it.
			if (userInfo != null && StringUtils.equals(item.getUserId(), userInfo.getId())) {
				iv_toggle.setVisibility(View.GONE);
			} else {
				iv_toggle.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * A static helper that only passes the level to IntegralUtils to set the badge colour.
	 */
	public static void setLevelBg(TextView tv, int level, Context ctx) {
		IntegralUtils.setLevelBg(tv, level);// 等级颜色
	}

}
