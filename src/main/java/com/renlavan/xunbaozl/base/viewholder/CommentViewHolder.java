/*
 * Keeps the views of one comment row so an adapter can fill them again without looking them up; it
 * has no behavior of its own.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.ui.HeadImage;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentSupportRelativeLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentUserHead;

public class CommentViewHolder {

	public TextView tv_date;
	public CommentUserHead commentUserHead;
	
	public TextView tv_nick;
	public TextView tv_comment;
	public CommentSupportRelativeLayout cs_comment;
	public HeadImage hi_head_image;
	public ImageView iv_price_true;//竞买评论

}
