/*
 * One typed piece of a comment's text; the type decides how name and value are read.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 评论内容的一段。type：1内容(value为文字)、2回复某人、3@某人(name为昵称，value为用户id)、
 * 4#话题(name为标签名，value为标签id)
 */
public class PostReplyContentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing type reads as 0, which matches none of the listed kinds.
	 */
	private int type;
	private String name;
	private String value;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
