/*
 * Extends ActivityCollection with posts, a status, view and join counts and a remind flag. The
 * getters for the flag, status and view count turn an unset value into false or 0, while posts and
 * join count come back as stored.
 */
package com.renlavan.twbase.bean;

import java.util.List;

/**
 * 业务模型
 *
 */
public class ActivityCollectionVO extends ActivityCollection {

	private List<PostVO> posts;
	private Integer status;
	private Integer viewCount;
	private Long joinCount;
	private Boolean isBindAuctionRemind;

	public Boolean getIsBindAuctionRemind() {
		return isBindAuctionRemind == null ? false : isBindAuctionRemind;
	}

	public void setIsBindAuctionRemind(Boolean isBindAuctionRemind) {
		this.isBindAuctionRemind = isBindAuctionRemind;
	}

	public List<PostVO> getPosts() {
		return posts;
	}

	public void setPosts(List<PostVO> posts) {
		this.posts = posts;
	}

	public Integer getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getViewCount() {
		return viewCount == null ? 0 : viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	/**
	 * Returns null when unset, unlike the other counts, so callers must check before unboxing.
	 */
	public Long getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(Long joinCount) {
		this.joinCount = joinCount;
	}

}
