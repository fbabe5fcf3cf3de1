/*
 * Response event for a failed result. Constructors set the response message and, optionally, the
 * inherited identityCode. The no-argument form leaves them null and empty.
 */
package com.renlavan.xunbaozl.event;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

public class FailedEvent extends ResponseEvent {

    public FailedEvent() {
    }

    public FailedEvent(ResponseMessageBean responseMessage) {
        this.responseMessage = responseMessage;
    }


    public FailedEvent(ResponseMessageBean responseMessage,String identifyCode) {
        this.responseMessage = responseMessage;
        this.identityCode = identifyCode;
    }
}
