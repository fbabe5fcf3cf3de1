/*
 * Keeps the views of one tag row: head image, tag name, subscription widget, follow and share
 * text, a row of image views and its container, and a title.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.usermodule.ui.SubscriptionWidget;

public class TagViewHolder {
	public ImageView iv_head_image;
	
	public TextView tv_tagname;
	public SubscriptionWidget iv_collect;
	public TextView tv_collect;//关注
	public TextView tv_share;

	public TWMultiImageView[] images;
	public LinearLayout ll_babys;
	public TextView tvTagTitle;
	
}
