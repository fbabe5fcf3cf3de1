/*
 * A getter/setter bean that extends BaseBean and pairs a tag with its post and favorite counts,
 * the same three values TagDetailBean holds in public fields. Both counts are Strings, so any
 * numeric use needs parsing.
 */
package com.renlavan.xunbaozl.bean;

public class TagDiscoveryBean extends BaseBean {

	//标签信息
	private TagBean tagVO;
	//标签发布个数
	private String tagPostCount;
	//标签收藏个数
	private String tagFavoriteCount;
	
	
	public TagBean getTagVO() {
		return tagVO;
	}
	public void setTagVO(TagBean tagVO) {
		this.tagVO = tagVO;
	}
	public String getTagPostCount() {
		return tagPostCount;
	}
	public void setTagPostCount(String tagPostCount) {
		this.tagPostCount = tagPostCount;
	}
	public String getTagFavoriteCount() {
		return tagFavoriteCount;
	}
	public void setTagFavoriteCount(String tagFavoriteCount) {
		this.tagFavoriteCount = tagFavoriteCount;
	}
	
}
