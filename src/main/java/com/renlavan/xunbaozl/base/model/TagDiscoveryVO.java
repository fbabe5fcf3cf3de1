/*
 * Same shape as the tag detail model but holds a DiscoveryTagVO; the count getters return 0 for
 * null counts, and the tag object is returned as stored.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.DiscoveryTagVO;

/**
 * 标签详情
 */
public class TagDiscoveryVO {
	
	private Integer tagPostCount; // int 帖子数
	private Integer tagFavoriteCount; // int 收藏数
	private DiscoveryTagVO tagVO; // 标签资料
	
	/**
	 * Returns null when no tag object was set; there is no default.
	 */
	public DiscoveryTagVO getTagVO() {
		return tagVO;
	}
	public void setTagVO(DiscoveryTagVO tagVO) {
		this.tagVO = tagVO;
	}
	public Integer getTagPostCount() {
		// Null reads as 0, so a missing count looks the same as an empty tag.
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
	

}
