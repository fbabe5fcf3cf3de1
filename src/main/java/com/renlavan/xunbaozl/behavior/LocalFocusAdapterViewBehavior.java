/*
 * Binds one followed local user per row, like the fans list, but it hides the follow toggle on the
 * row of the signed-in user. attach resolves UserService and reads the current user id once, and
 * getView compares each row's id with it.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.LocalFocusViewHolder;

/**
 * 当地关注列表适配器
 */
public class LocalFocusAdapterViewBehavior extends BaseAdapterViewBehavior {
	/**
	 * Both stay null if UserService cannot be resolved, and then no row is treated as the current
	 * user.
	 */
	private UserService userSevice = null;
	private String curUserId = null;
	
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		userSevice = serviceLocator.getInstance(UserService.class);
		if(userSevice != null){
			// The id is read once at attach, so it does not follow a later change of the signed-in
			// user.
			curUserId = userSevice.getCurrentUserId();
		}
		
	}
	@Override
	public void detach() {
		super.detach();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo focus = (UserInfo) mAdapter.getItem(position);
		LocalFocusViewHolder vh = null;
		if(convertView != null){
			vh = (LocalFocusViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.item_mylocal_focus, null);
			vh = new LocalFocusViewHolder();
			vh.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			vh.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			vh.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			vh.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			vh.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			convertView.setTag(vh);
		}
		if(focus != null){
			// The current user's own row gets no toggle, and its tags are not updated.
			if(focus.getId() != null && curUserId != null && focus.getId().equals(curUserId)){
				vh.iv_toggle.setVisibility(View.GONE);
			}else{
				// Set back to VISIBLE because a recycled row may have been the hidden own-user
				// row.
				vh.iv_toggle.setVisibility(View.VISIBLE);
				// Same 0/1 follow-state tag scheme as the fans list, with the user object and id
				// stored under keyed tags before focusToggle is called.
				if (!focus.getInterested()) {
					vh.iv_toggle.setTag(0);
				} else {
					vh.iv_toggle.setTag(1);
				}
				vh.iv_toggle.setTag(R.id.iv_focus, focus);
				vh.iv_toggle.setTag(R.string.focus_id, focus.getId());
				// 添加关注或取消关注
				ViewUtils.focusToggle(vh.iv_toggle, mContext,focus.getId());
			}
			// Avatar, verified mark, nick and counts are filled in for every row, the user's own
			// row included.
			if(vh.hi_head_image != null && vh.hi_head_image.getHeadImage() != null){
				ImageUtils.loadHeadImage(vh.hi_head_image.getHeadImage(), focus.getAvatarUrl(), mContext ,focus.getId());
			}
			if(focus != null){
				vh.hi_head_image.setVerified(focus.getVerified());
			}
			vh.tv_nick.setText(focus.getNick());
			vh.tv_support.setText(StringUtils.convertCount(focus.getPraiseCount()));
			vh.tv_fens.setText(StringUtils.convertCount(focus.getFansCount()));
		}
		return convertView;
	}
}
