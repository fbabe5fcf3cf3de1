/*
 * Plain holder for an invite row's name, tv_tellNum text, invite button and title, with view-type
 * constant 1.
 */
package com.renlavan.twbase.viewholder;

import android.widget.Button;
import android.widget.TextView;

public class InviteViewHolder {

	public static final int ITEM_VIEW_TYPE_2 = 1;
	public TextView tv_name;
	public TextView tv_tellNum;
	public Button btn_invite;
	public TextView tv_title;

}
