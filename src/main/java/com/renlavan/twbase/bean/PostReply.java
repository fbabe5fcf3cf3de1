/*
 * Read-only comment: its content, creation time text, the commenter's id and their verified type.
 */
package com.renlavan.twbase.bean;

/**
 * 评论
 */
public class PostReply extends IdEntity {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * Kept as text, not a timestamp, so it is shown as received.
	 */
	private String createdAt;
	private String sourceUserId;
	private Integer verifiedType;

	public String getContent() {
		return content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public Integer getVerifiedType() {
		return verifiedType;
	}
}
