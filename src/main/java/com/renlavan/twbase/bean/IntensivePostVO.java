/*
 * Featured topic: id, title, banner image, display type, a hasMore flag and the posts shown in it.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 精选专题
 */
public class IntensivePostVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String bannerUrl;
	/**
	 * Boxed, so a missing display type is null and must be checked before unboxing.
	 */
	private Integer displayType;
	private boolean hasMore;
	private List<PostVO> postVOs;

	public boolean getHasMore() {
		return hasMore;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public Integer getDisplayType() {
		return displayType;
	}

	public List<PostVO> getPostVOs() {
		return postVOs;
	}
}
