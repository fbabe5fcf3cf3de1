/*
 * Tag drawn on a post image: its id, name, kind, direction, position and the size of the view that
 * position was measured in. Only id and name can be changed.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 图片上的标签，位置相对图片显示区(imgViewW x imgViewH)
 */
public class PostTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tagId;
	private String name;
	private int type; // 1标签 其他为描述
	private int reversal; // 1为反向显示
	/**
	 * Stored as strings and measured against imgViewW by imgViewH; for example x 100 on a 500-wide
	 * view lands at 200 on a 1000-wide one.
	 */
	private String locationX;
	private String locationY;
	/**
	 * Boxed doubles, so a missing view size is null.
	 */
	private Double imgViewW;
	private Double imgViewH;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public int getReversal() {
		return reversal;
	}

	public String getLocationX() {
		return locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public Double getImgViewW() {
		return imgViewW;
	}

	public Double getImgViewH() {
		return imgViewH;
	}
}
