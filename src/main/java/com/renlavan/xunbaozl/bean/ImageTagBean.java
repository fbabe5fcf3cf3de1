/*
 * Mutable holder of one image tag's text and numeric type; tagType is 0 until set.
 */
package com.renlavan.xunbaozl.bean;

/**
 * 图片上的标签：文字和类型（1 标签，2 描述）
 */
public class ImageTagBean {
	private String tagText;
	private int tagType;

	public String getTagText() {
		return tagText;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public int getTagType() {
		return tagType;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}
}
