/*
 * Groups the content of a reply: its text, attached images and the users to remind, each held as
 * set with no defaults, so any getter may return null.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

public class SimplePostVO implements Serializable{

	/**
	 * Fixes the serialization version so saved instances stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8318522913907954570L;
	

	/**
	 * 回复内容
	 */
	private String replyContent;
	/**
	 * 图片列表
	 */
	private List<PostImageEx> imgs;
	/**
	 * 提醒列表
	 */
	private List<SimpleUserInfo> remindUserList;

	public List<SimpleUserInfo> getRemindUserList() {
		return remindUserList;
	}

	public void setRemindUserList(List<SimpleUserInfo> remindUserList) {
		this.remindUserList = remindUserList;
	}

	public List<PostImageEx> getImgs() {
		return imgs;
	}

	public void setImgs(List<PostImageEx> imgs) {
		this.imgs = imgs;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
