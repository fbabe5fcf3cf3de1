/*
 * Reply with added display data: source user name and avatar, target users, structured content,
 * bid flags, praise count and state, and a verified flag. Only some getters replace null.
 * getIsPraise and getBidValid return false and getPraiseCount returns 0 when unset, while
 * getBidInvalid, getBidPrice and getVerified can return null.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.UserModel;

import com.renlavan.twbase.bean.PostReplyContentVo;

import com.renlavan.twbase.bean.PostReply;

import java.util.List;

public class PostReplyVO extends PostReply {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 源用户昵称
	 */
	private String sourceUserName;
	/**
	 * 回复的用户
	 */
	private List<UserModel> targetUsers;
	/**
	 * 源用户头像
	 */
	private String sourceUserAvatar;
	
	private List<PostReplyContentVo>	objectContent;
	/**
	 * 出价是否有效
	 */
	private Boolean bidValid;
	/**
	 * 是否是报价
	 */
	private Boolean bidPrice;
	
	
	/**
	 * Stored separately from bidValid; setting one does not change the other.
	 */
	private Boolean	isBidInvalid;

	public Boolean getBidInvalid() {
		return isBidInvalid;
	}

	public void setBidInvalid(Boolean bidInvalid) {
		isBidInvalid = bidInvalid;
	}

	/**
	 * Reads the isPraise field declared further down beside praiseCount; unset means false.
	 */
	public Boolean getIsPraise() {
		return isPraise==null ? false : isPraise;
	}

	public void setIsPraise(Boolean isPraise) {
		this.isPraise = isPraise;
	}

	public Long getPraiseCount() {
		// The conditional has type long, so a present value is unboxed and the result boxed again;
		// an unset count gives 0, never null.
		return praiseCount == null ? 0: praiseCount;
	}

	public void setPraiseCount(Long praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Boolean getBidValid() {
		return bidValid == null ? false: bidValid;
	}

	public void setBidValid(Boolean bidValid) {
		this.bidValid = bidValid;
	}

	public List<PostReplyContentVo> getObjectContent() {
		return objectContent;
	}

	public void setObjectContent(List<PostReplyContentVo> objectContent) {
		this.objectContent = objectContent;
	}

	public Boolean getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(Boolean bidPrice) {
		this.bidPrice = bidPrice;
	}

	public String getSourceUserName() {
		return sourceUserName;
	}

	public void setSourceUserName(String sourceUserName) {
		this.sourceUserName = sourceUserName;
	}

	public List<UserModel> getTargetUsers() {
		return targetUsers;
	}

	public void setTargetUsers(List<UserModel> targetUsers) {
		this.targetUsers = targetUsers;
	}

	public String getSourceUserAvatar() {
		return sourceUserAvatar;
	}

	public void setSourceUserAvatar(String sourceUserAvatar) {
		this.sourceUserAvatar = sourceUserAvatar;
	}

	/**
	 * 点赞数
	 */
	private Long praiseCount;
	
	/**
	 * 是否是点赞了
	 */
	private Boolean isPraise;
	
	private Boolean verified;

	public Boolean getVerified() {
		return verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}
	
}
