/*
 * Serializable holder for a reply's text, its attached images and the users reminded in it; the
 * accessors store and return references unchanged, so either list may be null.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.PostImageEx;

import java.io.Serializable;
import java.util.List;

/**
 * @FileName SimplePostVO.java
 * @description 帖子VO
 */
public class SimplePostVO implements Serializable {

	/**
	 * Explicit version id; changing it rejects streams written with the old value.
	 */
	private static final long serialVersionUID = -8318522913907954570L;

	private List<SimpleUserInfo> remindUserList;
	private List<PostImageEx> imgs;
	private String replyContent;
	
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
