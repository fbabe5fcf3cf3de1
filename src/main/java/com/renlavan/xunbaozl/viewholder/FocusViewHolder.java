/*
 * Plain holder of public widget references: a HeadImage, the LinearLayout ll_babys, a toggle
 * ImageView and four TextViews, all null until assigned.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.HeadImage;

public class FocusViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public LinearLayout ll_babys;
	public ImageView iv_toggle;
	public TextView tv_nick;
	public TextView tv_message;
	public TextView tv_address;
	public TextView tv_date;
	
}
