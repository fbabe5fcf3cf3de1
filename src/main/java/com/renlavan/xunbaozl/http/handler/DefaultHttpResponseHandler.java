/*
 * Interprets each Volley response string as the server's message envelope. It parses the body into
 * a ResponseMessageBean and switches the base URL when the server supplies IPs. Code 200 or a
 * missing bean goes to onSuccess, and any other code goes to onFailed. Transport errors and server
 * error codes become toasts, gated by the shared HttpUtils show-error flag, so one toast appears
 * until a later success or a -1 code re-arms it. onFinal runs at the end of every onResponse and
 * onErrorResponse call.
 */
package com.renlavan.xunbaozl.http.handler;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.ResponseUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class DefaultHttpResponseHandler extends HttpResponseHandler {
    
    
    public DefaultHttpResponseHandler() {
        super();
    }

    @Override
    public void onResponse(String jsonString) {
        super.onResponse(jsonString);
        IntegralUtils.showIntegralUpdate(jsonString);
        ResponseMessageBean msgBean = getMsgBean(jsonString);
        if(msgBean != null) {
            dealServerIps(msgBean.serverIps);
        }
        // A 200 code re-arms the show-error flag, so the next error may toast again.
        if(msgBean != null && msgBean.errorCode.intValue() == 200) {
            HttpUtils.setShowError(true);
            // The data may be any object; its toString() is the string subclasses receive and
            // parse.
            if(msgBean.data != null) {
                onSuccess(msgBean.data.toString());
            } else {
                onSuccess(null);
            }
        } else if (null == msgBean) {
            HttpUtils.setShowError(true);
            onSuccess(null);
        } else {
            onFailed(msgBean);
        }
        onFinal();
    }
    
    /**
     * Only the first listed IP is used; when that entry is empty, the base URL is left unchanged.
     */
    private void dealServerIps(List<String> serverIps) {
        String ip = ListUtils.getSafeItem(serverIps,0);
        if(StringUtils.isEmpty(ip)) {
            return;
        }
        UrlConstant.initBaseUrl(ip);
    }

    public abstract void onSuccess(String data);
    
    /**
     * Called once at the end of each response or error callback, so subclasses can reset
     * per-request state here.
     */
    public void onFinal() {
        LogUtils.e("onFinal", "final to execute");
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        // Timeout, no-connection and other network errors each get a message; any other
        // VolleyError only runs onFinal. TimeoutError is tested first because it is not a
        // NetworkError.
        final String alert;
        if (volleyError instanceof TimeoutError){
            alert = "请求超时";
        } else if(volleyError instanceof NoConnectionError) {
            alert = "手机网络不佳，请检查后尝试";
        } else if(volleyError instanceof NetworkError) {
            alert = "手机网络不佳，请检查后尝试";
        } else {
            onFinal();
            return;
        }
        // The toast shows only while the flag is set, and clearing it suppresses repeats until a
        // success re-arms it.
        if(HttpUtils.isShowError()) {
            ToastUtil.showToast(alert);
            HttpUtils.setShowError(false);
        }
        onFinal();
    }
    
    /**
     * Maps server error codes to messages: 401 opens the unauthorized dialog, 301 and 500 report a
     * busy server, 302 and 403 have their own texts, -1 shows the server's moreInfo, and any other
     * code is ignored.
     */
    public void onFailed(ResponseMessageBean msgBean) {
        if(msgBean != null && msgBean.errorCode.intValue() != 200) {
            String alert = "";
            if(msgBean.errorCode.intValue() == 401){
                DialogUtils.alertUserUnauthorized();
                return;
            } else if (msgBean.errorCode.intValue() == 301) {
                alert = "服务器繁忙，请稍后再试";
            }else if(msgBean.errorCode.intValue() == 302) {
                alert =  "此次访问已失效哦";
            }else if(msgBean.errorCode.intValue() == 403) {
                alert =  "接口临时关闭，请稍后再试";
            } else if (msgBean.errorCode.intValue() == 500) {
                alert = "服务器繁忙，请稍后再试";
            } else if(msgBean.errorCode.intValue() == -1) {
                // A -1 code re-arms the flag, so the server-supplied message is shown even if an
                // earlier toast cleared it.
                HttpUtils.setShowError(true);
                if(msgBean.moreInfo != null) {
                    alert =  msgBean.moreInfo.toString();
                }
            } else {
                return;
            }
            final String alertStr = alert;
            // The toast is posted to the UI thread; with no UIHandler registered, nothing is
            // shown.
            UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
            if (uiHandler != null) {
                uiHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag is checked on the UI thread, so among several queued
                            // failures only the first non-empty message toasts.
                            if(HttpUtils.isShowError() && !StringUtils.isEmpty(alertStr)) {
                                ToastUtil.showToast(alertStr);
                                HttpUtils.setShowError(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Returns null when the body is not valid JSON; otherwise it returns whatever ResponseUtils
     * builds from the object.
     */
    protected ResponseMessageBean getMsgBean(String jsonString) {
        ResponseMessageBean bean=null;
        try {
            bean=ResponseUtils.analyseReponse(new JSONObject(jsonString));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
