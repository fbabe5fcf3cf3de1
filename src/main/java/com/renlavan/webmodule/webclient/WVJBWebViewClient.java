/*
 * Runs a two-way message bridge between Java and page JavaScript. callHandler goes through
 * sendData, which stores a response callback under a fresh id and runs the page's
 * _handleMessageFromApp on the main thread. Text the page sends through WVJBInterface.send moves
 * to the main thread and reaches handleMessage. handleMessage either completes a stored callback
 * (responseId) or calls the handler registered under the name, or the default handler, passing a
 * reply callback. onPageFinished injects the page-side script after each load.
 */
package com.renlavan.webmodule.webclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * WebViewJavascriptBridge：页面与APP之间按名称互相调用handler、带回调的消息通道。
 * 页面经 window.WVJBInterface.send(json) 发消息给APP，APP经 WebViewJavascriptBridge._handleMessageFromApp(json)
 * 发消息给页面；页面加载完成时注入页面一侧的 WebViewJavascriptBridge 对象。
 * 消息：{handlerName, data, callbackId} 为调用，{responseId, responseData} 为回调。
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE = "WVJBInterface";

    /** 页面一侧的桥 */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,def=null;"
            + "function send(m,cb){if(cb){var id='js_'+(uid++);callbacks[id]=cb;m.callbackId=id;}WVJBInterface.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){def=h;},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "_handleMessageFromApp:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:def;if(h)h(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    protected WebView webView;
    private WVJBHandler messageHandler;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
    private long uniqueId = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be on for the bridge; the interface object is exposed to the page under
        // the name WVJBInterface, which the injected script calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MessageInterface(), INTERFACE);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // Null names or handlers are ignored; registering a name again replaces the earlier
        // handler.
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                // Ids use a pre-increment, so the first is objc_cb_1; each callback is removed
                // when its response arrives, so it runs at most once.
                String callbackId = "objc_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            dispatchMessage(message);
        } catch (Exception e) {
            Log.e(TAG, "sendData error.", e);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // JSONObject.quote turns the message text into a quoted JavaScript string literal, which
        // the page side decodes with JSON.parse.
        final String script = "WebViewJavascriptBridge._handleMessageFromApp(" + JSONObject.quote(message.toString()) + ");";
        // WebView calls are made on the main thread, so calls from other threads are posted there.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** 处理页面发来的一条消息：回调或调用 */
    private void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // A message with responseId answers an earlier sendData call; an unknown or already
            // used id is dropped.
            if (message.has("responseId")) {
                WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            WVJBResponseCallback responseCallback;
            // When the page sent a callbackId, replies go back as a responseId message; without
            // one, the handler gets a callback that does nothing, so handlers can always call it.
            if (message.has("callbackId")) {
                final String callbackId = message.getString("callbackId");
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        try {
                            JSONObject response = new JSONObject();
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                            dispatchMessage(response);
                        } catch (Exception e) {
                            Log.e(TAG, "response error.", e);
                        }
                    }
                };
            } else {
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                };
            }
            // A named message uses the registered handler; an unnamed one goes to the default
            // handler from the constructor, which may be null.
            WVJBHandler handler = message.has("handlerName")
                    ? messageHandlers.get(message.getString("handlerName")) : messageHandler;
            if (handler == null) {
                Log.e(TAG, "no handler for message: " + json);
                return;
            }
            handler.request(parse(message.opt("data")), responseCallback);
        } catch (Exception e) {
            Log.e(TAG, "handleMessage error: " + json, e);
        }
    }

    /** 页面的data可能是JSON文本：解析为JSONObject/JSONArray */
    private static Object parse(Object data) {
        // Example: the string " {"a":1} " is trimmed and becomes a JSONObject; "abc" or unparsable
        // text is returned unchanged, and JSONObject.NULL becomes null.
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return new JSONTokener(text).nextValue();
                } catch (Exception e) {
                    return data;
                }
            }
        }
        return data == JSONObject.NULL ? null : data;
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, so ordering with the caller is kept;
        // otherwise posts to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** 页面调用的接口（在JavaBridge线程上），转到主线程处理 */
    public class MessageInterface {
        @JavascriptInterface
        public void send(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // handleMessage, and every handler it calls, therefore run on the main thread
                    // rather than the bridge thread.
                    handleMessage(json);
                }
            });
        }
    }
}
