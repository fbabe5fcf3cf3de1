/*
 * A JavaScript bridge client that carries a web page's "requestData" messages to native code and
 * sends replies back through "responseData". Each request's type selects one of four paths: 0
 * proxies an HTTP call, 1 shares, 2 runs a named native action, and 3 reads or writes CacheData.
 * The method and type fields hold the latest request and are echoed in every reply envelope that
 * generatorResponseData builds. On the first page finish the page gets "onWebViewReady" with
 * subclass parameters, and subclasses handle unknown action names in dealMethod.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.renlavan.xunbaozl.base.app.AppManager;
import com.renlavan.xunbaozl.base.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.xunbaozl.base.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CheckOrderPayActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.webModule.api.WebApi;
import com.renlavan.xunbaozl.module.webModule.model.WebRequestData;
import com.renlavan.xunbaozl.module.webModule.model.WebRequestParam;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.web.data.CacheData;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebClient extends WVJBWebViewClient {
    private static final String TAG = "BaseWebClient";
    /**
     * These fields are overwritten by each dealRequest call and by the event methods further down.
     * A reply sent later, such as an HTTP success, carries whatever values they hold at that
     * moment.
     */
    protected int type;// 接口类型
    protected String method;
    private Context mContext;
    /**
     * Ensures onWebViewReady fires only for the first onPageFinished, even if the page reloads or
     * navigates.
     */
    private boolean finishedLoad = false;

    public BaseWebClient(BaseWebView webView) {
        super(webView);
        init();
    }

    public BaseWebClient(BaseWebView webView, WVJBHandler messageHandler) {
        super(webView, messageHandler);
        init();
    }

    /**
     * Runs from both constructors after the superclass has the view, so the context and the
     * requestData handler are in place before any page loads.
     */
    private void init(){
        mContext = webView.getContext();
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
    private void onWebViewReady(JSONObject jsonParam){
        callHandler("onWebViewReady", jsonParam);
    }

    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);

        if(!finishedLoad) {
            onWebViewReady(getReadyJsonParam());
            finishedLoad = true;
        }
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

                WebRequestData webRequestData = WebRequestData.convertObjectFromJson(jsonData.toString());
                // A missing or non-object "requestParams" is replaced with an empty JSONObject, so
                // dealRequest never sees null params. Lookups on those params then fail inside
                // dealRequest's catch.
                try {
                    JSONObject requestParams = jsonData.getJSONObject("requestParams");
                    webRequestData.setRequestParams(requestParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject requestParams = new JSONObject();
                    webRequestData.setRequestParams(requestParams);
                }

                //处理请求
                dealRequest(webRequestData);
            }
        });
    }

    private void dealRequest(WebRequestData webRequestData){
        try {
            //请求自定义参数
            JSONObject webRequestParam = webRequestData.getRequestParams();

            // Stored before dispatch so that replies built during this request report the same
            // method and type.
            method = webRequestData.getMethod();
            type = webRequestData.getType();

            // Any type other than 0 to 3 is silently ignored, and the page gets no reply.
            switch (type){
                case 0:
                    // The relative url from the request is joined onto UrlConstant.BASEURL.
                    dealLocalReuqest(UrlConstant.BASEURL + webRequestData.getUrl(), webRequestParam);
                    break;
                case 1:
                    ShareUtils.shareWithRequestParam(webView.getContext(), webRequestParam);
                    break;
                case 2:
                    // This local variable shadows the field. Dispatch uses requestParams.method,
                    // while the field keeps the top-level method that goes out in replies.
                    String method = webRequestParam.getString("method");
                    if ("notfiyAction".equals(method)) {
                        UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
                        SyncParam syncParam = new SyncParam();
                        syncParam.data = webRequestParam.getJSONObject("data").toString();
                        int actionId = webRequestParam.getInt("actionId");
                        uiHandler.postCallback(actionId, syncParam);
                    }else if("notifyWebAction".equals(method)){
                        UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
                        SyncParam syncParam = new SyncParam();
                        // The whole params object goes out as the data of a reply envelope, posted
                        // to the UIHandler under a fixed id rather than one taken from the
                        // request.
                        syncParam.data = generatorResponseData(webRequestParam.toString());
                        uiHandler.postCallback(10000001, syncParam);
                    } else if("loginUserInfo".equals(method)) {
                        loginUserInfo();
                    } else if("close".equals(method)) {
                        // Finishes whichever activity AppManager reports as current.
                        AppManager.getInstance().getCurrentActivity().finish();
                    } else if("uploadImage".equals(method)) {
                        uploadImage(webRequestParam);
                    } else if("jumpChatVC".equals(method)) {
                        toChat(webRequestParam);
                    } else if("protocol".equals(method)) {
                        String url = webRequestParam.getString("url");
                        if(!StringUtils.isEmpty(url)) {
                            ActionUtils.notificationAction(webView.getContext(), url);
                        }
                    } else if("loadAppImage".equals(method)) {
                        String url = webRequestParam.getString("url");
                        // The memory cache is checked first. Only when it yields no bitmap is the
                        // image loaded synchronously, which blocks this thread until the load
                        // ends.
                        List<Bitmap> bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(
                                url, ImageLoader.getInstance().getMemoryCache());
                        Bitmap bitmap = ListUtils.getSafeItem(bitmapList, 0);
                        if(bitmap == null) {
                            bitmap = ImageLoader.getInstance().loadImageSync(url);
                        }

                        String base64 = ImageUtils.analyseBitmap2String(bitmap);
                        responseData(base64);

                    } else if("previewImage".equals(method)) {
                        // A missing "imgs" array escapes to the outer catch. A missing "index" is
                        // caught here, and in both cases no preview opens.
                        JSONArray jsonArray = webRequestParam.getJSONArray("imgs");
                        try {
                            int index = webRequestParam.getInt("index");
                            PreviewPicturesActivity.toThisActivity(webView.getContext(),
                                    ListUtils.fromJsonArray2List(jsonArray), index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if("posts".equals(method)) {
                        posts(webRequestParam);
                    } else if("alert".equals(method)) {
                        JSONObject data = webRequestParam.getJSONObject("data");
                        DialogUtils.showAlertDialog(data.getString("msgInfo"), getContext(), null);
                    } else if("changeNaviBarStyle".equals(method)){
                        try{
                            // Type 1 sets the right button text and rebuilds the options menu, and
                            // type 2 hides the left control. Both happen only when the context is
                            // a CustomWebActivity.
                            int type = webRequestParam.getInt("type");
                            if (type == 1 && getContext() instanceof CustomWebActivity){
                                JSONObject data = webRequestParam.getJSONObject("data");
                                String title = data.getString("title");
                                ((CustomWebActivity)getContext()).setRightBtnText(title);
                                ((CustomWebActivity)getContext()).invalidateOptionsMenu();

                            }else if (type == 2 && getContext() instanceof CustomWebActivity){
                                ((CustomWebActivity)getContext()).hideLeft();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else if("popToPointedPage".equals(method)){
                        try{
                            String viewName = webRequestParam.getString("viewName");
                            // This view name goes to a dedicated detail-page pop. Every other name
                            // is passed to popToViewName as it is.
                            if ("TWPostDetailViewController".equals(viewName)){
                                AppManager.getInstance().popToDetailActivity();
                            }else{
                                AppManager.getInstance().popToViewName(viewName);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else if("getWebContentHeight".equals(method)) {
                        try {
                            JSONObject data = webRequestParam.getJSONObject("data");
                            int contentHeight = data.getInt("contentHeight");
                            // Hands the height the page reported to the hook, which does nothing
                            // here and can be overridden. The page is asked for it through
                            // requestWebContentHeight.
                            hasGetWebContentHeight(contentHeight);
                        } catch (JSONException e) {

                        }
                    }else if("confirmPay".equals(method)){
                        JSONObject data = webRequestParam.getJSONObject("data");
                        String orderNum = data.getString("orderNum");
                        String postId = data.getString("postId");
                        String num = data.getString("num");
                        // "num" arrives as a string. A non-numeric value throws
                        // NumberFormatException, which the outer catch swallows, so the pay screen
                        // does not open.
                        CheckOrderPayActivity.toThisActivity(getContext(), postId, Integer.parseInt(num), orderNum);
                    } else if("pasteToClipboard".equals(method)) {
                        pasteToClipboard(webRequestParam);
                    } else {
                        dealMethod(method, webRequestParam);
                    }
                    break;
                case 3:
                    try {
                        String cacheName = webRequestParam.getString("cacheName");
                        String cacheAction = webRequestParam.getString("cacheAction");
                        // cacheAction "1" stores, "2" reads and "3" removes, each replying through
                        // the bridge. Any other value sends nothing back.
                        if("1".equals(cacheAction)) {
                            JSONObject cacheParams = webRequestParam.getJSONObject("cacheParams");
                            boolean success = CacheData.getInstance().put(cacheName, cacheParams);
                            responseData(String.valueOf(success));
                        } else if("2".equals(cacheAction)) {
                            Object obj = CacheData.getInstance().get(cacheName);
                            // Only a stored JSONObject is returned, wrapped in the envelope
                            // through the JSONObject overload. Anything else, including a missing
                            // entry, replies with an empty string.
                            if(obj != null && obj instanceof JSONObject) {
                                responseData(generatorResponseData(obj.toString()));
                            } else {
                                responseData("");
                            }
                        }else if("3".equals(cacheAction)) {
                            boolean success = CacheData.getInstance().remove(cacheName);
                            responseData(String.valueOf(success));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 复制到粘贴板
     * @param webRequestParam
     * {
     *  "content" : "content"
     * }
     */
    private void pasteToClipboard(JSONObject webRequestParam) {
        LogUtils.d(TAG, "pasteToClipboard()");
        // A null params object does nothing, not even a toast.
        if(webRequestParam != null) {
            LogUtils.d(TAG, "webRequestParam:" + webRequestParam.toString());
            try {
                String content = webRequestParam.getString("content");
                ClipboardManager clipboardManager =
                        (ClipboardManager) RenlaVanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText(null, content);

                clipboardManager.setPrimaryClip(clip);

                // Whether a primary clip exists after setting it decides which toast the user
                // sees.
                if (clipboardManager.hasPrimaryClip()) {
                    ToastUtil.showToast("复制成功");
                } else {
                    ToastUtil.showToast("复制失败");
                }

            } catch (JSONException e) {
                LogUtils.e(TAG, "pasteToClipboard() error.", e);
                ToastUtil.showToast("复制失败");
            }
        }
    }

    private void toChat(JSONObject jsonObject) {
        // Missing userId, nick, avatarUrl or data, or a failure inside the chat launch, all end in
        // the failure toast.
        try {
            UserInfo userInfo = new UserInfo();
            JSONObject data = (JSONObject) jsonObject.getJSONObject("data");
            userInfo.setId(data.getString("userId"));
            userInfo.setNick(data.getString("nick"));
            userInfo.setAvatarUrl(data.getString("avatarUrl"));
            RongCloudUtils.toChat(webView.getContext(), userInfo);
        } catch (Exception e) {
            ToastUtil.showToast("聊天失败");
            e.printStackTrace();
        }
    }

    /**
     * 处理需要在本地请求的方法
     * @param url
     * @param webRequestParam
     */
    private void dealLocalReuqest(String url, Object webRequestParam){
        try {
            // The params are re-serialized into a fresh JSONObject. Only onSuccess is overridden,
            // and it forwards the raw response string as the reply data.
            WebApi.loadByWeburlRequst(url, new JSONObject(webRequestParam.toString()), new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    responseData(data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * webapp 需要发布动态时调用的方法
     */
    private void posts(JSONObject webRequestParam){
        // If the user is not logged in, nothing opens and no reply is sent.
        if(!UserUtils.checkUserLogin(getContext())) {
            return;
        }

        try {
            int type = webRequestParam.getInt("type");
            // enterType defaults to 0 when the request leaves it out.
            int enterType = 0;
            try {
                enterType = webRequestParam.getInt("enterType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 0 opens the picker, tagged when "tagName" is present. Type 1 opens the picker,
            // and type 2 opens ReleaseActivity, both with enterType. Other types do nothing.
            switch(type) {
                case 0:
                    if(webRequestParam.has("tagName")) {
                        MultiImageSelectorActivity.toThisActivity(getContext(), webRequestParam.getString("tagName"));
                    } else {
                        MultiImageSelectorActivity.toThisActivity(getContext(), 0);
                    }

                    break;
                case 1:
                    MultiImageSelectorActivity.toThisActivity(getContext(), 1, enterType);
                    break;
                case 2:
                    ReleaseActivity.toThisActivity(getContext(), 2, enterType);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * 其他方法定义处理方法
     * @param method
     * @param webRequestParam
     */
    public abstract void dealMethod(String method, JSONObject webRequestParam);


    /**
     * 回应webapp数据
     * @param data
     */
    public void responseData(String data) {
        // -1 is the default imageCount placed in the envelope.
        responseData(data, -1);
    }

    /**
     * 回应webapp数据
     * @param data
     */
    public void responseData(String data, int imageCount){
        callHandler("responseData", generatorResponseData(data, imageCount));
    }

    public void responseData(JSONObject data) {
        // Sends the object exactly as given, without the method, type or platform envelope.
        callHandler("responseData", data);
    }

    private JSONObject generatorResponseData(String data) {
        return generatorResponseData(data, -1);
    }

    /**
     * Builds the envelope the page expects: method, type, errorCode 200, platform, app version,
     * data and imageCount. The data is parsed by its first character. For example, "{\"a\":1}"
     * becomes an object, "[1]" becomes an array, "abc" stays a string, and null leaves the data
     * key out.
     */
    private JSONObject generatorResponseData(String data, int imageCount){
        JSONObject responseData = new JSONObject();
        try {
            //请求的方法
            responseData.put("method", method);
            //接口类型
            responseData.put("type", type);
            //客户端返回错误码，与web端错误码区分
            responseData.put("errorCode", 200);
            //平台
            responseData.put("platform", "Android");
            //应用版本
            responseData.put("version", AppManager.getInstance().getPackageInfo().versionName);
            if(data != null) {
                if(data.startsWith("{")){
                    responseData.put("data", new JSONObject(data));
                } else if (data.startsWith("[")) {
                    responseData.put("data", new JSONArray(data));
                } else {
                    responseData.put("data", data);
                }
            }

            responseData.put("imageCount", imageCount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * 当前设备用户信息对象
     */
    private void loginUserInfo(){
        UserInfo userInfo = ServiceLocator.GetInstance().getInstance(UserService.class).getCurrentUser();
        // The current user is serialized with Gson, so the reply data is a JSON object, or the
        // string "null" if there is no current user.
        responseData(new Gson().toJson(userInfo));
    }


    public void onRightButtonClick(){
        // Native events reuse the reply channel. method names the event, and the data is an empty
        // string.
        method = "onRightButtonClick";
        responseData("");
    }

    public void onSelectImageClick(){
        method = "onSelectImageClick";
        responseData("");
    }

    //通知web刷新
    public void onReload(Object obj){
        if (obj != null) {
            try {
                // The object goes through Gson and is parsed back into a JSONObject. A null
                // object, or one that serializes to something other than an object, sends nothing.
                callHandler("onReload", new JSONObject(new Gson().toJson(obj)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //获取webview的内容高度
    public void requestWebContentHeight(){
        method = "getWebContentHeight";
        responseData("");
    }
    public void hasGetWebContentHeight(int contentHeight){

    }

    public void uploadImage(JSONObject webRequestParam) {
        LogUtils.d(TAG, "uploadImage(),requestParam:" + webRequestParam.toString());
        try {
            int type = webRequestParam.getInt("type");

            WebRequestParam requestParam = WebRequestParam.convertObjectFromJson(webRequestParam.toString());

            // Type 3 opens the picker in mode 0. Every other type opens it with the parsed params
            // and request code 26. That path casts the context to Activity, so this client must be
            // built on an Activity context.
            switch(type) {
                case 3:
                    MultiImageSelectorActivity.toThisActivity(getContext(), 0);
                    break;
                case 1:
                case 2:
                default:
                    // 选择图片
                    MultiImageSelectorActivity.toThisActivity(
                            (Activity)getContext(),
                            requestParam,
                            26);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
