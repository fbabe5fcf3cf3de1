/*
 * Field-only holder for a feed row's views: head image, several text views, an image grid, a
 * picture and a container layout. With no constructor of its own, every field stays null until the
 * code that inflates the row assigns it.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.BabyGridLayout;
import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.viewholder.ViewHolder;

public class DynamicViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public TextView tv_user;
	public TextView tvMessage;
	public TextView tv_tag_name;
	public TextView tvFans;
	public TextView tv_collected;
	public TextView tv_praised;
	public TextView tv_date;
	public BabyGridLayout gridLayout_img;
	public TextView tv_address;
	public TextView tv_time;
	public ImageView iv_pic;
	public RelativeLayout rLayout;
}
