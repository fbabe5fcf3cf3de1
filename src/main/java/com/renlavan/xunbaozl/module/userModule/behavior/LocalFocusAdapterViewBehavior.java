/*
 * Binds rows of the list of users a person follows. attach looks up UserService through the base
 * class's serviceLocator and caches the current user id once. getView uses that id to hide the
 * focus toggle on the row showing the current user, and initializes the toggle on every other row.
 * Every row also gets its avatar, verification badge, nickname, level badge and formatted praise
 * and fans counts, through a LocalFocusViewHolder stored in the row's tag.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.LocalFocusViewHolder;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;
import com.renlavan.xunbaozl.service.UserService;

/**
 * 用户关注列表
 * 
 */
public class LocalFocusAdapterViewBehavior extends BaseAdapterViewBehavior {

	/**
	 * Null until attach runs, and stays null if the service locator returns no UserService.
	 */
	private UserService userSevice = null;
	
	/**
	 * Captured once in attach, so a change of user after attach is not reflected until the
	 * behavior is attached again.
	 */
	private String curUserId=null;
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		// attach must run before getView, since it sets curUserId and the base attach supplies the
		// adapter, inflater and context.
		userSevice = serviceLocator.getInstance(UserService.class);
		if(userSevice!=null){
			curUserId = userSevice.getCurrentUserId();
		}
		
	}
	
	@Override
	public void detach() {
		super.detach();
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs on every row bind, so it fires each time a row scrolls into view.
		LogUtils.d("Behavior", "LocalFocusAdapterViewBehavior");
		UserInfo focus = (UserInfo) mAdapter.getItem(position);
		LocalFocusViewHolder holder = null;
		if (convertView != null) {
			holder = (LocalFocusViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_mylocal_focus, null);
			holder = new LocalFocusViewHolder();
			holder.hi_head_image = (HeadImage) convertView
					.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.tv_support = (TextView) convertView
					.findViewById(R.id.tv_support);
			holder.tv_fens = (TextView) convertView
					.findViewById(R.id.tv_fens);
			holder.iv_toggle = (FocusWidget) convertView
					.findViewById(R.id.iv_toggle);
			convertView.setTag(holder);
		}
		if (focus != null) {
			// Both ids must be non-null to match, so when curUserId is null every row shows the
			// toggle. Hiding with GONE also removes the toggle's space from the row.
			if((focus.getId()!=null && curUserId!=null )&&focus.getId().equals(curUserId)){
				holder.iv_toggle.setVisibility(View.GONE);
			}else{
				// VISIBLE is set explicitly because a recycled row may have hidden its toggle
				// while it showed the current user.
				holder.iv_toggle.setVisibility(View.VISIBLE);
				holder.iv_toggle.setStyle(1);
				holder.iv_toggle.initData(focus);
			}
			if (holder.hi_head_image != null
					&& holder.hi_head_image.getHeadImage() != null) {
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), focus.getAvatarUrl(),
						mContext, focus.getId());
			}
			if (focus != null) {
				holder.hi_head_image.setVerifiedType(focus.getVerifiedType());
		
			}
			
			holder.tv_nick.setText(focus.getNick());
			IntegralUtils.setLevelBg(holder.tv_level, focus.getLevel());
			holder.tv_support.setText(StringUtils.convertCount(focus.getPraiseCount()));
			holder.tv_fens.setText(StringUtils.convertCount(focus.getFansCount()));
		}
		return convertView;
	}
}
