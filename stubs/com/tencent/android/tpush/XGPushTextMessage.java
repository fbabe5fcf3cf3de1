/*
 * Stand-in for the Tencent XG push SDK's XGPushTextMessage (com.tencent.android.tpush): a push event
 * with the sender's custom content.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
