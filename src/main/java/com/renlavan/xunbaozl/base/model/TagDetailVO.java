/*
 * Pairs a tag's profile object with its post and favorite counts; the count getters turn null into
 * 0, while getTagVO returns null when unset.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.TagVO;

/**
 * 标签详情
 */
public class TagDetailVO {
	
	private Integer tagPostCount; // int 帖子数
	private Integer tagFavoriteCount; // int 收藏数
	private TagVO tagVO; // 标签资料
	
	/**
	 * For example, a record without a post count reports 0 rather than null.
	 */
	public Integer getTagPostCount() {
		return tagPostCount == null ? 0 : tagPostCount;
	}
	public void setTagPostCount(Integer tagPostCount) {
		this.tagPostCount = tagPostCount;
	}
	public Integer getTagFavoriteCount() {
		return tagFavoriteCount == null ? 0 : tagFavoriteCount;
	}
	public void setTagFavoriteCount(Integer tagFavoriteCount) {
		this.tagFavoriteCount = tagFavoriteCount;
	}
	public TagVO getTagVO() {
		return tagVO;
	}
	public void setTagVO(TagVO tagVO) {
		this.tagVO = tagVO;
	}
	

}
