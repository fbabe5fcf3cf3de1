/*
 * Pairs a discovery tag with its post and favorite counts; both count getters return 0 instead of
 * null when a count was never set.
 */
package com.renlavan.twbase.bean;

public class TagDiscoveryVO {

	private DiscoveryTagVO tagVO;
	
	private Integer tagPostCount;
	
	private Integer tagFavoriteCount;

	/**
	 * Returns the tag as stored, possibly null.
	 */
	public DiscoveryTagVO getTagVO() {
		return tagVO;
	}

	public void setTagVO(DiscoveryTagVO tagVO) {
		this.tagVO = tagVO;
	}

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
	
	
}
