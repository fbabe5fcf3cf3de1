/*
 * Builds each row of a user list from the adapter's UserInfo items, and reuses recycled row views
 * through a view holder stored as the view's tag. The constructor reads the current user's id once
 * from UserService. getView compares each row's user id with that id so the viewer's own row hides
 * the follow toggle, while every other row gets the toggle shown, styled and bound to that user.
 * Avatar, verified badge, nickname, level and the praise and fan counts are refilled on every
 * call.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.LocalFocusViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;
import com.renlavan.xunbaozl.service.UserService;

/**
 * 本地关注listview适配器行为
 */
public class PraiseViewBehavior extends BaseListBehavior {

	private UserService userSevice = null;

	/**
	 * Read once at construction and never refreshed; if the service lookup returned null it stays
	 * null, and then every row shows the toggle.
	 */
	private String curUserId = null;
	
	public PraiseViewBehavior(Context context, BaseAdapter mAdapter) {
		super(context, mAdapter);
		userSevice = serviceLocator.getInstance(UserService.class);
		if (userSevice != null) {
			curUserId = userSevice.getCurrentUserId();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LogUtils.d("Behavior", "LocalFocusAdapterViewBehavior");
		
		LocalFocusViewHolder holder;
		
		// The item is read before any view work, so a null item still returns an inflated but
		// unfilled row.
		UserInfo focus = (UserInfo) mAdapter.getItem(position);
		
		// A recycled view already carries the holder set as its tag below, so findViewById runs
		// only once per inflated row.
		if (convertView != null) {
			holder = (LocalFocusViewHolder) convertView.getTag();
		}
		else {
			convertView = mInflater.inflate(R.layout.item_mylocal_focus, null);
			
			holder = new LocalFocusViewHolder();
			
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			holder.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			holder.iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
			
			convertView.setTag(holder);
		}
		
		if (focus != null) {
			
			// 自己不显示关注按钮
			if (focus.getId() != null && curUserId != null && focus.getId().equals(curUserId)) {
				holder.iv_toggle.setVisibility(View.GONE);
				
			} else {
				// The toggle is made visible again here because a recycled row may have been
				// hidden for the viewer's own entry earlier.
				holder.iv_toggle.setVisibility(View.VISIBLE);
				holder.iv_toggle.setStyle(1);
				holder.iv_toggle.initData(focus);
			}
			
			if (holder.hi_head_image != null && holder.hi_head_image.getHeadImage() != null) {
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), focus.getAvatarUrl(), mContext, focus.getId());
			} 
			
			if (focus != null) {
				holder.hi_head_image.setVerifiedType(focus.getVerifiedType());
			}
			
			holder.tv_nick.setText(focus.getNick());
			// The level is prefixed with Lv, so a level of 3 shows as Lv3.
			holder.tv_level.setText("Lv" + String.valueOf(focus.getLevel()));
			// Counts go through StringUtils.convertCount rather than being shown raw.
			holder.tv_support.setText(StringUtils.convertCount(focus.getPraiseCount()));
			holder.tv_fens.setText(StringUtils.convertCount(focus.getFansCount())); 
		}
		
		return convertView;
	}
	
}
