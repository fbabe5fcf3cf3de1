/*
 * Status of one auction: start and finish flags, countdown values, a bid limit, a deposit flag,
 * the post id and a post status. Only getPostStatus and isWaitAuction add logic; the other Integer
 * getters can return null.
 */
package com.renlavan.twbase.bean;

/**
 *
 * 名品竞拍状态
 *
 */
public class ChoicenessAuctionStatusVO  {

	private boolean isStart;
	private Integer countDownInterval; //倒计时 单位：小时
	private Integer maxCount;	//出价数量
	private Integer startCountDownLimitTime;	//开始倒计时 单位：毫秒
	private boolean neadPaymentDeposit; //需要支付保证金
	private boolean finish;
	private String postId;
	private Integer postStatus;

	public boolean isStart() {
		return isStart;
	}
	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}
	public Integer getCountDownInterval() {
		return countDownInterval;
	}
	public void setCountDownInterval(Integer countDownInterval) {
		this.countDownInterval = countDownInterval;
	}
	public Integer getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(Integer maxCount) {
		this.maxCount = maxCount;
	}
	public Integer getStartCountDownLimitTime() {
		return startCountDownLimitTime;
	}
	public void setStartCountDownLimitTime(Integer startCountDownLimitTime) {
		this.startCountDownLimitTime = startCountDownLimitTime;
	}
	public boolean isNeadPaymentDeposit() {
		return neadPaymentDeposit;
	}
	public void setNeadPaymentDeposit(boolean neadPaymentDeposit) {
		this.neadPaymentDeposit = neadPaymentDeposit;
	}
	public boolean isFinish() {
		return finish;
	}
	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public Integer getPostStatus() {
		// An unset status reads as 0.
		return postStatus==null?0:postStatus;
	}

	public void setPostStatus(Integer postStatus) {
		this.postStatus = postStatus;
	}

	/**
	 * True only for status 0 or 1. A null status gives false here even though getPostStatus
	 * reports it as 0, so the two methods can disagree.
	 */
	public boolean isWaitAuction(){
		return postStatus!=null&&(postStatus==0||postStatus==1);
	}
}
