/*
 * Five nullable flags that mark which message categories have new items: friend activity, interest
 * or bid offers, official notices, comments and likes. As Boolean objects, each reads null when
 * unset, which is distinct from false, so callers that test one in a condition must guard against
 * unboxing null.
 */
package com.renlavan.xunbaozl.base.model;

import java.io.Serializable;

/**
 * 新消息的状态值
 *	"friendMoments":false,//朋友动态
	"interested":false,//感兴趣
	"official":false,//官方通知
	"comment":false,//评论
	"like":false//赞
	
 */
public class NewMsgStatus implements Serializable {
    
	/**
	 * 朋友动态
	 */
	private Boolean friendMoments;
	
	/**
	 * 感兴趣  竞拍报价
	 */
	private Boolean interested;
	
	/**
	 * 官方通知
	 */
	private Boolean official;
	
	/**
	 * 评论
	 */
	private Boolean comment;
	
	
	/**
	 * 赞
	 */
	private Boolean like;

	/**
	 * Returns the field as stored, with no fallback to false.
	 */
	public Boolean getComment() {
		return comment;
	}

	public void setComment(Boolean comment) {
		this.comment = comment;
	}

	public Boolean getFriendMoments() {
		return friendMoments;
	}

	public void setFriendMoments(Boolean friendMoments) {
		this.friendMoments = friendMoments;
	}

	public Boolean getInterested() {
		return interested;
	}

	public void setInterested(Boolean interested) {
		this.interested = interested;
	}

	public Boolean getLike() {
		return like;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public Boolean getOfficial() {
		return official;
	}

	public void setOfficial(Boolean official) {
		this.official = official;
	}

	
}
