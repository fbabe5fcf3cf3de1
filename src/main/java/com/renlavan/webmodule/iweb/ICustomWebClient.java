package com.renlavan.webmodule.iweb;

import com.renlavan.webmodule.model.WebRequestData;

import org.json.JSONObject;

/**
 * H5页面与APP交互的处理：页面的requestData请求、右上角按钮、APP通知页面、页面就绪
 */
public interface ICustomWebClient {

    /** 处理页面经桥发来的requestData请求 */
    void dealRequest(WebRequestData webRequestData);

    /** 右上角按钮点击，通知H5 */
    void onRightButtonClick();

    /** 从APP内通知webview */
    void notifyWebviewFromApp();

    /** 通知H5 WebView已就绪 */
    void onWebViewReady(JSONObject jsonParam);
}
