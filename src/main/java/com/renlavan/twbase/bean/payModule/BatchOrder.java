/*
 * Describes one combined payment: its payment records, total and remaining amounts (the remainder
 * in 分), a title and a fund type that is filled in lazily from the first record.
 */
package com.renlavan.twbase.bean.payModule;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.BaseModel;

import java.util.List;

public class BatchOrder extends BaseModel{

    private static final String TAG = BatchOrder.class.getSimpleName();




    private List<BatchPayRecord> batchPayList;  //支付列表
    private int totalPrice;
    private int remanentPrice; //剩余需要支付的总价格（分）
    private String title; //标题

    /**
     * 0 普通交易
     * 1 为拍卖
     * 2 为代买
     * 是否有拍卖和代买,通过原始订单判断即可
     */
    private int fundType = -1;

    public void setBatchPayList(List<BatchPayRecord> batchPayRecordList) {
        batchPayList = batchPayRecordList;
    }

    public List<BatchPayRecord> getBatchPayList() {
        return batchPayList;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemanentPrice() {
        return remanentPrice;
    }

    public void setRemanentPrice(int remanentPrice) {
        this.remanentPrice = remanentPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * -1 means the type is not yet known. While fundType is 0 or less, it is re-read from the
     * first record's batchOrderNumType on each call. A type of 0 is therefore fetched again next
     * time, while a positive value such as 2 is kept and returned without reading the list again.
     * With a null or empty list the result stays -1.
     */
    public int getFunType(){
        if(fundType <= 0 && batchPayList != null && batchPayList.size()>0){
            BatchPayRecord record = ListUtils.getSafeItem(batchPayList,0);
            if(record != null){
                fundType = record.getBatchOrderNumType();
            }
        }
        return fundType;
    }
}
