/*
 * Binds one feed item to a list row, reusing a DynamicViewHolder stored in the row's tag so rows
 * are inflated only when none is recycled. The avatar, verified mark and praise and fan counts
 * come from the item's user info. The message line is built from up to three segments in order:
 * the nick as a user segment, the feed message as plain text, and the post reply. The reply
 * becomes a post segment, and the row becomes clickable, only when the first post image carries a
 * post id. The first post image, when there is one, is shown as a thumbnail.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.vo.FeedVo;
import com.renlavan.xunbaozl.vo.PostImageEx;

import java.util.ArrayList;
import java.util.List;

public class DynamicNewCommitsBehavior extends BaseAdapterViewBehavior {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter item is cast straight to FeedVo, so every item this behavior renders must be
		// a FeedVo or null.
		FeedVo data = (FeedVo) mAdapter.getItem(position);
		DynamicViewHolder viewHolder;
		// A recycled row already holds its holder in the tag set when it was inflated, so the view
		// lookups below run once per inflated row.
		if(convertView != null ) {
			viewHolder = (DynamicViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_dynamic_friends, null);
			viewHolder = new DynamicViewHolder();
			viewHolder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
			viewHolder.hi_head_image =  (HeadImage) convertView.findViewById(R.id.hi_head_image);
			viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
			viewHolder.tv_praised = (TextView) convertView.findViewById(R.id.tvPraised);
			viewHolder.tvFans = (TextView) convertView.findViewById(R.id.tvFans);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.iv_pic =  (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(viewHolder);
		}
		if(data != null) {
			// Segments are added in display order and rendered together by the single
			// setTextViewText call at the end.
			final List<Text> list = new ArrayList<Text>();
			if(data.getSimpleUserInfo() != null) {
				ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), data.getSimpleUserInfo().getAvatarUrl(), mContext, data.getSimpleUserInfo().getId());
				viewHolder.hi_head_image.setVerified(data.getSimpleUserInfo().getVerified());
				viewHolder.tv_praised.setText("被赞 " + data.getSimpleUserInfo().getPraiseCount());
				viewHolder.tvFans.setText("粉丝 " + data.getSimpleUserInfo().getFansCount());
				String nickText = data.getSimpleUserInfo().getNick();
				if(!StringUtils.isEmpty(nickText)) {
					addText(list, nickText, TextType.USER, data.getSimpleUserInfo().getId());
				}
			} 
			if(data.getFeedMessageContent() != null) {
				addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
			}
			// A reused row may still carry the previous item's post listener, so it is cleared
			// before a new one is possibly attached.
			viewHolder.rLayout.setOnClickListener(null);
			if(data.getSimplePostVO() != null) {
				String contentText = data.getSimplePostVO().getReplyContent();
				if(contentText != null) {
					// The post id is read from the first image. If there are no images or that
					// image has no post id, the reply falls back to plain text and the row stays
					// unclickable.
					if(data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0 && ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId() != null) {
						String postId = ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId();
						addText(list, contentText, TextType.POST, postId);
						viewHolder.rLayout.setOnClickListener(new PostOnClickListener(postId));
					} else {
						addText(list, contentText, TextType.DEFAULT, null);
					}
				}
			}
			if(data.getCreateTime() != null ) {
				viewHolder.tv_date.setText(TimeUtils.getPostTime(data.getCreateTime()));
			}
			// The thumbnail depends only on the image list, so it shows even when the reply text
			// is null. An empty or missing list hides it with GONE.
			if(data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0) {
				viewHolder.iv_pic.setVisibility(View.VISIBLE);
				ImageUtils.loadBabyImage(viewHolder.iv_pic, ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getImgUrl(), mContext,
						((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId());
			} else {
				viewHolder.iv_pic.setVisibility(View.GONE);
			}
			setTextViewText(viewHolder.tvMessage, list);
		}
		return convertView;
	}

}
