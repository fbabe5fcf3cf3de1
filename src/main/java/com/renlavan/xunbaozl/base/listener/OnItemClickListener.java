/*
 * Click callback that receives the tapped item's PostReplyVO.
 */
package com.renlavan.xunbaozl.base.listener;

import com.renlavan.xunbaozl.base.model.PostReplyVO;

public interface OnItemClickListener {
	void onClick(PostReplyVO bean);
}
