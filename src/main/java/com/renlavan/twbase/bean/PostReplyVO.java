/*
 * Adds display and bid details to PostReply: the author's name and avatar, target users, content
 * items, verification and vip flags, bid flags and praise data. The getters for praise and bid
 * validity turn nulls into false or 0, while the others return their fields as stored.
 */
package com.renlavan.twbase.bean;

import java.util.List;

public class PostReplyVO extends PostReply{

	private static final long serialVersionUID = 1L;
	private String sourceUserName;//用户名称
	private List<UserModel> targetUsers;//想要联系的朋友
	private String sourceUserAvatar;//用户头像
	/**
	 * Returned as stored by getVerified, so it may be null; getBidPrice behaves the same way.
	 */
	private Boolean verified;//是否认证者
	/**
	 * A primitive boolean, so it is false until set.
	 */
	private boolean vip;
	private List<PostReplyContentVo> objectContent;
	private Boolean bidPrice;//是否是竞价
	private Boolean bidValid;//是否是有效价格
	/**
	 * 出价是否有效
	 */
	private Boolean isBidInvalid;
	private Boolean isPraise;//是否点赞
	private Long praiseCount;//点赞数
	
	public Boolean getBidInvalid() {
		return isBidInvalid;
	}
	public void setBidInvalid(Boolean isBidInvalid) {
		this.isBidInvalid = isBidInvalid;
	}
	public Boolean getIsPraise() {
		// A missing value reads as false, so it can be unboxed directly; getPraiseCount and
		// getBidValid likewise fall back to 0 and false.
		return isPraise==null?false:isPraise;
	}
	public void setIsPraise(Boolean isPraise) {
		this.isPraise = isPraise;
	}
	public Long getPraiseCount() {
		return praiseCount==null?0L:praiseCount;
	}
	public void setPraiseCount(Long praiseCount) {
		this.praiseCount = praiseCount;
	}
	public Boolean getBidValid() {
		return bidValid==null?false:bidValid;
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
	public Boolean getVerified() {
		return verified;
	}
	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	@Override
	public String toString() {
		// Places the inherited content right after the name with no separator, so a name A and
		// content hi print as PostReplyVO{sourceUserName='A'content='hi'}.
		return "PostReplyVO{" +
				"sourceUserName='" + sourceUserName + '\'' +
				"content='" + getContent() + '\'' +
				'}';
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
