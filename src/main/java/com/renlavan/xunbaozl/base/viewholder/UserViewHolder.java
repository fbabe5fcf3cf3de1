/*
 * Keeps the views of one user row: user headers, nickname, head image, follow toggle and icon,
 * address, fans and support counts, a row of images with its container, and further title, level
 * and fan texts.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.ui.HeadImage;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.usermodule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.module.postDetailModule.userhead.AtUserHead;

public class UserViewHolder {
	public UserHeaderViewExt userHeaderViewExt;
	public AtUserHead atUserHead;
	public TextView tv_nick;
	public HeadImage hi_head_image;
	public FocusWidget iv_toggle;
	public ImageView iv_focus;
	
	public TextView tv_address;
	public TextView tv_fens;
	public TextView tv_support;
	
	public TWMultiImageView[] images;
	public ImageView ivRight;
	public LinearLayout ll_babys;//多图
	public TextView tvPraised;
	public TextView tvLevel;
	/**
	 * tvLevel and tv_level are separate fields, so whoever fills the holder decides which one a
	 * layout binds.
	 */
	public TextView tv_level;
	public TextView tvTitle;
	public TextView tvFans;
}
