/*
 * Fills the bottom row of the inherited user header for the post detail screen: the post's address
 * on the right, hidden when empty, and its formatted creation time on the left.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.userhead.HomeUserHead;
import com.renlavan.twbase.utils.StringUtils;

public class DetailUserHead extends HomeUserHead {

	public DetailUserHead(Context context) {
		super(context);
	}

	public DetailUserHead(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setBottomText(PostVO postVO) {
		if(!StringUtils.isEmpty(postVO.getAddress())){
			tv_bottom_right.setText(postVO.getAddress());
			tv_bottom_right.setVisibility(View.VISIBLE);
		} else {
			tv_bottom_right.setVisibility(View.GONE);
		}
		
		// createdAt is a numeric string; Long.parseLong throws NumberFormatException if it is null
		// or not a whole number.
		tv_bottom_left.setText(TimeUtils.getHomeTime(Long.parseLong(postVO.getCreatedAt())));
		
	}
}
