/*
 * Records a createTag event. setName and setPostId copy only non-empty values into prop, and
 * getParam writes the channel id under channelId and adds date and user id. mtaCreateTagEvent sets
 * both values and then calls mtaEvent.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

public class CreateTagParam extends TWMtaStatistics {
	/**
	 * 标签的名称
	 */
	public static String[] tagNames = { "玉", "翡翠", "紫砂", "松", "蜜蜡", "紫檀", "菩提",
			"手串", "黄" };

	private String name;

	private String postId;

	public CreateTagParam() {
		eventId = "createTag";
	}

	public void setName(String name) {
		if (StringUtils.isEmpty(name)) {
			return;
		}
		this.name = name;
		prop.setProperty("name", this.name);
	}

	public void setPostId(String postId) {
		if (StringUtils.isEmpty(postId)) {
			return;
		}
		this.postId = postId;
		prop.setProperty("postId", this.postId);
	}

	@Override
	public Properties getParam() {
		prop.setProperty("channelId", getChannelId());
		addDate();
		addUserId();
		return prop;
	}

	public void mtaCreateTagEvent(String name, String postId) {
		setName(name);
		setPostId(postId);
		mtaEvent();
	}
}
