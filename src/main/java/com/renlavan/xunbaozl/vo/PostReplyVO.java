/*
 * Reply record that adds to PostReply the reply's content items, a bid flag, the author's name and
 * avatar, a verified flag and mentioned users. Every accessor is a plain field read or write.
 */
package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.PostReplyContentVo;

import com.renlavan.twbase.bean.PostReply;
import com.renlavan.twbase.bean.UserModel;

import java.util.List;

/**
 * 从帖子数据库中获取的评论
 * 
 */
public class PostReplyVO extends PostReply {
	private static final long serialVersionUID = 1L;
	/*帖子内容*/     
	private List<PostReplyContentVo> objectContent;
	
	/*竞价类型的评论 true*/
	private Boolean  bidPrice ;
	
	/*评论者的昵称*/
	private String sourceUserName;
	
	/*评论者的头像*/
	private String sourceUserAvatar;
	
	/*是否是认证用户的评论 true:是认证*/
	private Boolean  verified;
	
	/*@的用户*/
	private List<UserModel>  targetUsers;

	/**
	 * The list is stored and returned by reference, so changes made through either side are
	 * shared.
	 */
	public List<PostReplyContentVo> getObjectContent() {
		return objectContent;
	}

	public void setObjectContent(List<PostReplyContentVo> objectContent) {
		this.objectContent = objectContent;
	}

	/**
	 * A Boolean wrapper that is null until set, so unboxing it straight into a boolean throws
	 * NullPointerException; getVerified below behaves the same.
	 */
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
	
	
}
