/*
 * Holds one entry of a combined-payment record list: order number, user, creation and callback
 * times, amount, status and the order-number type. toString renders the amount, the creation time
 * and a success or failure label as one tab-separated line for display.
 */
package com.renlavan.twbase.bean.payModule;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.BaseModel;
import com.renlavan.twbase.utils.PriceUtils;

/**
 * 用于保存合并支付记录返回的每一条记录
 * 普通交易如果支付成功，只会返回这个
 * fundType = 0
 *
 * 如果是拍卖或者代买 那么普通交易这个只是一部分，拍卖或者代买 会有另外一部分也返回
 */
public class BatchPayRecord extends BaseModel{

    private static final String TAG = BatchPayRecord.class.getSimpleName();

    private String batchPayNum; //订单号
    private String userId;
    private long createdAt;
    private long callBackTime; //支付回调时间
    private int payPrice; //支付金额
    private int status; //状态
    /**
     * BatchOrder.getFunType copies this value into BatchOrder's fund type when it reads the first
     * record.
     */
    private int batchOrderNumType;

    public BatchPayRecord(){

    }

    /**
     * Builds a record locally from a payment outcome. A true payResult sets status to 10 and false
     * sets it to -1, and 10 is the only value getStringResult treats as success.
     */
    public BatchPayRecord(int payPrice,long createdAt, boolean payResult){
        this();
        this.createdAt = createdAt;
        this.payPrice = payPrice;
        this.status = payResult ? 10 : -1;
    }




    public String getBatchPayNum() {
        return batchPayNum;
    }

    public void setBatchPayNum(String batchPayNum) {
        this.batchPayNum = batchPayNum;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCallBackTime() {
        return callBackTime;
    }

    public void setCallBackTime(long callBackTime) {
        this.callBackTime = callBackTime;
    }

    public int getBatchOrderNumType() {
        return batchOrderNumType;
    }

    public void setBatchOrderNumType(int batchOrderNumType) {
        this.batchOrderNumType = batchOrderNumType;
    }

    private String getStringPrice(){
        return PriceUtils.getShowPrice(payPrice);
    }

    private String getStringTime(){
        // createdAt is formatted with a fixed year-month-day hour:minute:second pattern that uses
        // Chinese date unit characters.
        return TimeUtils.getFormatTime("yyyy年MM月dd日 HH:mm:ss",createdAt);
    }

    /**
     * Only status 10 counts as success. Every other value, including 0 from the no-argument
     * constructor, shows the failure label.
     */
    private String getStringResult(){
        return status == 10 ? "支付成功" : "支付失败";
    }

    @Override
    public String toString() {
        return getStringPrice() + "\t" + getStringTime() + "\t" + getStringResult() +"\n";

    }
}
