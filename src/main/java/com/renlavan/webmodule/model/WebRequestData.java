/*
 * Holds one requestData call from the page. Gson fills type, method and url from the message JSON,
 * and requestParams is set afterwards from the raw JSON object.
 */
package com.renlavan.webmodule.model;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 页面经桥调用requestData时传来的请求：type 0 向服务器请求(url)、1 分享、2 调用APP方法、3 缓存；
 * method 为页面回调时用的方法名，requestParams 为请求参数
 */
public class WebRequestData {

    private int type;
    private String method;
    private String url;
    /** 由调用方从原始JSON中取出设置，不经Gson解析 */
    private transient JSONObject requestParams;

    public static WebRequestData convertObjectFromJson(String json) {
        WebRequestData ret = null;
        try {
            // Gson skips the transient requestParams field; malformed JSON is caught and gives
            // null, so callers must check the result.
            ret = new Gson().fromJson(json, WebRequestData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }
}
