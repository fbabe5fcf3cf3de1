/*
 * Binds one local fan per row: the avatar, verified mark, nick, and formatted like and fan counts,
 * plus a follow toggle. The toggle gets its state and the fan's data as view tags before
 * ViewUtils.focusToggle is called with the fan id.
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
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.LocalFansViewHolder;

/**
 * 当地粉丝列表适配器
 */
public class LocalFansAdapterViewBehavior extends BaseAdapterViewBehavior {

	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
	}
	@Override
	public void detach() {
		super.detach();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Expects each adapter item to be a UserInfo.
		final UserInfo fans = (UserInfo) mAdapter.getItem(position);
		LocalFansViewHolder vh = null;
		if (convertView != null) {
			vh = (LocalFansViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_mylocal_fans, null);
			vh = new LocalFansViewHolder();
			vh.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			vh.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			vh.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			vh.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			vh.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			convertView.setTag(vh);
		}
		if (fans != null) {
			if (vh.hi_head_image != null && vh.hi_head_image.getHeadImage() != null) {
				ImageUtils.loadHeadImage(vh.hi_head_image.getHeadImage(),fans.getAvatarUrl(), mContext,fans.getId());
			}
			if (fans != null) {
				vh.hi_head_image.setVerified(fans.getVerified());
			}
			vh.tv_nick.setText(fans.getNick());
			// Both counts go through StringUtils.convertCount before they are shown.
			vh.tv_support.setText(StringUtils.convertCount(fans.getPraiseCount()));
			vh.tv_fens.setText(StringUtils.convertCount(fans.getFansCount()));

			// The plain tag stores the follow state, 0 when not followed and 1 when followed, and
			// it is reset on every bind so a recycled row does not keep the previous user's state.
			if (!fans.getInterested()) {
				vh.iv_toggle.setTag(0);
			} else {
				vh.iv_toggle.setTag(1);
			}
			// Two keyed tags also hold the UserInfo and its id on the toggle view, next to the 0/1
			// state.
			vh.iv_toggle.setTag(R.id.iv_focus, fans);
			vh.iv_toggle.setTag(R.string.focus_id, fans.getId());
			// 添加关注或取消关注
			ViewUtils.focusToggle(vh.iv_toggle, mContext,fans.getId());

		}
		return convertView;
	}
	
}
