/*
 * Pairs a TagBean with its post and favorite counts; the counts are Strings, so arithmetic on them
 * needs parsing first.
 */
package com.renlavan.xunbaozl.bean;

public class MyLocalCollectDataBean extends BaseBean {
	private TagBean tagVO;// 标签对象
	private String tagPostCount;// 标签帖子数量
	private String tagFavoriteCount;// 标签收藏数量

	public void setTagVO(TagBean tagVO) {
		this.tagVO = tagVO;
	}

	/**
	 * Returns null until setTagVO is called.
	 */
	public TagBean getTagVO() {
		return tagVO;
	}

	public void setTagPostCount(String tagPostCount) {
		this.tagPostCount = tagPostCount;
	}

	public String getTagPostCount() {
		return tagPostCount;
	}

	public void setTagFavoriteCount(String tagFavoriteCount) {
		this.tagFavoriteCount = tagFavoriteCount;
	}

	public String getTagFavoriteCount() {
		return tagFavoriteCount;
	}

}
