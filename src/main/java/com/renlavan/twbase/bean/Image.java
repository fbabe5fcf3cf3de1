/*
 * Image URL together with its width and height.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 图片及其宽高
 */
public class Image implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;
	/**
	 * Boxed, so an unknown size stays null, and unboxing it without a check throws.
	 */
	private Integer width;
	private Integer height;

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}
}
