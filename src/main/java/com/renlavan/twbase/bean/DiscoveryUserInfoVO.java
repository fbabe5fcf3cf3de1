/*
 * User from UserInfo extended with the list of posts shown for that user.
 */
package com.renlavan.twbase.bean;

import java.util.List;

/**
 * 发现中的用户及其宝贝
 */
public class DiscoveryUserInfoVO extends UserInfo {

	private static final long serialVersionUID = 1L;

	private List<PostVO> postList;

	public List<PostVO> getPostList() {
		return postList;
	}
}
