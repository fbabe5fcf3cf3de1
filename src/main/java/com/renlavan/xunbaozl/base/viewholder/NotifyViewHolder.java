package com.renlavan.xunbaozl.base.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.ui.FocusWidget;

/**
 * 我的通知viewholder
 *
 */
public class NotifyViewHolder extends ViewHolder{
	/**
	 * 头像
	 */
	public ImageView iv_head_image;
	/**
	 * 昵称
	 */
	public TextView tv_nick;
	/**
	 * 地址
	 */
	public TextView tv_address;
	/**
	 * 内容
	 */
	public TextView tv_message;
	/*
	 * 用户宝贝
	 */
	public LinearLayout ll_babys;
	/**
	 * 通知时间
	 */
	public TextView tv_date;
	/**
	 * 关注按钮
	 */
	public FocusWidget iv_toggle;
}
