/*
 * Pairs a tag with its post and favorite counts; the count getters turn an unset count into 0, so
 * callers can unbox them directly.
 */
package com.renlavan.twbase.bean;

public class TagDetailVO {

	private TagVO tagVO;
	
	private Integer tagPostCount;
	
	private Integer tagFavoriteCount;

	public Integer getTagPostCount() {
		return tagPostCount != null ? tagPostCount : 0;
	}

	public void setTagPostCount(Integer tagPostCount) {
		this.tagPostCount = tagPostCount;
	}

	public Integer getTagFavoriteCount() {
		return tagFavoriteCount != null ? tagFavoriteCount : 0;
	}

	public void setTagFavoriteCount(Integer tagFavoriteCount) {
		this.tagFavoriteCount = tagFavoriteCount;
	}

	/**
	 * May return null; no default is applied.
	 */
	public TagVO getTagVO() {
		return tagVO;
	}

	public void setTagVO(TagVO tagVO) {
		this.tagVO = tagVO;
	}
	
	
	
}
