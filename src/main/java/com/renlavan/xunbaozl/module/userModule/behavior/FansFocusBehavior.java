/*
 * Binds one row of a fans list. Each getView call takes the UserInfo at the given position from
 * the adapter and reuses or inflates the row with a LocalFansViewHolder kept in the view's tag. It
 * then fills the avatar, verification badge, nickname, level badge, formatted praise and fans
 * counts, and a focus toggle. The constructor only passes the context and adapter to
 * BaseListBehavior, which supplies the mInflater, mAdapter and mContext used here.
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
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.LocalFansViewHolder;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

/**
 * 用户粉丝
 *
 */
public class FansFocusBehavior extends BaseListBehavior{
	
	public FansFocusBehavior(Context mContext, BaseAdapter mAdapter) {
		super(mContext, mAdapter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the adapter holds only UserInfo items; any other type throws
		// ClassCastException.
		UserInfo fans = (UserInfo) mAdapter.getItem(position);
		LocalFansViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only once per inflated row.
		if (convertView != null) {
			holder = (LocalFansViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_mylocal_fans, null);
			holder = new LocalFansViewHolder();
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
		// A null item leaves the recycled row showing whatever was last bound into it.
		if (fans != null) {
			if (holder.hi_head_image != null
					&& holder.hi_head_image.getHeadImage() != null) {
				ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(), fans.getAvatarUrl(),
						mContext, fans.getId());
			}
			if (fans != null) {
				holder.hi_head_image.setVerifiedType(fans.getVerifiedType());
			}
			holder.tv_nick.setText(fans.getNick());
			IntegralUtils.setLevelBg(holder.tv_level, fans.getLevel());
			holder.tv_support.setText(StringUtils.convertCount(fans.getPraiseCount()));
			holder.tv_fens.setText(StringUtils.convertCount(fans.getFansCount()));
			// Both toggle calls run on every bind, so a recycled toggle is re-initialized with
			// this row's user.
			holder.iv_toggle.setStyle(1);
			holder.iv_toggle.initData(fans);
		}
		return convertView;
	}

	
}
