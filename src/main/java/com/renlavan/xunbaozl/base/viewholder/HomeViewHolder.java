/*
 * Keeps the views of one home feed row: user head, description, image browser, image tags, tag
 * count, comment button and a word-wrapped tag list. The adapter fills these fields once and
 * reuses them when the row is bound again.
 */
package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.ui.userhead.HomeUserHead;
import com.renlavan.usermodule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.base.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.base.ui.TWImageTagView;
import com.renlavan.xunbaozl.module.homeModule.ui.CommentButton;

public class HomeViewHolder {
	public UserHeaderViewExt userHeaderViewExt;
	public HomeUserHead homeUserHead;
	public TextView tv_desc;//原desc

	public TextView tv_tag_count;//帖子的标签数量
	public TWImageBrowerView imageBrowerView;
	public ImageView iv_example_post;
	public RelativeLayout rl_tag_count;
	public TWImageTagView imageTagView;
	public CommentButton mb_button;
	/**
	 * The length of this array is set by whoever fills the holder.
	 */
	public TagView[] tagList;
	public WordWrapView wwv_multi_tips;// 标签
	/**
	 * A plain int the holder's user stores with the row; nothing here sets or reads it.
	 */
	public int index;
}
