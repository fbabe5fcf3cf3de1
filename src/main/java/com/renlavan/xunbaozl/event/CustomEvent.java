package com.renlavan.xunbaozl.event;

/**
 * 用户的自定义事件
 */
public class CustomEvent extends BaseEvent {

}
