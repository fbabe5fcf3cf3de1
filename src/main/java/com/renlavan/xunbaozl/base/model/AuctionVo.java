/*
 * Serializable holder for the settings of a new auction: a file path with its upload token, start
 * and limit times, starting price, minimum raise and delay. It has only getters and setters; times
 * are longs and prices ints, and this class sets no units or ranges for them.
 */
package com.renlavan.xunbaozl.base.model;

import java.io.Serializable;

public class AuctionVo  implements Serializable {

	private String filePath;
	//上传凭证
	private String upToken;
	//开拍时间
	private long startTime;
	//限制时间
	private long limitTime;
	//起拍价
	private int startPrice;
	//最小加价幅度
	private int  minAdd;
	//迟到时间
	private int delay;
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
	
	
}
