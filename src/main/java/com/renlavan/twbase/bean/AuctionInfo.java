/*
 * Serializable holder for one auction's bid count, bid list, current status and reply list. Only
 * getBidCount replaces null, with 0, so the lists, the status object and auctionUserNum can all
 * come back null.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业务模型
 *
 */
public class AuctionInfo implements Serializable {

	private Integer bidCount;	//出价数
	private List<PostBidPriceVo> bidList;	//竞拍列表
	private ChoicenessAuctionStatusVO currentAuctionStatus;	//竞拍信息
	private List<PostReplyVO> replyList;	//评论列表
	/**
	 * Kept as a string, not a number, so callers parse it themselves if they need arithmetic.
	 */
	private String auctionUserNum;

	public Integer getBidCount() {
		return bidCount == null ? 0 : bidCount;
	}

	public void setBidCount(Integer bidCount) {
		this.bidCount = bidCount;
	}

	public ChoicenessAuctionStatusVO getCurrentAuctionStatus() {
		return currentAuctionStatus;
	}

	public void setCurrentAuctionStatus(ChoicenessAuctionStatusVO currentAuctionStatus) {
		this.currentAuctionStatus = currentAuctionStatus;
	}

	public List<PostBidPriceVo> getBidList() {
		return bidList;
	}

	public void setBidList(List<PostBidPriceVo> bidList) {
		this.bidList = bidList;
	}

	public List<PostReplyVO> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<PostReplyVO> replyList) {
		this.replyList = replyList;
	}

	public String getAuctionUserNum() {
		return auctionUserNum;
	}

	public void setAuctionUserNum(String auctionUserNum) {
		this.auctionUserNum = auctionUserNum;
	}
}
