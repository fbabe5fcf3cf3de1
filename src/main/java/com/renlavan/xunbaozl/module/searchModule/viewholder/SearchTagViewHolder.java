/*
 * Holds public references to a search tag row's text, container and icon for an adapter to bind;
 * none are assigned here.
 */
package com.renlavan.xunbaozl.module.searchModule.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.viewholder.ViewHolder;

public class SearchTagViewHolder extends ViewHolder {

	private static final String TAG = "SearchTagViewHolder";
	
	public TextView tvTag;
	public LinearLayout llTag;
	public ImageView ivTag;
	
}
