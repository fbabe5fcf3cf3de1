/*
 * Tag entity: an id plus name, avatar image and home page link; only the name can be set.
 */
package com.renlavan.twbase.bean;

/**
 * 标签
 */
public class Tag extends IdEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String avatar;
	private String homePage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getHomePage() {
		return homePage;
	}
}
