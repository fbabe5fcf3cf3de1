/*
 * Payment methods as an enum, where getType returns the Chinese display label and not the constant
 * name.
 */
package com.renlavan.twbase.constant;

/**
 * 功能：支付方式
 *
 */
public enum PayType{

    ALIPAY("支付宝"),
    WECHAT("微信"),
    WALLET("钱包");

    private String mType;

    private PayType(String type){
        this.mType = type;
    }

    public String getType(){
        return this.mType;
    }

}
