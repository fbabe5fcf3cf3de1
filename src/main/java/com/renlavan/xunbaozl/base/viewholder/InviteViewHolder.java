/*
 * Holds the views of one invite row: a Button and three text labels.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.Button;
import android.widget.TextView;

/**
 * 邀请 item
 *
 */
public class InviteViewHolder extends ViewHolder {

	/**
	 * View-type value 1, pairing with HasJoinedViewHolder's 0.
	 */
	public static final int ITEM_VIEW_TYPE_2 = 1;

	/**
	 * 邀请按钮
	 */
	public Button btn_invite;

	/**
	 * 帮取昵称
	 */
	public TextView tv_name;

	/**
	 * 电话号码
	 */
	public TextView tv_tellNum;
	/**
	 * 置顶标签
	 */
	public TextView tv_title;

}
