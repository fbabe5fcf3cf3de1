/*
 * Releases a handled ResponseEvent's payload by nulling the message's data, error and moreInfo,
 * then the message itself, and then asks the JVM to collect.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.xunbaozl.event.ResponseEvent;

/**
 * 回收管理类
 */
public class GCUtils {

    /**
     * 清理ResponseEvent
     *
     * @param response
     */
    public static void gcResponseEvent(ResponseEvent response) {
        // response and its responseMessage must be non-null, and afterwards responseMessage is
        // null, so the event's message must not be read again.
        response.responseMessage.data = null;
        response.responseMessage.error = null;
        response.responseMessage.moreInfo = null;
        response.responseMessage = null;
        // System.gc only requests a collection, and the JVM may ignore it.
        System.gc();
    }
}
