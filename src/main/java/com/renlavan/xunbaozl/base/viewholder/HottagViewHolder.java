/*
 * Keeps the two text views of one Hottag row, its name and its count.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.TextView;

public class HottagViewHolder {
	public TextView tv_tag_name;
	public TextView tv_tag_count;
}
