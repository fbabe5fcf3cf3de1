/*
 * Holds one push-message record: an id, create and update timestamps kept as strings, and seven
 * Integer counters. Every getter returns its field unchanged, so a counter absent from the source
 * stays null rather than becoming 0.
 */
package com.renlavan.xunbaozl.base.model;

/**
 * 
 * 推送消息 转换bean
 */
public class PullVO {
	
	/**
	 * Timestamps are kept as strings exactly as received, with no parsing or format check.
	 */
	private String createAt;
	private String id;
	/**
	 * None of these counters has a default; callers must check for null before unboxing or doing
	 * arithmetic.
	 */
	private Integer interested;//	int	关注
	private Integer like;//	int	赞
	private Integer post;//		int	推荐
	private Integer remind;//		int	提醒
	private Integer reply;//		int	回复
	private Integer replyUser;//		int	回复用户
	private Integer searchCertificate;//		int	搜索证书
	private String updatedAt;
	
	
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
