/*
 * Public widget references plus two non-widget slots, so callers must fill both kinds before the
 * holder is usable.
 */
package com.renlavan.xunbaozl.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.usermodule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.ui.MultiCommentButton;
import com.renlavan.xunbaozl.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.ui.TagView;
import com.renlavan.twbase.ui.WordWrapView;

public class HomeViewHolder extends ViewHolder {
	public UserHeaderViewExt userHeaderViewExt;
	public WordWrapView wwv_multi_tips;
	public TWImageBrowerView imageBrowerView;
	public  TextView tv_desc;
	/**
	 * Starts at 0 until set; tagList below stays null until a caller creates the array with its
	 * own length.
	 */
	public int index;
	public TagView[] tagList;
	public MultiCommentButton mb_button;
	public RelativeLayout rl_tag_count;
	public TextView tv_tag_count;
	
}
