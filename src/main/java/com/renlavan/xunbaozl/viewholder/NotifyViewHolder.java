/*
 * Same field set as FocusViewHolder except the head image is a plain ImageView, not a HeadImage.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotifyViewHolder extends ViewHolder {
	public ImageView iv_head_image;
	public LinearLayout ll_babys;
	public ImageView iv_toggle;
	public TextView tv_nick;
	public TextView tv_message;
	public TextView tv_address;
	public TextView tv_date;
	
}
