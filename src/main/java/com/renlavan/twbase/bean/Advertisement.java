/*
 * Read-only ad entry holding an image URL, a target URL and an update time.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String url;
	/**
	 * Primitive long, so a missing value reads as 0 rather than null.
	 */
	private long updatedAt;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}
}
