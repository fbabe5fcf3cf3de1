/*
 * Paged users who liked a post, adding nothing to ListModel.
 */
package com.renlavan.twbase.bean;

/**
 * 喜欢宝贝的用户
 */
public class PostLikeMVO extends ListModel<UserInfo> {

	private static final long serialVersionUID = 1L;
}
