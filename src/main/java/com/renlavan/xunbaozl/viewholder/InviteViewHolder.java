/*
 * Holds title, name and tv_tellNum TextViews plus an invite Button.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.Button;
import android.widget.TextView;

public class InviteViewHolder extends ViewHolder {
	/**
	 * Value 1, next after HasJoinedViewHolder.ITEM_VIEW_TYPE_1 of 0.
	 */
	public final static int ITEM_VIEW_TYPE_2 = 1;
	
	public TextView tv_title;
	public TextView tv_name;
	public TextView tv_tellNum;
	public Button btn_invite;
	
}
