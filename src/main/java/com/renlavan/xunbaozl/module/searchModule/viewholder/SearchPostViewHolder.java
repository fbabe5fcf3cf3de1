/*
 * Holds the views of one post row in search results as public fields for an adapter to fill: the
 * author's nick, avatar, level and identity icons, the description, comment and like counts, the
 * date, a horizontal image list and a right-side container. None of them are assigned here.
 */
package com.renlavan.xunbaozl.module.searchModule.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.base.viewholder.ViewHolder;

public class SearchPostViewHolder extends ViewHolder {

	private static final String TAG = "SearchPostViewHolder";
	
	public TextView tvNick;
	public TextView tvDesc;
	public ImageView iv_identify;
	public TextView tvComment;
	public TextView tvLike;
	public TextView tvDate;
	public HorizonImageClickableListView horizonImageClickableListView;
	public RelativeLayout rlRight;
	public ImageView iv_user;
	public ImageView iv_level;
}
