/*
 * Paged list of posts: ListModel fixed to PostVO elements.
 */
package com.renlavan.twbase.bean;

/**
 * 宝贝列表
 */
public class PostListModel extends ListModel<PostVO> {

	private static final long serialVersionUID = 1L;
}
