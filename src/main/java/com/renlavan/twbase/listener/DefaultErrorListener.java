/*
 * Volley error listener that turns timeout and connectivity failures into a toast, shown only
 * while the shared show-error flag is set.
 */
package com.renlavan.twbase.listener;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.utils.ToastUtil;

public class DefaultErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String alert = null;
        if (volleyError instanceof TimeoutError) {
            alert = "请求超时";
        } else if (volleyError instanceof NoConnectionError) {
            alert = "手机网络不佳，请检查后尝试";
        } else if (volleyError instanceof NetworkError) {
            alert = "手机网络不佳，请检查后尝试";
        } else {
            return;
        }
        if (HttpUtils.isShowError()) {
            ToastUtil.showToast(alert);
            HttpUtils.setShowError(false);
        }
    }
}
