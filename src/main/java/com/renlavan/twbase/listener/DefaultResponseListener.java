/*
 * Volley string listener that passes every raw response to IntegralUtils for a points-update
 * notice.
 */
package com.renlavan.twbase.listener;

import com.android.volley.Response;
import com.renlavan.twbase.utils.IntegralUtils;

public class DefaultResponseListener implements Response.Listener<String>{
    protected FailedListener failedListener = new DefaultFailedListener();
    @Override
    public void onResponse(String response) {
        IntegralUtils.showIntegralUpdate(response);
    }
}
