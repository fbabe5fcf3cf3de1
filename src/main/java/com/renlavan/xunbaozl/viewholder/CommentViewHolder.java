/*
 * Plain holder of public widget references, a HeadImage and three TextViews, each null until
 * assigned.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.TextView;

import com.renlavan.xunbaozl.ui.HeadImage;

public class CommentViewHolder extends ViewHolder {
	public HeadImage hi_head_image;
	public TextView tv_nick;
	public TextView tv_comment;
	public TextView tv_date;

}
