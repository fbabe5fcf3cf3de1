/*
 * Serializable bean for one feed entry: images, a list of involved users, the acting and target
 * users, a message type and content, a tag, a post summary and a creation time. It has no logic,
 * and every getter returns its field as stored, so anything absent comes back null, including the
 * boxed createTime.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.Tag;

import com.renlavan.twbase.bean.PostImageEx;

import java.io.Serializable;
import java.util.List;

/**
 * Feed
 *
 */
public class FeedVo implements Serializable {

	/**
	 * Fixed serialVersionUID, so serialized instances stay readable across builds as long as field
	 * changes remain compatible; changing this value makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = 795237848509983288L;
	/**
	 * feed 图片
	 */
	private List<PostImageEx>	imgs;
	/**
	 * feed 用户
	 */
	private List<SimpleUserInfo> users;
	
	/**
	 * 动态用户
	 */
	private SimpleUserInfo simpleUserInfo;
	
	/**
	 * 目标用户
	 */
	private SimpleUserInfo dstUserInfo;
	/**
	 * 类型
	 */
	private String feedMessageType;
	/**
	 * 内容
	 */
	private String feedMessageContent;
	/**
	 * 标签
	 */
	private Tag tag;
	/**
	 * 帖子
	 */
	private SimplePostVO simplePostVO;
	/**
	 * 创建时间
	 */
	private Long createTime;
	
	
	
	public List<PostImageEx> getImgs() {
		return imgs;
	}
	public void setImgs(List<PostImageEx> imgs) {
		this.imgs = imgs;
	}
	public List<SimpleUserInfo> getUsers() {
		return users;
	}
	public void setUsers(List<SimpleUserInfo> users) {
		this.users = users;
	}
	public SimpleUserInfo getSimpleUserInfo() {
		return simpleUserInfo;
	}
	public void setSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
		this.simpleUserInfo = simpleUserInfo;
	}
	public String getFeedMessageType() {
		return feedMessageType;
	}
	public void setFeedMessageType(String feedMessageType) {
		this.feedMessageType = feedMessageType;
	}
	public String getFeedMessageContent() {
		return feedMessageContent;
	}
	public void setFeedMessageContent(String feedMessageContent) {
		this.feedMessageContent = feedMessageContent;
	}
	public SimplePostVO getSimplePostVO() {
		return simplePostVO;
	}
	public void setSimplePostVO(SimplePostVO simplePostVO) {
		this.simplePostVO = simplePostVO;
	}
	/**
	 * Returns the boxed Long, which is null when unset; unboxing it into a long without a check
	 * throws NullPointerException.
	 */
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public SimpleUserInfo getDstUserInfo() {
		return dstUserInfo;
	}
	public void setDstUserInfo(SimpleUserInfo dstUserInfo) {
		this.dstUserInfo = dstUserInfo;
	}
	public Tag getTag() {
		return tag;
	}
	public void setTag(Tag tag) {
		this.tag = tag;
	}
	
}
