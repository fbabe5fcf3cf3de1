/*
 * Stand-in for the Tencent XG push SDK's XGPushShowedResult (com.tencent.android.tpush): a push event
 * with the sender's custom content.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
