/*
 * Caches the views of one tag row; SearchTagBehavior fills llTag and tvTag.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.viewholder.ViewHolder;

public class SearchTagViewHolder extends ViewHolder {

	private static final String TAG = SearchTagViewHolder.class.getSimpleName();
	
	public LinearLayout llTag;
	public TextView tvTag;
	public ImageView ivTag;
	
}
