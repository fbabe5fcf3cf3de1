/*
 * Binds grid cells of shared posts. Each cell shows a PostVO's main image, the poster's avatar and
 * nick, and its like and reply counts. getView reuses or inflates item_image_avatar with an
 * ImageAvatarHolder built by getViewHolder and kept in the tag. Tapping the user area opens
 * OtherUserActivity for the poster, and the main image gets a listener from imageService that
 * opens the post.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.viewholder.ImageAvatarHolder;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ImageService;

public class MyLocalShareViewBehavior extends BaseAdapterViewBehavior {
	
	/**
	 * A shared field, overwritten by each getView and by getViewHolder, so it only reflects the
	 * row being bound right now.
	 */
	private ImageAvatarHolder viewHolder = null;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PostVO commData = (PostVO)mAdapter.getItem(position);
		if(convertView == null )
		{
			convertView = mInflater.inflate(R.layout.item_image_avatar,null);
			viewHolder = getViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ImageAvatarHolder)convertView.getTag();
		}
		
		if(commData != null){
			TWMultiImageView shareImage = (TWMultiImageView)convertView.findViewById(R.id.iv_main);
			shareImage.setImgCount(commData.getImgCount());
			// Everything below is bound only when the post has at least one image; otherwise only
			// the image count is set.
			if(commData.getImgs()!=null && commData.getImgs().size()>0){
				//限制显示的长度到5个字
				if(commData.getNick().length()> 5){
					viewHolder.username.setText(commData.getNick().substring(0, 5)+"...");
				}
				else{
					viewHolder.username.setText(commData.getNick());
				}
				viewHolder.likeCount.setText(commData.getLikedUsersCount()+"");
				// A null reply count shows "0" rather than the text "null" that string
				// concatenation would produce.
				if(commData.getReplyCount()==null){
					viewHolder.comment.setText("0");
				}
				else{
					viewHolder.comment.setText(commData.getReplyCount()+"");
				}
				ImageUtils.loadTagImage(viewHolder.avatar, commData.getAvatarUrl(),convertView.getContext());
				// The user id is kept on the view's tag, so the listener reads the current id at
				// click time instead of capturing it.
				viewHolder.user.setTag(commData.getUserId());
				viewHolder.user.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("userId", (String)v.getTag());
						
						intent.setClass(v.getContext(),OtherUserActivity.class);
						v.getContext().startActivity(intent);
					}
				});
				
				TWMultiImageView imageView = (TWMultiImageView)convertView.findViewById(R.id.iv_main);
				imageService.loadBabyImage(imageView, commData.getImgs().get(0),
						ImageService.ImageType.SHARE_IMG_SQUARE,imageService.new ToOtherActivityListener(mContext, commData.getId()));
				imageView.invalidate();
			}
		}
		return convertView;
	}
	/**
	 * Fills the shared viewHolder field and returns it, so the caller's assignment stores the same
	 * object.
	 */
	private ImageAvatarHolder getViewHolder(View convertView)
	{
		viewHolder = new ImageAvatarHolder();
		viewHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_user);
		viewHolder.username = (TextView)convertView.findViewById(R.id.tv_name);
		viewHolder.likeCount = (TextView)convertView.findViewById(R.id.tv_like);
		viewHolder.comment = (TextView)convertView.findViewById(R.id.tv_comment);
		viewHolder.user = (LinearLayout)convertView.findViewById(R.id.ll_user);
		
		return viewHolder;
	}
}
