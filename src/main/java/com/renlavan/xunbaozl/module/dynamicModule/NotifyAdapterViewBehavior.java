/*
 * Renders notification rows whose layout depends on the feed message type. INTERESTED shows the
 * follow toggle and address line, LIKE shows up to three post thumbnails, and any other type hides
 * all three. Avatar, nick, message, post date and a fixed address text are then filled for every
 * non-null item. A NotifyViewHolder in the row's tag is reused across binds.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.NotifyViewHolder;
import com.renlavan.xunbaozl.vo.FeedVo;
import com.renlavan.xunbaozl.vo.PostImageEx;

public class NotifyAdapterViewBehavior extends BaseAdapterViewBehavior{
	
	/**
	 * attach and detach only delegate to the base behavior.
	 */
	@Override
	public void attach(Context context, BaseAdapter mAdapter) {
		super.attach(context, mAdapter);
	}
	@Override
	public void detach() {
		super.detach();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedVo notify = (FeedVo) mAdapter.getItem(position);
		NotifyViewHolder holder;
		if(convertView != null) {
			holder = (NotifyViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_dynamic_notify, null);
			holder = new NotifyViewHolder();
			holder.iv_head_image = (ImageView) convertView.findViewById(R.id.iv_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			holder.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			convertView.setTag(holder);
		}
		// Thumbnails are added dynamically, so they are cleared on every bind, even for a null
		// item. Otherwise a recycled row would pile up images from earlier items.
		holder.ll_babys.removeAllViews();
		if(notify != null) {
			String type = notify.getFeedMessageType();
			if("INTERESTED".equals(type)) {
				holder.iv_toggle.setVisibility(View.VISIBLE);
				holder.ll_babys.setVisibility(View.GONE);
				// The plain tag is 1 when the user is followed and 0 otherwise. The keyed tags
				// below give focusToggle2 the user object and id.
				if(notify.getSimpleUserInfo().getInterested()) {
					holder.iv_toggle.setTag(1);
				} else {
					holder.iv_toggle.setTag(0);
				}
				holder.iv_toggle.setTag(R.id.iv_focus,notify.getSimpleUserInfo());
				holder.iv_toggle.setTag(R.string.focus_id,notify.getSimpleUserInfo().getId());
				ViewUtils.focusToggle2(holder.iv_toggle,mContext,notify.getSimpleUserInfo().getId());
				holder.tv_address.setVisibility(View.VISIBLE);
			}else if("LIKE".equals(type)) {
				holder.iv_toggle.setVisibility(View.GONE);
				holder.ll_babys.setVisibility(View.VISIBLE);
				holder.tv_address.setVisibility(View.GONE);
				// Adds at most three thumbnails, stopping early when the post has fewer images.
				// Five images yield three, and two yield two. Each is 150 by 200 pixels with a
				// 15-pixel left margin.
				for(int i = 0; i < 3; i++) {
					if(i >= notify.getSimplePostVO().getImgs().size()) {
						break;
					}
					ImageView image = new ImageView(mContext);
					image.setBackgroundColor(Color.WHITE);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageUtils.loadBabyImage(image, ((PostImageEx) notify.getSimplePostVO().getImgs().get(i)).getImgUrl(), mContext, ((PostImageEx) notify.getSimplePostVO().getImgs().get(i)).getPostId());
					LinearLayout.LayoutParams  layout = new LinearLayout.LayoutParams(150, 200);
					layout.setMargins(15, 0, 0, 0);
					holder.ll_babys.addView(image,layout);
					holder.tv_address.setVisibility(View.GONE);
				}
			} else {
				holder.iv_toggle.setVisibility(View.GONE);
				holder.ll_babys.setVisibility(View.GONE);
				holder.tv_address.setVisibility(View.GONE);
			}
			
			// These common fields read getSimpleUserInfo without a null check, so every rendered
			// notification must carry user info.
			ImageUtils.loadHeadImage(holder.iv_head_image, notify.getSimpleUserInfo().getAvatarUrl(), mContext, notify.getSimpleUserInfo().getId());
			holder.tv_nick.setText(notify.getSimpleUserInfo().getNick());
			holder.tv_message.setText(notify.getFeedMessageContent());
			holder.tv_date.setText(TimeUtils.getPostTime(notify.getCreateTime()));
			// The address is always this fixed text, and it is visible only for INTERESTED rows.
			holder.tv_address.setText("未知地点");
		}
		return convertView;
	}
	
}
