/*
 * Same widgets as LocalFansViewHolder plus an address TextView; both extend ViewHolder separately,
 * so neither can stand in for the other.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.HeadImage;

public class LocalFocusViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public ImageView iv_toggle;
	public TextView tv_nick;
	public TextView tv_support;
	public TextView tv_fens;
	public TextView tv_address;
	
}
