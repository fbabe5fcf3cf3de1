/*
 * Holds one feed entry as a serializable bean: a type string, text, a post summary, the acting
 * user, a creation time, an optional target user, image and user lists and a tag. Every accessor
 * reads or writes its field directly, with no checks, defaults or copying, so null comes back for
 * anything never set.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

public class FeedVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 795237848509983288L;
	private String  feedMessageType;//feed流类型 EVALUATE 订单评价发布 COMMON 普通页面发帖 FOLLOW_PERSON 关注了某人 LIKE_POST 喜欢了某post
	private String feedMessageContent;//内容
	private SimplePostVO simplePostVO;//帖子内容
	private SimpleUserInfo simpleUserInfo;//用户简要信息
	private Long createTime;//时间
	private  SimpleUserInfo dstUserInfo;//关注对象简要信息（feedMessageType = FOLLOW_PERSON）时候才有，前端要使用这个值时，先判断feedMessageType是否等于FOLLOW_PERSON
	/**
	 * Both list fields start null, and the setters keep the caller's list object itself, so later
	 * changes to that list show through the getters.
	 */
	private List<PostImageEx> imgs;//多图集对应的帖子集列表
	private List<SimpleUserInfo> users;//关注集列表（feedMessageType = FOLLOW_PERSON）时候才有
    private Tag tag;//关注的分组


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
