/*
 * Stand-in for the Tencent XG push SDK's XGPushRegisterResult (com.tencent.android.tpush): the
 * token a registration got.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    public String getToken() {
        return token;
    }
}
