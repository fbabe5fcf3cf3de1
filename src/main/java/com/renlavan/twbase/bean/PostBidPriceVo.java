/*
 * Describes one bid on a post together with the post's counts, image, bid deadline, the next
 * auction and its replies. Several getters turn nulls into 0, and the validity flag has two pairs
 * of accessors.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.bean.postDetailModule.NextAuctionPostVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostBidPriceVo implements Serializable {

	private String userId; // 竞价用户id
	private String nick; // 竞价用户昵称
	private String avatarUrl; // 竞价用户头像
	private Integer price; // 竞价价格
	private Long createdAt; // 竞价时间
	private String auctionNum;//藏品编号
	private String postImgUrl;//帖子图片
	private Long bidLimitTime;//竞价截止时间
	private NextAuctionPostVO nextAuctionPost;//下一场帖子信息
	private int viewCount;//帖子浏览量
	private int bidCount;//帖子竞价量
	private int replyCount;//帖子回复量
	/**
	 * Starts true, so a bid counts as valid until set otherwise; isValid/setValid and
	 * getIsValid/setIsValid both read and write this one field, so changes through either pair
	 * show through the other.
	 */
	private boolean isValid = true;//是否真实竞价
	/**
	 * A separate Boolean wrapper with no default; its getter returns null when unset.
	 */
	private Boolean isBidInvalid;
	/**
	 * Starts as an empty list so it can be iterated at once, but setReplyList stores whatever it
	 * is given, null included.
	 */
	private List<PostReplyVO> replyList = new ArrayList<PostReplyVO>();
	
	public Boolean getBidInvalid() {
		return isBidInvalid;
	}
	public void setBidInvalid(Boolean bidInvalid) {
		this.isBidInvalid = bidInvalid;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean valid) {
		this.isValid = valid;
	}
	public String getAuctionNum() {
		return auctionNum;
	}
	public void setAuctionNum(String auctionNum) {
		this.auctionNum = auctionNum;
	}
	public String getPostImgUrl() {
		return postImgUrl;
	}
	public void setPostImgUrl(String postImgUrl) {
		this.postImgUrl = postImgUrl;
	}
	/**
	 * Returned as stored, so null when unset, unlike getCreatedAt, which falls back to 0.
	 */
	public Long getBidLimitTime() {
		return bidLimitTime;
	}
	public void setBidLimitTime(Long bidLimitTime) {
		this.bidLimitTime = bidLimitTime;
	}
	public NextAuctionPostVO getNextAuctionPost() {
		return nextAuctionPost;
	}
	public void setNextAuctionPost(NextAuctionPostVO nextAuctionPost) {
		this.nextAuctionPost = nextAuctionPost;
	}
	/**
	 * The three counts are ints, so each reads 0 when never set.
	 */
	public int getViewCount() {
		return viewCount;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public int getBidCount() {
		return bidCount;
	}
	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public boolean getIsValid() {
		return isValid;
	}
	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public List<PostReplyVO> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<PostReplyVO> replyList) {
		this.replyList = replyList;
	}
	public Long getCreatedAt() {
		return createdAt==null?0L:createdAt;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public Integer getPrice() {
		// A missing price reads as 0, so callers can unbox it straight into an int.
		return price==null?0:price;
	}
	public void setPrice(Integer price) {
		this.price = price;
	}
}
