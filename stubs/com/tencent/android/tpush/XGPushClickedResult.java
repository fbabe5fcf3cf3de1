/*
 * Stand-in for the Tencent XG push SDK's XGPushClickedResult (com.tencent.android.tpush): a push event
 * with the sender's custom content.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private long msgId;
    private long actionType;

    public long getMsgId() {
        return msgId;
    }

    public long getActionType() {
        return actionType;
    }

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
