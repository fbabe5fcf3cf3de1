package com.renlavan.xunbaozl.vo;

import java.io.Serializable;

/**
 * Serializable value holder. All three fields read 0 until set, and nothing here checks that
 * startPrice or minAdd is positive.
 */
public class AuctionVo implements Serializable{

	/**
	 * 最后出价时间
	 */
	private long limitTime;
	
	/**
	 * 投拍价
	 */
	private int startPrice;
	
	/**
	 * 加价幅度
	 */
	private int minAdd;

	/**
	 * @return the limitTime
	 */
	public long getLimitTime() {
		return limitTime;
	}

	/**
	 * @param limitTime the limitTime to set
	 */
	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}

	/**
	 * @return the startPrice
	 */
	public int getStartPrice() {
		return startPrice;
	}

	/**
	 * @param startPrice the startPrice to set
	 */
	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}

	/**
	 * @return the minAdd
	 */
	public int getMinAdd() {
		return minAdd;
	}

	/**
	 * @param minAdd the minAdd to set
	 */
	public void setMinAdd(int minAdd) {
		this.minAdd = minAdd;
	}
	

}
