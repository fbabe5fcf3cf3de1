/*
 * Publish result: the new post's id and how many more posts may be published.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 发布结果
 */
public class ReleasedResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postId;
	private Integer num; // 还可发布的数量

	public String getPostId() {
		return postId;
	}

	public Integer getNum() {
		return num;
	}
}
