/*
 * Holds the settings of one auction as plain primitives, so every field is 0, false or null until
 * set. newAuction builds one from a PostVO: it copies the times, prices and extension period,
 * derives the boutique flag from the auction type and converts the deposit string to an int.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.utils.StringUtils;

import java.io.Serializable;

/**
 * 暂时考虑竞拍的类型
 *
 */
public class AuctionVo implements Serializable {

	private int cashDeposit;
	private boolean isBoutique;
	private String filePath;
	private String upToken;
	private long startTime;
	private long limitTime;
	private int startPrice;
	private int minAdd;
	private int delay;

	public int getCashDeposit() {
		return cashDeposit;
	}
	public void setCashDeposit(int cashDeposit) {
		this.cashDeposit = cashDeposit;
	}
	public boolean isBoutique() {
		return isBoutique;
	}
	public void setBoutique(boolean isBoutique) {
		this.isBoutique = isBoutique;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getUpToken() {
		return upToken;
	}
	public void setUpToken(String upToken) {
		this.upToken = upToken;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getLimitTime() {
		return limitTime;
	}
	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}
	public int getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}


	public int getMinAdd() {
		return minAdd;
	}

	public void setMinAdd(int minAdd) {
		this.minAdd = minAdd;
	}

	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	/**
	 * Returns null for a null post rather than throwing.
	 */
	public static AuctionVo newAuction(PostVO post) {
		if(post==null) {
			return null;
		}
		AuctionVo auction = new AuctionVo();
		// Boutique only when the post's auction type equals 3; any other type gives false.
		auction.setBoutique(post.getAuctionType() == 3);
		// An empty deposit gives 0. Otherwise the string is parsed and integer-divided by 100, so
		// "12345" becomes 123 and "99" becomes 0; a non-numeric string throws
		// NumberFormatException.
		auction.setCashDeposit(StringUtils.isEmpty(post.getCashDeposit()) ? 0:
			Integer.parseInt(post.getCashDeposit())/100);
		auction.setStartTime(post.getStartTime());
		auction.setDelay(post.getBidExtendPeriod());
		auction.setMinAdd(post.getRaisePriceRange());
		auction.setLimitTime(post.getStopTime());
		auction.setStartPrice(post.getStartPrice());
		return auction;
	}
}
