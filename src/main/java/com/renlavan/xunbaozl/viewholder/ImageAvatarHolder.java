/*
 * Public widget references: the FrameLayout field item, a TWMultiImageView, avatar and praise
 * ImageViews, a user LinearLayout, and username, like-count and comment TextViews.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.TWMultiImageView;

public class ImageAvatarHolder extends ViewHolder {
	
	public FrameLayout item;
	public TWMultiImageView iv_main;
	public ImageView avatar;
	public TextView username;
	public LinearLayout user;
	public ImageView iv_praise;
	public TextView likeCount;
	public TextView comment;
	
}
