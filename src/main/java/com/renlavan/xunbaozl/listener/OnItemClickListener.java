/*
 * Receives the PostReplyVO of the reply item that was tapped.
 */
package com.renlavan.xunbaozl.listener;

import com.renlavan.xunbaozl.vo.PostReplyVO;

/**
 * 点击回复评论
 *
 */
public interface OnItemClickListener {

    public void onClick(PostReplyVO replyVO);

}
