/*
 * Public widget references with an images array left null until assigned; it does not extend
 * ViewHolder, so it cannot go where one is expected.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.TWMultiImageView;

public class TagViewHolder {
	public ImageView iv_head_image;
	public TextView tv_tagname;
	public ImageView iv_collect;
	public LinearLayout ll_babys;
	public TWMultiImageView[] images;
	public TextView tv_share;
	public TextView tv_collect;
}
