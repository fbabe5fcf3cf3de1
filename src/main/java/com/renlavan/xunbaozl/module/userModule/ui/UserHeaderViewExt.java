/*
 * Binds a post author's header: the avatar with its verified badge, nick, optional address, level
 * background, a post date and a follow button. The constructor looks up the child views from the
 * given root once. updateView then refreshes them from a PostVO, choosing the date by DateType and
 * hiding the follow button when the author is the signed-in user.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

public class UserHeaderViewExt {
	
	private View rootView;
	public HeadImage hi_head_image = null;
	public TextView tv_nick = null;
	public TextView tv_level = null;
	public TextView tv_address = null;
	public TextView tv_date;
	public ImageView iv_date;
	public FocusWidget iv_toggle = null; // 关注按钮
	private Context context;
	
	/**
	 * Chooses which timestamp updateView shows: the creation time, or the last update time with a
	 * fallback to the creation time.
	 */
	public enum DateType{
		CREATETIME,REPLYTIME
	}
	
	public UserHeaderViewExt(View convertView,Context context){
		this.rootView = convertView;
		hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
		tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
		tv_level = (TextView) convertView.findViewById(R.id.tv_level);
		tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
		this.context = context;
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public void updateView(final PostVO item,DateType type){
		if (item == null) {
			return ;
		}
		// The avatar is reloaded only when the URL stored under image_url_tag is missing or
		// differs, so rebinding with the same author skips the load.
		if (hi_head_image != null && hi_head_image.getHeadImage() != null
				&& (hi_head_image.getHeadImage().getTag(R.id.image_url_tag) == null || !hi_head_image.getHeadImage().getTag(R.id.image_url_tag).equals(item.getAvatarUrl()))) {
			ImageUtils.loadHeadImage(hi_head_image.getHeadImage(), item.getAvatarUrl(), context,item.getUserId());
			hi_head_image.getHeadImage().setTag(R.id.image_url_tag, item.getAvatarUrl());
		}
		
		hi_head_image.setVerifiedType(item.getVerifiedType());
		
		tv_nick.setText(item.getNick());
		if (!StringUtils.isEmpty(item.getAddress())) {
			tv_address.setText(item.getAddress());
			tv_address.setVisibility(View.VISIBLE);
		} else {
			tv_address.setVisibility(View.GONE);
		}
		
		//等级的背景
		setLevelBg(tv_level, item.getLevel(), context);
		tv_date.setVisibility(View.VISIBLE);
		switch (type) {
		case CREATETIME:
			// Timestamps arrive as numeric strings, and Long.parseLong throws if the value is null
			// or not a number.
			tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(item.getCreatedAt())));
			break;
		case REPLYTIME:
			String postDate = null;
			// A post that was never updated has a null updatedAt, so its creation time is shown
			// instead.
			if(item.getUpdatedAt() == null){
				postDate=item.getCreatedAt();
			}else{
				postDate = item.getUpdatedAt();
			}
			tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(postDate)));
			break;
		default:
			break;
		}
	
		// 判断关注状态，如果是自己则不显示按钮iv_toggle
		iv_toggle.setStyle(1);
		iv_toggle.initData(item);
		UserInfo userInfo = null;
		// Without a registered UserService, or with no signed-in user, userInfo stays null and the
		// follow button is shown.
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userService != null){
			userInfo =userService.getCurrentUser();
		}
		// Comparing ids with StringUtils.equals decides the button's visibility on every call, so
		// a reused header switches correctly between the user's own posts and other authors'
		// posts.
		if (userInfo != null && StringUtils.equals(item.getUserId(), userInfo.getId())) {
			iv_toggle.setVisibility(View.GONE);
		} else {
			iv_toggle.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置等级的背景
	 * @param textView
	 * @param level
	 * @param context
	 */
	public static void setLevelBg(TextView textView, int level, Context context) {
		IntegralUtils.setLevelBg(textView, level);
	}
}
