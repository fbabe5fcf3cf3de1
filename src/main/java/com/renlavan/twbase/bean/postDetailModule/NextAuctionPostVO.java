/*
 * Read-only pointer to the next auction item: its post id, an image URL and a flag telling whether
 * it falls on the current day.
 */
package com.renlavan.twbase.bean.postDetailModule;

import java.io.Serializable;

/**
 * 下一件拍品
 */
public class NextAuctionPostVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postId;
	private String postImgUrl;
	private int currentDay; // 1为当天

	public String getPostId() {
		return postId;
	}

	public String getPostImgUrl() {
		return postImgUrl;
	}

	public int getCurrentDay() {
		return currentDay;
	}
}
