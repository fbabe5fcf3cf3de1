/*
 * Wraps a Volley error together with the type code of the request it belongs to, for notifying the
 * UI.
 */
package com.renlavan.xunbaozl.event;

import com.android.volley.VolleyError;

/**
 * 错误时向界面的通知
 */
public class ErrorEvent extends BaseEvent{

    public VolleyError error = null;

    public ErrorEvent() {

    }

    public ErrorEvent(VolleyError error,String identifyCode) {
        this.identityCode = identifyCode;
        this.error = error;
    }
}
