package com.renlavan.twbase.bean.event;

/**
 * 应用初始化事件
 */
public class InitAppEvent {

}
