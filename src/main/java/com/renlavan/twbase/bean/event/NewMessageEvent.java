package com.renlavan.twbase.bean.event;

import com.renlavan.twbase.bean.NewMsgStatus;

/**
 * 新消息事件
 * <p>
 * <ul>
 * <li>{@link NewMessageEvent#NewMessageEvent(NewMsgStatus)}：构造函数</li>
 * <li>{@link NewMessageEvent#setMsgStatus(NewMsgStatus)}：设置{@link NewMsgStatus}状态</li>
 * </ul>
 *
 */
public class NewMessageEvent {

    /**
     * Holds the status given to the constructor. It stays mutable through setMsgStatus, so every
     * holder of the same event sees any later change.
     */
    private NewMsgStatus msgStatus;

    public NewMsgStatus getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(NewMsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * 构造方法
     *
     * @param msgStatus 新消息状态
     */
    public NewMessageEvent(NewMsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }
}
