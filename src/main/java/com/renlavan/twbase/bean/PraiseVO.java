/*
 * Paged users who praised a post: ListModel fixed to UserInfo elements.
 */
package com.renlavan.twbase.bean;

/**
 * 点赞的用户列表
 */
public class PraiseVO extends ListModel<UserInfo> {

	private static final long serialVersionUID = 1L;
}
