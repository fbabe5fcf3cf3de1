/*
 * Holds the views of one post search row, so a recycled row can be refilled without looking up its
 * children again.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.viewholder.ViewHolder;

public class SearchPostViewHolder extends ViewHolder{

    public HeadImage headImage;
	public TextView tvNick;
	public TextView tvDesc;
	public TextView tvComment;
	public TextView tvLike;
	public TextView tvDate;
	public HorizonImageClickableListView horizonImageClickableListView;
	public RelativeLayout rlRight;

}
