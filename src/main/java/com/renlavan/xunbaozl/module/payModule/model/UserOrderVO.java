/*
 * Adds the post's user id, nickname, picture URL, avatar URL and title to the order bean. These
 * getters return the stored value as is, with no default for null, unlike the inherited count,
 * status and price.
 */
package com.renlavan.xunbaozl.module.payModule.model;

import com.renlavan.twbase.bean.payModule.UserOrder;

public class UserOrderVO extends UserOrder {

	private String postUserId;
	private String postNick;
	private String postImgUrl;
	private String postAvatarUrl;
    private String postTitle;
	public String getPostAvatarUrl() {
		return postAvatarUrl;
	}
	public void setPostAvatarUrl(String postAvatarUrl) {
		this.postAvatarUrl = postAvatarUrl;
	}
	public String getPostImgUrl() {
		return postImgUrl;
	}
	public void setPostImgUrl(String postImgUrl) {
		this.postImgUrl = postImgUrl;
	}
	public String getPostNick() {
		return postNick;
	}
	public void setPostNick(String postNick) {
		this.postNick = postNick;
	}
	public void setPostUserId(String postUserId) {
		this.postUserId = postUserId;
	}
	public String getPostUserId() {
		return postUserId;
	}
	public String getPostTitle() {
		return postTitle;
	}
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}
}
