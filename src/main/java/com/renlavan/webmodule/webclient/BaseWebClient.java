/*
 * Connects the JavaScript bridge to WebOperationHelper. Once the bridge is set up, the constructor
 * creates the helper and registers a requestData handler, which turns each page message into a
 * WebRequestData and passes it to dealRequest. The first onPageFinished, after the bridge script
 * is injected, sends getReadyJsonParam to the page as the ready notice; setFinishedLoad(false)
 * re-arms this for a reload. Right-button clicks, image selection and app notifications are
 * forwarded to the same helper.
 */
package com.renlavan.webmodule.webclient;

import android.content.Context;

import com.renlavan.webmodule.helper.WebOperationHelper;
import com.renlavan.webmodule.iweb.ICustomWebClient;
import com.renlavan.webmodule.model.WebRequestData;
import com.renlavan.webmodule.webview.BaseWebView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebClient extends WVJBWebViewClient implements ICustomWebClient {
    private static final String TAG = "BaseWebClient";
    private Context mContext;
    private boolean finishedLoad = false;
    private WebOperationHelper operationHelper;

    public BaseWebClient(BaseWebView webView) {
        super(webView);
        init();
    }

    public BaseWebClient(BaseWebView webView, WVJBHandler messageHandler) {
        super(webView, messageHandler);
        init();
    }

    private void init(){
        // init runs after super because webView is assigned in the superclass constructor.
        mContext = webView.getContext();
        operationHelper = new WebOperationHelper(this, mContext);
        registerAllHandler();
    }

    /**
     * 页面就绪时传给webapp的参数
     * @return
     */
    public abstract JSONObject getReadyJsonParam();

    /**
     * 页面首次加载完成时通知webapp
     * @param jsonParam
     */
    @Override
    public void onWebViewReady(JSONObject jsonParam){
        operationHelper.onWebViewReady(jsonParam);
    }

    public void onPageFinished(WebView view, String url){
        // super injects the bridge script first, so the page's bridge exists when the ready notice
        // is sent.
        super.onPageFinished(view, url);

        // finishedLoad limits the ready notice to the first finished load, even though
        // onPageFinished can run again for the same page.
        if(!finishedLoad) {
            onWebViewReady(getReadyJsonParam());
            finishedLoad = true;
        }
    }

    /**
     * 重新加载页面前置为false，页面加载完成时再通知webapp就绪
     */
    public void setFinishedLoad(boolean finishedLoad) {
        this.finishedLoad = finishedLoad;
    }

    /**
     * 注册所有handler
     */
    private void registerAllHandler(){
        registerRequestData();
    }

    /**
     * 在此方法处理本地接收的数据
     */
    private void registerRequestData(){
        //注册方法名为requestData的事件
        registerHandler("requestData", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                //回调数据给到本地，这里是以方法名为requestData的回调作为标记
                JSONObject jsonData = (JSONObject) data;

                // The message is turned back into text for Gson; requestParams is copied
                // separately because Gson skips it.
                WebRequestData webRequestData = WebRequestData.convertObjectFromJson(jsonData.toString());
                try {
                    JSONObject requestParams = jsonData.getJSONObject("requestParams");
                    webRequestData.setRequestParams(requestParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or non-object requestParams becomes an empty object, so
                    // dealRequest gets non-null params; other exceptions thrown here are caught
                    // and logged by the bridge's handleMessage.
                    JSONObject requestParams = new JSONObject();
                    webRequestData.setRequestParams(requestParams);
                }

                //处理请求
                dealRequest(webRequestData);
            }
        });
    }

    /**
     * 处理请求：type 0 服务器请求、1 分享、2 APP方法、3 缓存，由WebOperationHelper处理
     */
    @Override
    public void dealRequest(WebRequestData webRequestData){
        operationHelper.dealRequest(webRequestData);
    }

    public Context getContext(){
        return mContext;
    }

    public WebView getWebView(){
        return webView;
    }

    public WebOperationHelper getOperationHelper() {
        return operationHelper;
    }

    @Override
    public void onRightButtonClick(){
        operationHelper.onRightButtonClick();
    }

    public void onSelectImageClick(){
        operationHelper.onSelectImageClick();
    }

    //通知web刷新
    @Override
    public void notifyWebviewFromApp() {
        operationHelper.notifyWebviewFromApp();
    }

}
