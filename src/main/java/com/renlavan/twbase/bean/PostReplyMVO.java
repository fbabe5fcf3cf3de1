/*
 * Paged comments for a post: ListModel fixed to PostReplyVO elements.
 */
package com.renlavan.twbase.bean;

/**
 * 宝贝的评论
 */
public class PostReplyMVO extends ListModel<PostReplyVO> {

	private static final long serialVersionUID = 1L;
}
