package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.PostImageEx;

import com.renlavan.twbase.bean.SimpleUserInfo;
import com.renlavan.twbase.bean.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable. Writing an instance succeeds only if PostImageEx, SimpleUserInfo, SimplePostVO,
 * Tag and the stored list implementations are Serializable as well.
 */
public class FeedVo implements Serializable {

	/**
	 * Changing this value makes FeedVo data serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 795237848509983288L;
	
	/**
	 * 商品
	 */
	private List<PostImageEx> imgs;
	
	/**
	 * 点赞用户
	 */
	private List<SimpleUserInfo> users;

	/**
	 * 当前用户
	 */
	private SimpleUserInfo simpleUserInfo;
	
	/**
	 * Free-form string; no set of allowed values is enforced here.
	 */
	private String feedMessageType;
	
	private String feedMessageContent;
	
	private SimplePostVO simplePostVO;
	
	/**
	 * A Long, not a long, so it is null when unset, and unboxing it then throws
	 * NullPointerException.
	 */
	private Long createTime;
	
	private SimpleUserInfo dstUserInfo;
	
	private Tag tag;

	/**
	 * @return the imgs
	 */
	public List<PostImageEx> getImgs() {
		return imgs;
	}

	/**
	 * @param imgs the imgs to set
	 */
	public void setImgs(List<PostImageEx> imgs) {
		// Stores the caller's list itself, not a copy.
		this.imgs = imgs;
	}

	/**
	 * @return the users
	 */
	public List<SimpleUserInfo> getUsers() {
		return users;
	}

	/**
	 * @param users the users to set
	 */
	public void setUsers(List<SimpleUserInfo> users) {
		this.users = users;
	}

	/**
	 * @return the simpleUserInfo
	 */
	public SimpleUserInfo getSimpleUserInfo() {
		return simpleUserInfo;
	}

	/**
	 * @param simpleUserInfo the simpleUserInfo to set
	 */
	public void setSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
		this.simpleUserInfo = simpleUserInfo;
	}

	/**
	 * @return the feedMessageType
	 */
	public String getFeedMessageType() {
		return feedMessageType;
	}

	/**
	 * @param feedMessageType the feedMessageType to set
	 */
	public void setFeedMessageType(String feedMessageType) {
		this.feedMessageType = feedMessageType;
	}

	/**
	 * @return the feedMessageContent
	 */
	public String getFeedMessageContent() {
		return feedMessageContent;
	}

	/**
	 * @param feedMessageContent the feedMessageContent to set
	 */
	public void setFeedMessageContent(String feedMessageContent) {
		this.feedMessageContent = feedMessageContent;
	}

	/**
	 * @return the simplePostVO
	 */
	public SimplePostVO getSimplePostVO() {
		return simplePostVO;
	}

	/**
	 * @param simplePostVO the simplePostVO to set
	 */
	public void setSimplePostVO(SimplePostVO simplePostVO) {
		this.simplePostVO = simplePostVO;
	}

	/**
	 * @return the createTime
	 */
	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the dstUserInfo
	 */
	public SimpleUserInfo getDstUserInfo() {
		return dstUserInfo;
	}

	/**
	 * @param dstUserInfo the dstUserInfo to set
	 */
	public void setDstUserInfo(SimpleUserInfo dstUserInfo) {
		this.dstUserInfo = dstUserInfo;
	}

	/**
	 * @return the tag
	 */
	public Tag getTag() {
		return tag;
	}

	/**
	 * @param tag the tag to set
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
	}
	
	
}
