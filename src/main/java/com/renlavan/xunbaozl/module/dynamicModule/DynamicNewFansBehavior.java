/*
 * Binds a new-fan feed item to a row showing the fan's avatar, shortened nick, feed message, date,
 * praise and fan counts, and a follow toggle. A DynamicNewFansViewHolder kept in the row's tag
 * avoids repeated view lookups. The follow toggle is prepared through several tags: a plain 1 or 0
 * tag for interest, plus keyed tags holding the user object and id. These are set before
 * ViewUtils.focusToggle2 runs for that user. User-dependent parts are skipped when the item has no
 * user info.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.model.SimpleUserInfo;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.vo.FeedVo;

import java.util.ArrayList;
import java.util.List;

public class DynamicNewFansBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedVo data = (FeedVo) mAdapter.getItem(position);
		DynamicNewFansViewHolder viewHolder;
		if(convertView != null ) {
			viewHolder = (DynamicNewFansViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_dynamic_new_fans, null);
			viewHolder = new DynamicNewFansViewHolder();
			viewHolder.hi_head_image =  (HeadImage) convertView.findViewById(R.id.hi_head_image);
			viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_nick);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			// Date visibility is set only when the row is inflated, not on every bind.
			viewHolder.tv_date.setVisibility(View.VISIBLE);
			viewHolder.iv_toggle = (FocusWidget) convertView.findViewById(R.id.iv_toggle);
			viewHolder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			viewHolder.tv_fens = (TextView) convertView.findViewById(R.id.tv_fens);
			convertView.setTag(viewHolder);
		}
		if(data != null) {
			final List<Text> list = new ArrayList<Text>();
			SimpleUserInfo userInfo = data.getSimpleUserInfo();
			if(userInfo != null) {
				// This guard covers only the avatar load. setVerified on the next line still
				// dereferences hi_head_image.
				if(viewHolder.hi_head_image != null && viewHolder.hi_head_image.getHeadImage() != null) {
					ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), userInfo.getAvatarUrl(), mContext, userInfo.getId());
				}
				viewHolder.hi_head_image.setVerified(userInfo.getVerified());
				String nickText = data.getSimpleUserInfo().getNick();
				if(!StringUtils.isEmpty(nickText)) {
					// The nick is passed through getShortString with 7 before it becomes the user
					// segment.
					addText(list, StringUtils.getShortString(nickText, 7), TextType.USER, data.getSimpleUserInfo().getId());
				}
				// A null Boolean counts as not interested, giving a plain tag of 0.
				Boolean interested = data.getSimpleUserInfo().getInterested();
				if(interested != null && interested) {
					viewHolder.iv_toggle.setTag(1);
				} else {
					viewHolder.iv_toggle.setTag(0);
				}
				viewHolder.tv_support.setText(StringUtils.convertCount(data.getSimpleUserInfo().getPraiseCount()));
				viewHolder.tv_fens.setText(StringUtils.convertCount(data.getSimpleUserInfo().getFansCount()));
			} 
			if(data.getFeedMessageContent() != null) {
				addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
			}
			if(data.getCreateTime() != null ) {
				// Uses getHomeTime, where the comments row uses getPostTime.
				viewHolder.tv_date.setText(TimeUtils.getHomeTime(data.getCreateTime()));
			}
			// The keyed tags store the user object under R.id.iv_focus and the id under
			// R.string.focus_id before focusToggle2 is called, so they already hold this row's
			// user during that call.
			if(userInfo != null) {
				viewHolder.iv_toggle.setTag(R.id.iv_focus,data.getSimpleUserInfo());
				viewHolder.iv_toggle.setTag(R.string.focus_id,data.getSimpleUserInfo().getId());
				ViewUtils.focusToggle2(viewHolder.iv_toggle,mContext,data.getSimpleUserInfo().getId());
			}
			setTextViewText(viewHolder.tvMessage, list);
		}
		return convertView;
	}
}
