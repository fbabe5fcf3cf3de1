/*
 * Holds one auction room's details: its posts, room info, deposit, raise-price ranges and current
 * auction status, which getAuctionPostIndex combines to find the position of the post now being
 * auctioned.
 */
package com.renlavan.twbase.bean;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SaleRoomDetailVO implements Serializable{

	//拍卖号
	private String auctionNum;
	
	//所有商品
	private List<PostVO> posts;
	
	//拍卖房详情
	private SaleRoomInfo activityInfo;
	
	//保证金
	private String depositPrice;
	
	//本场拍卖加价幅度
	private List<AuctionRaisePriceRegion> raisePriceRanges;
	
	private ChoicenessAuctionStatusVO currentAuctionStatus;

	public String getAuctionNum() {
		return auctionNum;
	}

	public void setAuctionNum(String auctionNum) {
		this.auctionNum = auctionNum;
	}

	public List<PostVO> getPosts() {
		return posts;
	}

	public void setPosts(List<PostVO> posts) {
		this.posts = posts;
	}

	public SaleRoomInfo getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(SaleRoomInfo activityInfo) {
		this.activityInfo = activityInfo;
	}

	public String getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(String depositPrice) {
		this.depositPrice = depositPrice;
	}

	public List<AuctionRaisePriceRegion> getRaisePriceRanges() {
		return raisePriceRanges;
	}

	public void setRaisePriceRanges(
			List<AuctionRaisePriceRegion> raisePriceRanges) {
		this.raisePriceRanges = raisePriceRanges;
	}

	public ChoicenessAuctionStatusVO getCurrentAuctionStatus() {
		return currentAuctionStatus;
	}

	public void setCurrentAuctionStatus(
			ChoicenessAuctionStatusVO currentAuctionStatus) {
		this.currentAuctionStatus = currentAuctionStatus;
	}

	/*
	 * 当前拍卖商品位置
	 */
	public int getAuctionPostIndex() {
		// A finished auction always maps to position 0, so the post list is not scanned.
		if(currentAuctionStatus.isFinish()) {
			return 0;
		}
		// Returns the index of the first post whose id matches the status post id, e.g. ids [a, b,
		// c] with status post b gives 1; with no match the result falls back to 0.
		for (int i = 0; i < posts.size(); i++) {
			PostVO postVO = ListUtils.getSafeItem(posts, i);
			// A null item ends the scan early with 0, even if a later post would have matched.
			if(postVO == null) {
				return 0;
			}
			if(StringUtils.equals(postVO.getId(), currentAuctionStatus.getPostId())) {
				return i;
			}
		}
		return 0;
	}

	
	
}
