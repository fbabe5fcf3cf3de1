/*
 * Holds nullable Integer and String values behind plain getters and setters with no defaults, so
 * unset fields read as null and must be checked before unboxing.
 */
package com.renlavan.twbase.bean;

public class PullVO {
	private String id;
	private Integer interested;
	private Integer like;
	private Integer post;//公告
	private Integer remind;//设置竞拍的提醒
	private Integer reply;
	private Integer replyUser;
	private Integer searchCertificate;
	private String updatedAt;

	/**
	 * createAt and updatedAt stay as String, not Long, so no numeric conversion or null-to-"0"
	 * default happens here.
	 */
	private String createAt;
	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getInterested() {
		return interested;
	}

	public void setInterested(Integer interested) {
		this.interested = interested;
	}

	public Integer getLike() {
		return like;
	}

	public void setLike(Integer like) {
		this.like = like;
	}

	public Integer getPost() {
		return post;
	}

	public void setPost(Integer post) {
		this.post = post;
	}

	public Integer getRemind() {
		return remind;
	}

	public void setRemind(Integer remind) {
		this.remind = remind;
	}

	public Integer getReply() {
		return reply;
	}

	public void setReply(Integer reply) {
		this.reply = reply;
	}

	public Integer getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(Integer replyUser) {
		this.replyUser = replyUser;
	}

	public Integer getSearchCertificate() {
		return searchCertificate;
	}

	public void setSearchCertificate(Integer searchCertificate) {
		this.searchCertificate = searchCertificate;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

}
