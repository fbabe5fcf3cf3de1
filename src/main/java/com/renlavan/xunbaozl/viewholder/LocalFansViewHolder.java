/*
 * Holds a HeadImage, a toggle ImageView and TextViews for nickname, tv_support and tv_fens, all
 * public and initially null.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.HeadImage;

public class LocalFansViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public ImageView iv_toggle;
	public TextView tv_nick;
	public TextView tv_support;
	public TextView tv_fens;
	
}
