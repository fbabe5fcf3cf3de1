/*
 * Holds the views of a user header row and fills them from either a post (PostVO) or a discovery
 * user (DiscoveryUserInfoVO). Both paths set the avatar, verified badge, nickname and a follow
 * toggle whose tags carry 1 or 0 for interest and the user id under R.string.focus_id, which
 * PostDetailController reads back. The post path shows a formatted date and hides the address,
 * while the discovery path shows the location and hides the date views.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.vo.DiscoveryUserInfoVO;
import com.renlavan.xunbaozl.vo.PostVO;

public class UserHeaderViewExt {
	public HeadImage hi_head_image = null;
	
	public TextView tv_nick = null;
	
	public TextView tv_address = null;
	
	public ImageView iv_toggle = null;

	public TextView tv_date;
	
	public ImageView iv_date;
	
	private Context context;
	
	/**
	 * Finds each child view in convertView; the Context is kept for image loading and the follow
	 * toggle.
	 */
	public UserHeaderViewExt(View convertView,Context context) {
		hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
		tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
		tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		iv_date = (ImageView) convertView.findViewById(R.id.iv_date);
		iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
		this.context = context;
	}
	
	/**
	 * Chooses which timestamp of a post the date view shows.
	 */
	public enum DateType{
		CREATETIME,REPLYTIME;
	}
	
	/**
	 * 通用刷新用户列表右上角显示
	 */
	public  void updateView(PostVO item,DateType type){
		if (item != null){
			if (hi_head_image != null  && hi_head_image.getHeadImage()!= null){
				// The URL already drawn is stored on the avatar view, so a reused row with the
				// same URL, e.g. tag u1 and URL u1, is not loaded again.
				if (hi_head_image.getHeadImage().getTag(R.id.image_url_tag) == null || !hi_head_image.getHeadImage().getTag(R.id.image_url_tag).equals(item.getAvatarUrl())){
					ImageUtils.loadHeadImage(hi_head_image.getHeadImage(), item.getAvatarUrl(), context, item.getUserId());
					hi_head_image.getHeadImage().setTag(R.id.image_url_tag, item.getAvatarUrl());
				}
			}
			hi_head_image.setVerified(item.getVerified());
			tv_nick.setText(item.getNick());

			tv_address.setVisibility(View.GONE);

			tv_date.setVisibility(View.VISIBLE);
			
			switch (type) {
			case CREATETIME:
				// createdAt must be a numeric string; anything else makes Long.parseLong throw
				// NumberFormatException.
				tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(item.getCreatedAt())));
				break;
			case REPLYTIME:
				// Falls back to createdAt when the post has no updatedAt.
				String s = item.getUpdatedAt() == null?item.getCreatedAt():item.getUpdatedAt();
				tv_date.setText(TimeUtils.getHomeTime(Long.parseLong(s)));
				break;
			default:
				break;
			}
			// Tag 1 means the viewer follows this author and 0 means they do not.
			if (item.getInterested()){
				iv_toggle.setTag(1);
			}else {
				iv_toggle.setTag(0);
			}
			iv_toggle.setTag(R.string.focus_id,item.getUserId());
			UserInfo userInfo = null;
			UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
			if (userService != null){
				userInfo = userService.getCurrentUser();
			}
			// Hides the follow toggle on the viewer's own posts; with no current user the toggle
			// stays visible.
			if (userInfo != null && item.getUserId().equals(userInfo.getId())){
				iv_toggle.setVisibility(View.GONE);
			}else {
				iv_toggle.setVisibility(View.VISIBLE);
				ViewUtils.focusToggle(iv_toggle,context,item.getUserId());
			}
			
		}
	}
	
	/**
	 * 通用刷新用户列表右上角显示
	 */
	public void updateView(DiscoveryUserInfoVO item){
		if (item != null){
			if (hi_head_image != null  && hi_head_image.getHeadImage() != null){
				// Unlike the post path, the avatar is loaded on every call, with no URL tag check.
				ImageUtils.loadHeadImage(hi_head_image.getHeadImage(), item.getAvatarUrl(), context, item.getId());
			}
			hi_head_image.setVerified(item.getVerified());
			tv_nick.setText(item.getNick());
			// An empty location shows 未知地点.
			tv_address.setText(StringUtils.isEmpty(item.getLocation()) ? "未知地点" : item.getLocation());
			
			iv_date.setVisibility(View.GONE);
			tv_date.setVisibility(View.GONE);
			// The whole user item is stored under R.id.iv_focus, next to the 0 or 1 interest tag
			// and the id tag.
			iv_toggle.setTag(R.id.iv_focus,item);
			if (item.getInterested()){
				iv_toggle.setTag(1);
			}else {
				iv_toggle.setTag(0);
			}
			iv_toggle.setTag(R.string.focus_id,item.getId());
			ViewUtils.focusToggle(iv_toggle,context,item.getId());
		}
	}
}
