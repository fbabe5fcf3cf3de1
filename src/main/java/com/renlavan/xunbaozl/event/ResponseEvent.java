/*
 * Base event holding a server response message, which stays null until a subclass sets it.
 */
package com.renlavan.xunbaozl.event;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

public class ResponseEvent extends BaseEvent {

    public ResponseMessageBean responseMessage = null;
}
