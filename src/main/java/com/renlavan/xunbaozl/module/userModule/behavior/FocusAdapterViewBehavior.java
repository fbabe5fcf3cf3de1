/*
 * Renders rows of a focus activity feed. getView reads a FeedVo, reuses or inflates
 * item_dynamic_focus with a FocusViewHolder in the tag, and switches the row's layout on the feed
 * message type. "INTERESTED" shows the toggle and address, "LIKE" rebuilds a strip of up to three
 * post thumbnails, and any other type hides both the toggle and the strip. It then fills the
 * actor's nick and avatar, the message with the target user's nick substituted, the post time and
 * a fixed address text. attach and detach only delegate to the base class, which provides
 * mAdapter, mInflater and mContext.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.base.viewholder.FocusViewHolder;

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
		FeedVo focus = (FeedVo) mAdapter.getItem(position);
		FocusViewHolder holder = null;
		if (convertView != null) {
			holder = (FocusViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_dynamic_focus, null);
			holder = new FocusViewHolder();
			holder.hi_head_image = (HeadImage) convertView.findViewById(R.id.hi_head_image);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			holder.iv_toggle = (ImageView) convertView.findViewById(R.id.iv_toggle);
			convertView.setTag(holder);
		}
		if (focus != null) {
			// Comparing against the constant first keeps a null message type from throwing; such
			// an item simply falls through to the last branch.
			if("INTERESTED".equals(focus.getFeedMessageType())){
				holder.iv_toggle.setVisibility(View.VISIBLE);
				holder.ll_babys.setVisibility(View.GONE);
				holder.tv_address.setVisibility(View.VISIBLE);
			}else if("LIKE".equals(focus.getFeedMessageType())){
				// The strip is cleared first because a recycled row keeps the thumbnails added on
				// its previous bind, and addView below would otherwise append to them.
				holder.ll_babys.removeAllViews();
				holder.iv_toggle.setVisibility(View.GONE);
				holder.tv_address.setVisibility(View.GONE);
				holder.ll_babys.setVisibility(View.VISIBLE);
				// At most three thumbnails are shown, fewer if the post has fewer: a post with
				// five images shows three, and one with two shows two. getSimplePostVO and its
				// image list are dereferenced without checks for this type.
				for(int i = 0; i<3 && i < focus.getSimplePostVO().getImgs().size() ;i++){
					ImageView image = new ImageView(mContext);
					image.setBackgroundColor(Color.WHITE);
					image.setScaleType(ScaleType.FIT_XY);
					ImageUtils.loadBabyImage(image, focus.getSimplePostVO().getImgs().get(i).getImgUrl(), mContext,focus.getSimplePostVO().getImgs().get(i).getPostId());
					// Each thumbnail gets a fixed 150 by 200 pixel slot with a 15 pixel left
					// margin. These are raw pixels, not dp, so the on-screen size varies with
					// screen density.
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(150, 200);
					layout.setMargins(15, 0, 0, 0);
					holder.ll_babys.addView(image,layout);
				}
			}else{
				holder.iv_toggle.setVisibility(View.GONE);
				holder.ll_babys.setVisibility(View.GONE);
			}
			// Without a user, the nick is blanked and the avatar is made INVISIBLE rather than
			// GONE, so the row keeps its spacing.
			if(focus.getSimpleUserInfo() != null){
				holder.tv_nick.setText(focus.getSimpleUserInfo().getNick());
				holder.hi_head_image.setVisibility(View.VISIBLE);
				if (holder.hi_head_image != null
						&& holder.hi_head_image.getHeadImage() != null) {
						ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(),
								focus.getSimpleUserInfo().getAvatarUrl(), mContext, focus.getSimpleUserInfo().getId());
				}
				if(focus.getSimpleUserInfo() != null){
					holder.hi_head_image.setVerifiedType(focus.getSimpleUserInfo().getVerifiedType());
				}
			}else{
				holder.tv_nick.setText("");
				holder.hi_head_image.setVisibility(View.INVISIBLE);
			}
			// The content uses "%@" as a placeholder for the target user's nick, so "%@ liked"
			// with the nick "Amy" becomes "Amy liked". When the target user or its nick is
			// missing, the raw text is shown with the placeholder intact.
			if(focus.getFeedMessageContent() != null){
				if(null == focus.getDstUserInfo()||focus.getFeedMessageContent() == null || focus.getDstUserInfo().getNick() == null){
					holder.tv_message.setText(focus.getFeedMessageContent());
				}else{
					holder.tv_message.setText(focus.getFeedMessageContent().replace("%@", focus.getDstUserInfo().getNick()));
				}
			}
			holder.tv_date.setText(TimeUtils.getPostTime(focus.getCreateTime()));
			// The address text is the same fixed string for every row, whatever the feed type.
			holder.tv_address.setText("未知地点");
		}
		return convertView;
	}
}
