/*
 * Binds one feed entry per row. feedMessageType picks the layout: INTERESTED shows the follow
 * toggle and the address, LIKE shows up to three of the liked post's images, and any other type
 * hides both. The sender's nick, avatar and verified mark, the message text and the post time are
 * then filled in for every non-null entry.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.viewholder.FocusViewHolder;
import com.renlavan.xunbaozl.vo.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;

/**
 * 关注列表适配器（广播，我关注的）
 */
public class FocusAdapterViewBehavior extends BaseAdapterViewBehavior {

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
		final FeedVo focus = (FeedVo) mAdapter.getItem(position);
		FocusViewHolder vh = null;
		if(convertView != null) {
			vh = (FocusViewHolder) convertView.getTag();
		} else {
			// A new row is inflated and its views are cached in a FocusViewHolder on the tag, so
			// recycled rows skip findViewById.
			convertView = mInflater.inflate(R.layout.item_dynamic_focus, null);
			vh = new FocusViewHolder();
			vh.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			vh.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			vh.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			vh.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			vh.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			convertView.setTag(vh);
		}
		if(focus != null) {
			//关注关注用户
			if("INTERESTED".equals(focus.getFeedMessageType())) {
				vh.iv_toggle.setVisibility(View.VISIBLE);
				vh.ll_babys.setVisibility(View.GONE);
				vh.tv_address.setVisibility(View.VISIBLE);
			} 	//点赞关注的宝贝  【INTERESTED, LIKE】（我收到的）不同类型取决于：feedMessageType
			else if("LIKE".equals(focus.getFeedMessageType())) {
				// Image views from the last binding of a recycled row are removed before new ones
				// are added.
				vh.ll_babys.removeAllViews();
				vh.iv_toggle.setVisibility(View.GONE);
				vh.tv_address.setVisibility(View.GONE);
				vh.ll_babys.setVisibility(View.VISIBLE);
				// Creates a new ImageView for each image on every bind, with a fixed 150x200 size
				// and a 15 left margin in raw pixels, not dp.
				for(int i = 0; i<3 && i < focus.getSimplePostVO().getImgs().size(); i++){
	            	ImageView image = new ImageView(mContext);
	            	image.setBackgroundColor(Color.WHITE);
	            	image.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageUtils.loadBabyImage(image,((PostImageEx) focus.getSimplePostVO().getImgs().get(i)).getImgUrl(),mContext,((PostImageEx) focus.getSimplePostVO().getImgs().get(i)).getPostId());
	            	LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(150,200);
	            	layout.setMargins(15,0,0,0);
	            	vh.ll_babys.addView(image,layout);
				}
			} else {
				// The address view is not changed here, so it keeps whatever visibility the
				// recycled row last had.
				vh.iv_toggle.setVisibility(View.GONE);
				vh.ll_babys.setVisibility(View.GONE);
			}
			if(focus.getSimpleUserInfo() != null) {
				vh.tv_nick.setText(focus.getSimpleUserInfo().getNick());
				if(vh.hi_head_image != null && vh.hi_head_image.getHeadImage() != null) {
					ImageUtils.loadHeadImage(vh.hi_head_image.getHeadImage(), focus.getSimpleUserInfo().getAvatarUrl(), this.mContext,focus.getSimpleUserInfo().getId());
				}
				if(focus.getSimpleUserInfo() != null){
					vh.hi_head_image.setVerified(focus.getSimpleUserInfo().getVerified());
				}
			}
			if(focus.getFeedMessageContent()!= null){
				if(focus.getDstUserInfo() != null && focus.getFeedMessageContent()!= null && focus.getDstUserInfo().getNick() != null){
					// Replaces each "%@" in the message template with the target user's nick;
					// without a target nick the template is shown unchanged.
					vh.tv_message.setText(focus.getFeedMessageContent().replace("%@", focus.getDstUserInfo().getNick()));
				}else{
					vh.tv_message.setText(focus.getFeedMessageContent());
				}
			}
			// Uses createTime without a null check, so every entry is expected to carry a create
			// time.
			vh.tv_date.setText(TimeUtils.getPostTime(focus.getCreateTime().longValue()));
			// Every row shows the same fixed text for the address ("unknown location").
			vh.tv_address.setText("未知地点");
		}
		return convertView;
	}
}
