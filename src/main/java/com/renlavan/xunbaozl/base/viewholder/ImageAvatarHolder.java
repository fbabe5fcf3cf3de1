/*
 * Keeps the views of one image card: the main image, the user's avatar and name, praise icon and
 * like count, description, comment text, the outer frame and an example-post marker.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.ui.TWMultiImageView;

public class ImageAvatarHolder {
	public TWMultiImageView iv_main;
	public LinearLayout user;// user-name-like
	public ImageView avatar;
	public TextView username;
	public ImageView iv_praise;
	public TextView likeCount;
	public TextView tv_des;
	public TextView comment;
	public FrameLayout item;
	public ImageView iv_example_post;

}
