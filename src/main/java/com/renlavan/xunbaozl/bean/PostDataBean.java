/*
 * Serializable record of one post: its identity and timestamps, title and description, author nick
 * and avatar, address, counts, relationship flags and images. The accessors only read or write
 * fields, with no conversion or validation.
 */
package com.renlavan.xunbaozl.bean;

import java.util.ArrayList;
import java.util.List;

public class PostDataBean extends BaseBean {

	/**
	 * Starts as an empty list, so getImgs returns non-null until setImgs is given null.
	 */
	private List<ImgBean> imgs = new ArrayList<ImgBean>();
	private String createdAt;
	/**
	 * Stored separately from imgs; nothing here keeps it equal to imgs.size().
	 */
	private int imgCount;
	private String userId;
	private String title;
	private String id;
	private String archive;
	private String address;
	private String nick;
	private String avatar;
	/**
	 * avatar and avatarUrl are separate fields; setting one leaves the other unchanged.
	 */
	private String avatarUrl;
	/**
	 * The counts here are Strings, unlike LikeOp's Integer count, so they need parsing before any
	 * arithmetic.
	 */
	private String replyCount;
	private String likedUsersCount;
	/**
	 * These flags are Strings as well, so callers test their text rather than a boolean value.
	 */
	private String self;
	private String interested;
	private String beInterested;
	private String channel;
	private String description;
	private String recommended;
	private String updatedAt;
	
	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public String getCreatedAt() {
		return createdAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}
	public String getArchive() {
		return archive;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}
	public String getRecommended() {
		return recommended;
	}

	public void setImgs(List<ImgBean> imgs) {
		// Keeps the caller's list itself, so later changes to that list show through getImgs.
		this.imgs = imgs;
	}
	public List<ImgBean> getImgs() {
		return imgs;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getNick() {
		return nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAvatar() {
		return avatar;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public String getReplyCount() {
		return replyCount;
	}

	public void setLikedUsersCount(String likedUsersCount) {
		this.likedUsersCount = likedUsersCount;
	}
	public String getLikedUsersCount() {
		return likedUsersCount;
	}

	public void setSelf(String self) {
		this.self = self;
	}
	public String getSelf() {
		return self;
	}

	/**
	 * Shares its name with FocusOp's interested property but uses a String type, so this class
	 * cannot implement FocusOp as written.
	 */
	public void setInterested(String interested) {
		this.interested = interested;
	}
	public String getInterested() {
		return interested;
	}

	public void setBeInterested(String beInterested) {
		this.beInterested = beInterested;
	}
	public String getBeInterested() {
		return beInterested;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getChannel() {
		return channel;
	}

	
}
