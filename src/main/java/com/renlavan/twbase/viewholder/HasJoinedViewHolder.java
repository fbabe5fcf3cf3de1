/*
 * Plain holder for one row's views (avatar, name, nick, a focus view, a title), with view-type
 * constant 0 for this row kind.
 */
package com.renlavan.twbase.viewholder;

import android.view.View;
import android.widget.TextView;

import com.renlavan.twbase.ui.AvatarImageView;

public class HasJoinedViewHolder {

	public static final int ITEM_VIEW_TYPE_1 = 0;
	public AvatarImageView iv_head_image;
	public TextView tv_name;
	public TextView tv_nick;
	public View iv_focus;
	public TextView tv_title;

}
