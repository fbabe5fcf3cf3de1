/*
 * Tag from TagVO extended with the list of posts shown under it.
 */
package com.renlavan.twbase.bean;

import java.util.List;

/**
 * 发现中的标签及其宝贝
 */
public class DiscoveryTagVO extends TagVO {

	private static final long serialVersionUID = 1L;

	private List<PostVO> postList;

	public List<PostVO> getPostList() {
		return postList;
	}
}
