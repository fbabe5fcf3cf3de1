/*
 * Renders one like notification row from a FeedVo. It reuses the DynamicViewHolder tagged on a
 * recycled view, or inflates item_dynamic_friends. It then fills the avatar, praise and fan
 * counts, date, thumbnail and a message line. The message line is a list of typed text segments,
 * the user's nick and then the message content, passed to setTextViewText. When the post's first
 * image has a post id, the content segment and the whole row both point to that post.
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

/**
 * <p>类描述： 点赞的 Behavior</p>
 */
public class DynamicLikeBehavior extends BaseAdapterViewBehavior {


	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		DynamicViewHolder viewHolder;
		FeedVo data = (FeedVo)mAdapter.getItem(position);
		if(convertView != null){
			viewHolder = (DynamicViewHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.item_dynamic_friends, null);
			viewHolder = new DynamicViewHolder();
			viewHolder.rLayout = (RelativeLayout)convertView.findViewById(R.id.rLayout);
			viewHolder.hi_head_image = (HeadImage)convertView.findViewById(R.id.hi_head_image);
			viewHolder.tvMessage = (TextView)convertView.findViewById(R.id.tvMessage);
			viewHolder.tv_praised = (TextView) convertView.findViewById(R.id.tvPraised);
			viewHolder.tvFans = (TextView) convertView.findViewById(R.id.tvFans);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(viewHolder);
		}
		// A null item leaves the row as inflated or recycled.
		if(data != null){
			// Segments appear in the order they are added: the nick first, typed USER with the
			// user id, then the content.
			final List<Text> list = new ArrayList<Text>();
			// 填充数据
			if(data.getSimpleUserInfo() != null){
				ImageUtils.loadHeadImage(viewHolder.hi_head_image.getHeadImage(), data.getSimpleUserInfo().getAvatarUrl(),
						mContext, data.getSimpleUserInfo().getId());
				viewHolder.hi_head_image.setVerified(data.getSimpleUserInfo().getVerified());
				// Counts follow a space; for example, a praise count of 12 gives 被赞 12.
				viewHolder.tv_praised.setText("被赞 "+data.getSimpleUserInfo().getPraiseCount());
				viewHolder.tvFans.setText("粉丝 "+data.getSimpleUserInfo().getFansCount());
				String nick = data.getSimpleUserInfo().getNick();
				if(!StringUtils.isEmpty(nick)){
					addText(list, nick, TextType.USER, data.getSimpleUserInfo().getId());
				}
			}
			// The row listener is cleared before it is possibly set, so a recycled row does not
			// keep the previous item's post link.
			viewHolder.rLayout.setOnClickListener(null);
			if(data.getFeedMessageContent() != null){
				// The content links to a post only when a first image exists and has a non-null
				// post id. Otherwise the content is a DEFAULT segment with no id.
				if(data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0
						&& ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId() != null){
					final String postId = ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId();
					addText(list, data.getFeedMessageContent(), TextType.POST, postId);
					viewHolder.rLayout.setOnClickListener(new PostOnClickListener(postId));
				}else{
					addText(list, data.getFeedMessageContent(), TextType.DEFAULT, null);
				}
			}
 
			if(data.getCreateTime() != null){
				viewHolder.tv_date.setText(TimeUtils.getPostTime(data.getCreateTime()));
			}
			// Only the first image is shown. The thumbnail is hidden when the post or its image
			// list is missing or empty, for example a post with zero images.
			if (data.getSimplePostVO() != null && data.getSimplePostVO().getImgs() != null && data.getSimplePostVO().getImgs().size() > 0) {
				viewHolder.iv_pic.setVisibility(View.VISIBLE);
				ImageUtils.loadBabyImage(viewHolder.iv_pic, ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getImgUrl(),
						mContext, ((PostImageEx) data.getSimplePostVO().getImgs().get(0)).getPostId());
			}else {
				viewHolder.iv_pic.setVisibility(View.GONE);
			}

			// setTextViewText gets the list even when it is empty, for example when there is no
			// nick and no content.
			setTextViewText(viewHolder.tvMessage, list);
		}
		return convertView;
	}

	
}
