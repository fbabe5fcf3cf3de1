/*
 * Extends Tag with display data for a tag: image and link URLs, name, description, linked post and
 * image ids, several counts and a favorited flag. Only getViewCount and getCount replace null with
 * 0; every other getter, including the other counts, returns the raw field, so callers must check
 * for null before unboxing.
 */
package com.renlavan.twbase.bean;

public class TagVO extends Tag {

	/**
	 * Pins the serialization version for this subclass; getSerialVersionUID exposes the same
	 * value.
	 */
	private static final long serialVersionUID = 3195076812742126626L;
	
	private String tagImageUrl;
	
	private String tagUrl;
	
	private Integer highLight;

	//标签名
	private String tagName;

	//标签描述
	private String des;
	
	//贴图id
	private String postImageId;

	private String postId;

	//达人参与数
	private Long joinCount;
	
	//晒货
	private Integer postCount;
	
	//商友讨论数
	private Long praiseCount;
	
	private Integer shareCount;
	
	private Integer favoritesCount;
	
	private String avatarUrl;
	
	/**
	 * Nullable: getFavorited returns null rather than false when unset, unlike the defaulting
	 * Boolean getters in the other classes.
	 */
	private Boolean favorited;
	
	private Integer viewCount;
	
	/**
	 * Read through getCount, which turns null into 0, e.g. an unset count shows as 0.
	 */
	private Integer count;
	
	
	
	public Integer getHighLight() {
		return highLight;
	}

	public void setHighLight(Integer highLight) {
		this.highLight = highLight;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getPostImageId() {
		return postImageId;
	}

	public void setPostImageId(String postImageId) {
		this.postImageId = postImageId;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public void setFavoritesCount(Integer favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public Boolean getFavorited() {
		return favorited;
	}

	public void setFavorited(Boolean favorited) {
		this.favorited = favorited;
	}

	public Integer getViewCount() {
		return viewCount == null ? 0 : viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	public Integer getCount() {
		return count == null ? 0 : count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public Integer getFavoritesCount() {
		return favoritesCount;
	}

	public String getTagImageUrl() {
		return tagImageUrl;
	}

	public void setTagImageUrl(String tagImageUrl) {
		this.tagImageUrl = tagImageUrl;
	}

	public String getTagUrl() {
		return tagUrl;
	}

	public void setTagUrl(String tagUrl) {
		this.tagUrl = tagUrl;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
	
	public Integer getPostCount() {
		return postCount;
	}

	public void setPostCount(Integer postCount) {
		this.postCount = postCount;
	}

	public Long getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(Long joinCount) {
		this.joinCount = joinCount;
	}

	

	/**
	 * Returns a Long while postCount and shareCount are Integer; equals between a Long and an
	 * Integer is always false, so compare numeric values instead.
	 */
	public Long getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Long praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Static accessor returning the private serialVersionUID constant of this class.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
