/*
 * Response event for a successful result, with constructors that mirror FailedEvent. They set the
 * response message and, optionally, the inherited identityCode, which otherwise stays empty.
 */
package com.renlavan.xunbaozl.event;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

/**
 * 数据Success时向界面的通知
 */
public class SuccessEvent extends ResponseEvent {

    public SuccessEvent() {
    }

    public SuccessEvent(ResponseMessageBean responseMessage) {
        this.responseMessage = responseMessage;
    }


    public SuccessEvent(ResponseMessageBean responseMessage,String identifyCode) {
        this.responseMessage = responseMessage;
        this.identityCode = identifyCode;
    }
}
