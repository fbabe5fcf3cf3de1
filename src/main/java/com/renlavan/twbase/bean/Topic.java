/*
 * Article summary: ids, title, subtitle, image, update time and view count, all read-only.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 文章
 */
public class Topic implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Held apart from id; nothing in this type relates the two.
	 */
	private String objectId;
	private String title;
	private String subTitle;
	private String imageUrl;
	/**
	 * Boxed like viewCount, so either may be null and needs a check before unboxing.
	 */
	private Long updatedAt;
	private Integer viewCount;

	public String getId() {
		return id;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Long getUpdatedAt() {
		return updatedAt;
	}

	public Integer getViewCount() {
		return viewCount;
	}
}
