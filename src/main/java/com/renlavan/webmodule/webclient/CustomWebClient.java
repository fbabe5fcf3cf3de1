/*
 * A BaseWebClient whose ready parameters come from the actionArgument string, recording the page's
 * viewName along the way.
 */
package com.renlavan.webmodule.webclient;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.webview.BaseWebView;

import org.json.JSONObject;

/**
 * web的WebVIEWCLIENT
 * 
 */
public class CustomWebClient extends BaseWebClient {
    private String viewName;
    protected String actionArgument; // 上层业务的参数

    /**
     * @param webView
     */
    public CustomWebClient(BaseWebView webView) {
        super(webView);
    }

    /**
     * @param webView
     * @param messageHandler
     */
    public CustomWebClient(BaseWebView webView, WVJBWebViewClient.WVJBHandler messageHandler) {
        super(webView, messageHandler);
    }

    /**
     * @param webView
     * @param actionArgument
     */
    public CustomWebClient(BaseWebView webView, String actionArgument) {
        super(webView);
        this.actionArgument = actionArgument;
    }

    public String getViewName() {
        return viewName;
    }

    @Override
    public JSONObject getReadyJsonParam() {
        JSONObject jsonObject = null;
        // When the conversion gives null, null is sent as the ready parameter and viewName stays
        // unset; only the constructor taking actionArgument sets it.
        jsonObject = StringUtils.convertUrlParamToJson(actionArgument);
        if (jsonObject == null) {
        } else {
            try {
                // getString throws when viewName is absent; the exception is logged and viewName
                // keeps its earlier value.
                viewName = jsonObject.getString("viewName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
