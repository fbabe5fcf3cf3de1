/*
 * Holds the views of one list row: an image, two text labels, a FocusWidget and a top label.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.ui.FocusWidget;

/**
 * 已加入群聊  添加到通讯录 item
 *
 */
public class HasJoinedViewHolder extends ViewHolder {

	/**
	 * View-type value 0, distinct from InviteViewHolder's 1.
	 */
	public static final int ITEM_VIEW_TYPE_1 = 0; 

	/**
	 * 用户头像
	 */
	public ImageView iv_head_image;
	/**
	 * 用户昵称
	 */
	public TextView tv_nick;
	/**
	 * 用户真实姓名
	 */
	public TextView tv_name;

	/**
	 * focus 按钮
	 */
	public FocusWidget iv_focus;
	/**
	 * 置顶标签
	 */
	public TextView tv_title;

}
