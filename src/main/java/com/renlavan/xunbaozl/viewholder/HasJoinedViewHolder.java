/*
 * Holds title, nickname and name TextViews plus head image and focus ImageViews as public fields.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class HasJoinedViewHolder extends ViewHolder {
	
	/**
	 * Value 0, while InviteViewHolder.ITEM_VIEW_TYPE_2 is 1.
	 */
	public final static int ITEM_VIEW_TYPE_1 = 0;

	public TextView tv_title;
	public ImageView iv_head_image;
	public TextView tv_nick;
	public ImageView iv_focus;
	public TextView tv_name;
	
}
