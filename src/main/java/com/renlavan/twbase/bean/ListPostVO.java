/*
 * Paged posts grouped under one date, with a count text and, for tag detail, the tag itself.
 */
package com.renlavan.twbase.bean;

/**
 * 按日期分组的宝贝；标签详情时带标签
 */
public class ListPostVO extends ListModel<PostVO> {

	private static final long serialVersionUID = 1L;

	private String date;
	/**
	 * A string, not a number, so it is displayed as given.
	 */
	private String count;
	private TagVO item;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public TagVO getItem() {
		return item;
	}
}
