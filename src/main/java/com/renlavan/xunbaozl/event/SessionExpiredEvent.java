package com.renlavan.xunbaozl.event;

/**
 * 服务器会话失效事件
 */
public class SessionExpiredEvent extends BaseEvent {

}
