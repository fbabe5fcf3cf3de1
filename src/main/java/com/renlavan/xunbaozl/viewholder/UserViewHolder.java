/*
 * Public widget references covering a header view, head image, focus and toggle images, text
 * fields and an images array left null until assigned; like TagViewHolder, it does not extend
 * ViewHolder.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.usermodule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.TWMultiImageView;

public class UserViewHolder {
	public UserHeaderViewExt userHeaderViewExt;
	public ImageView iv_toggle;
	public TextView tv_address;
	public TextView tv_support;
	public TWMultiImageView[] images;
	public TextView tv_fens;
	public TextView tv_nick;
	public HeadImage hi_head_image;
	public ImageView iv_focus;
	public LinearLayout ll_babys;

}
