/*
 * Bridges requests from a web page to native app actions and sends the answers back through the
 * web client's "responseData" handler. dealRequest reads the request's type and parameters and
 * stores the type, and for types 1 to 3 the method name, in fields. It then branches: type 0
 * forwards the request to the server, 1 shares, 2 dispatches on the "method" key, and 3 reads or
 * writes a named cache. Replies are wrapped by generatorResponseData in an envelope that echoes
 * the method and type, so those fields must be set before a reply is built. The server and payment
 * paths copy both values when they start and use the copies in their later replies. Native events
 * such as the right button or the page becoming ready also push messages to the page through the
 * same handler.
 */
package com.renlavan.webmodule.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ReleaseType;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.callback.callback.BCPayCallBack;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.data.CacheData;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.webmodule.R;
import com.renlavan.webmodule.WebApi;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.webmodule.iweb.ICustomWebClient;
import com.renlavan.webmodule.model.WebRequestData;
import com.renlavan.webmodule.model.WebRequestParam;
import com.renlavan.webmodule.webclient.BaseWebClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one web client and context for its whole life. The method and type fields are overwritten
 * by each request and read whenever a reply envelope is built, so a synchronous reply reflects
 * whichever call set them last.
 */
public class WebOperationHelper implements ICustomWebClient {

    private static final String TAG = "WebOperationHelper";
    private  BaseWebClient mClient;
    /**
     * Type of the latest dealRequest call (0 to 3), echoed in every reply built by the
     * two-argument generatorResponseData.
     */
    private int type;
    private Context mContext;
    /**
     * Method name echoed in replies. It is set by request types 1 to 3 and by the native event
     * callbacks, but not by type 0, which passes its method straight to its async reply.
     */
    private String method;

    public WebOperationHelper(BaseWebClient client,Context context){
        this.mClient = client;
        this.mContext = context;
    }

    /**
     * Single entry point for page requests. The outer catch swallows every exception, so a missing
     * required key (getString and getInt throw JSONException) ends the request with a stack trace
     * and no reply to the page.
     */
    @Override
    public void dealRequest(WebRequestData webRequestData) {
        try {
            JSONObject webRequestParam = webRequestData.getRequestParams();
            type = webRequestData.getType();
            switch (type){
                //向服务器请求数据
                case 0:
                    // The relative URL is joined to the server base URL. The request's own method
                    // and type are passed along so the later success reply carries them even if
                    // newer requests change the fields.
                    dealLocalReuqest(UrlConstant.BASEURL+webRequestData.getUrl(), webRequestParam, webRequestData.getMethod(),type);
                    break;
                //分享
                case 1:
                    this.method = webRequestData.getMethod();
                    // Sharing sends no reply here; only the method field is updated.
                    ShareUtils.shareWithRequestParam(mContext, webRequestParam);
                    break;
                case 2:
                    this.method = webRequestData.getMethod();
                    // The "method" key is required. A name that matches no branch below does
                    // nothing and sends no reply.
                    String stringMethod = webRequestParam.getString("method");
                    if("notfiyAction".equals(stringMethod)){
                        // Forwards the page's "data" object, as a string, to the callback the page
                        // names by its numeric actionId.
                        UIHandler handler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
                        SyncParam param = new SyncParam();
                        param.data = webRequestParam.getJSONObject("data").toString();
                        int actionId =  webRequestParam.getInt("actionId");
                        handler.postCallback(actionId, param);
                    }else if("notifyWebAction".equals(stringMethod)){
                        UIHandler handler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
                        SyncParam param = new SyncParam();
                        // Wraps the whole request in a reply envelope and posts it under a fixed
                        // handler code, so another listener can relay it to its own page.
                        param.data = generatorResponseData(webRequestParam.toString());
                        handler.postCallback(HandlerCode.A_CustomWeb_NotifyWeb, param);
                    }else if("loginUserInfo".equals(stringMethod)){
                        loginUserInfo();
                    }else if("close".equals(stringMethod)){
                        // Finishes whatever activity AppManager reports as current, which need not
                        // be the one held in mContext.
                        AppManager.getInstance().getCurrentActivity().finish();
                    }else if("uploadImage".equals(stringMethod)){
                        uploadImage(webRequestParam);
                    }else if ("jumpChatVC".equals(stringMethod)){
                        toChat(webRequestParam);
                    }else if("protocol".equals(stringMethod)){
                        String url =webRequestParam.getString("url");
                        if(!StringUtils.isEmpty(url)){
                            ActionUtils.notificationAction(mContext, url);
                        }
                    }else if("loadAppImage".equals(stringMethod)){
                        // 根据图片地址获取base64图片数据
                        String url =webRequestParam.getString("url");
                        // Tries the image loader's memory cache first. Only on a miss does
                        // loadImageSync fetch and decode the image, blocking the calling thread
                        // until it finishes.
                        List<Bitmap> imageBitmap = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
                        Bitmap bitmap = ListUtils.getSafeItem(imageBitmap, 0);
                        if(bitmap == null){
                            bitmap = ImageLoader.getInstance().loadImageSync(url);
                        }
                        // The bitmap is encoded to a base64 string and returned to the page as
                        // plain data.
                        String base64Image = ImageUtils.analyseBitmap2String(bitmap);
                        responseData(base64Image);

                    }else if("previewImage".equals(stringMethod)){
                        JSONArray array = webRequestParam.getJSONArray("imgs");
                        // Only the index lookup and the preview launch are guarded here. A missing
                        // "imgs" array has already thrown above and is caught by the outer
                        // handler.
                        try {
                            int index =  webRequestParam.getInt("index");
                            IntentManager.toPreviewPicturesActivity(mContext, ListUtils.fromJsonArray2List(array), index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if("posts".equals(stringMethod)){
                        posts(webRequestParam);
                    }else if("alert".equals(stringMethod)){
                        JSONObject jb = webRequestParam.getJSONObject("data");
                        DialogUtils.showAlertDialog(jb.getString("msgInfo"), mContext, null);
                    }else if("changeNaviBarStyle".equals(stringMethod)){
                        try {
                            // This local type shadows the request-type field, so the reply
                            // envelope is not affected. Value 1 sets the right button text and
                            // redraws the menu, value 2 hides the left control, and both act only
                            // when the context is a CustomWebActivity.
                            int type = webRequestParam.getInt("type");
                            if(type == 1 && mContext instanceof CustomWebActivity){
                                JSONObject jb = webRequestParam.getJSONObject("data");
                                String title = jb.getString("title");
                                ((CustomWebActivity)mContext).setRightBtnText(title);
                                ((CustomWebActivity)mContext).invalidateOptionsMenu();
                            }else if(type == 2 && mContext instanceof CustomWebActivity){
                                ((CustomWebActivity)mContext).hideLeft();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if("popToPointedPage".equals(stringMethod)){
                        try {
                            String viewName = webRequestParam.getString("viewName");
                            // Two view names have dedicated pop routines. Any other name is passed
                            // to popToViewName as given.
                            if("TWPostDetailViewController".equals(viewName)){
                                ActivityUtils.popToDetailActivity();
                            }else if("popToNativeViewController".equals(viewName)){
                                ActivityUtils.popToNativeActivity();
                                // After returning to the native screen, a named callback is posted
                                // with no payload.
                                TWHandler.getInstance().postCallback("SaleRoomActivity_LOAD_AUCTION_NUM", null);
                            }else{
                                ActivityUtils.popToViewName(viewName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if("confirmPay".equals(stringMethod)){
                        JSONObject jb = webRequestParam.getJSONObject("data");
                        // All three keys must be present even though each path uses only some of
                        // them. A non-numeric num makes Integer.parseInt throw, which the outer
                        // catch absorbs.
                        String orderNum = jb.getString("orderNum");
                        String postId = jb.getString("postId");
                        String num = jb.getString("num");
                        if(!StringUtils.isEmpty(orderNum)){
                            IntentManager.toMultiCheckOrderActivity(mContext, orderNum);
                        }else{
                            IntentManager.toMultiCheckOrderActivity(mContext, false, OrderHelper.getShopJson(null, postId, Integer.parseInt(num)));
                        }
                    }else if ("pasteToClipboard".equals(stringMethod)) {
                        pasteToClipboard(webRequestParam);
                    }else if ("onAvatarClick".equals(stringMethod)) {
                        String userId =webRequestParam.getString("userId");
                        IntentManager.toOtherUserActivity(mContext, userId);
                    }else if ("recharge".equals(stringMethod)) {
                        recharge(webRequestParam);
                    }else if("log".equals(stringMethod)){
                        try{
                            // The empty reply lets the page's callback finish after the text is
                            // logged.
                            LogUtils.recordLog(webRequestParam.getString("log"));
                            responseData("");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else if("popToPostPage".equals(stringMethod)){
                        popToPostPage();
                    }else if("appTestConfig".equals(stringMethod)){
                        appTestConfig(webRequestParam);
                    }else if("showLogin".equals(stringMethod)){
                        Log.d(TAG,"dealRequest: showLogin has been requested.");
                        UserUtils.checkUserLogin(mContext);
                    }
                    break;
                case 3:
                    this.method = webRequestData.getMethod();
                    try {
                        // cacheAction "1" stores the "cacheParams" object, "2" reads the entry and
                        // "3" removes it. Actions 1 and 3 reply with the string "true" or "false".
                        // Any other action sends no reply.
                        String cacheName = webRequestParam.getString("cacheName");
                        String cacheAction = webRequestParam.getString("cacheAction");
                        if("1".equals(cacheAction)){
                            JSONObject j = webRequestParam.getJSONObject("cacheParams");
                            boolean stored = CacheData.getInstance().put(cacheName, j);
                            responseData("" + stored);
                        }else if("2".equals(cacheAction)){
                            Object j = CacheData.getInstance().get(cacheName);
                            // Only JSONObject entries are returned. The entry is wrapped in a full
                            // envelope and sent through the JSONObject overload, so the page
                            // receives that envelope unchanged.
                            if(j != null && j instanceof JSONObject){
                                responseData(generatorResponseData(j.toString()));
                            }else{
                                responseData("");
                            }
                        }else if("3".equals(cacheAction)){
                            boolean removed = CacheData.getInstance().remove(cacheName);
                            responseData(""+removed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void pasteToClipboard(JSONObject webRequestParam) {
        // A null parameter object does nothing. A missing "content" key shows the failure toast.
        // Otherwise the toast depends on whether the clipboard reports a primary clip after the
        // text is set.
        LogUtils.d(TAG,"pasteToClipboard()");
        if(webRequestParam != null){
            LogUtils.d(TAG,"webRequestParam:"+webRequestParam.toString());
            try {
                String content = webRequestParam.getString("content");
                // The clipboard service is taken from the application object rather than mContext.
                ClipboardManager clipBoard = (ClipboardManager)RenlaVanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, content);
                // 将ClipData内容放到系统剪贴板里。
                clipBoard.setPrimaryClip(mClipData);
                if(clipBoard.hasPrimaryClip()){
                    ToastUtil.showToast("复制成功");
                }else{
                    ToastUtil.showToast("复制失败");
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "pasteToClipboard() error.", e);
                ToastUtil.showToast("复制失败");
            }
        }
    }

    /**
     * 打开聊天页面，如有商品信息则一并发送
     * @param jsonObject data 中包含聊天对象及可选的商品信息
     */
    private void toChat(JSONObject jsonObject) {
        // userId, nick and avatarUrl are required, and the chat screen opens before any item
        // message is built. The inner catch keeps a failure there, such as a non-numeric price
        // making parseDouble throw, from showing the chat-failure toast once the chat is already
        // open.
        LogUtils.i(TAG, "toChat() called with: jsonObject = [" + jsonObject + "]");
        try {
            UserInfo userInfo = new UserInfo();
            JSONObject jb = jsonObject.getJSONObject("data");
            userInfo.setId(jb.getString("userId"));
            userInfo.setNick(jb.getString("nick"));
            userInfo.setAvatarUrl(jb.getString("avatarUrl"));
            RongCloudUtils.toChat(mContext, userInfo);
            try {
                if(jb.has("itemId")){
                    PostVO postVO = new PostVO();
                    postVO.setUserId(userInfo.getId());
                    String itemId = jb.getString("itemId");
                    postVO.setId(itemId);
                    if(jb.has("title")){
                        String title =jb.getString("title");
                        postVO.setTitle(title);
                    }
                    if(jb.has("price")){
                        String price =jb.getString("price");
                        postVO.setPrice(Double.parseDouble(price));
                    }
                    if(jb.has("imgUrl")){
                        String imgUrl =jb.getString("imgUrl");
                        postVO.setImgUrl(imgUrl);
                    }
                    RongCloudUtils.sendCustomMessage(postVO, null);
                }
            } catch (Exception e1) {
                LogUtils.e(TAG, "toChat: 发送贴子信息失败.", e1);
            }
        } catch (Exception e) {
            ToastUtil.showToast("聊天失败");
            LogUtils.e(TAG, "toChat: e", e);
        }
    }

    /**
     * Keys are read in the order title, money, orderNum, type, and the first missing one stops the
     * reads. For example, a request without "money" leaves orderNum and type null, so no payment
     * starts and the page gets no reply.
     */
    private void recharge(JSONObject mJSONObject){
        String title =null;
        double money =0.0;
        String orderNum=null;
        String type=null;
        try {
            title= mJSONObject.getString("title");
            money = mJSONObject.getDouble("money");
            orderNum = mJSONObject.getString("orderNum");
            type = mJSONObject.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("充值"+money);
        // 元转化为分
        money = Math.round(money * 100);
        // An empty title falls back to the app name. A longer title keeps only its first 15
        // characters.
        if (StringUtils.isEmpty(title)) {
            title = mContext.getString(R.string.app_name);
        } else {
            if (title.length() > 15) {
                title = title.substring(0, 15);
            }
        }
        // Only "ALI" and "WX" start a payment. Any other type, or a missing type or order number,
        // ends silently.
        if(null != type && null != orderNum) {
            if ("ALI".equals(type)) {
                alipayRecharge(title, (int) money, orderNum);
            } else if ("WX".equals(type)) {
                weChatRecharge(title, (int) money, orderNum);
            }
        }

    }

    /**
     * 将beecloud的返回数据处理成h5接收的数据格式
     * @param result beeecloud返回结果
     * @return 包含 code 的 JSON 字符串，成功为 "0"，否则为 "1"
     */
    private String transformData(String result) {
        // Maps the payment result to the page's format: "SUCCESS" gives {"code":"0"} and any other
        // result gives {"code":"1"}.
        String code;
        if (result.equals("SUCCESS")) {
            code = "0";
        } else {
            code = "1";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 支付宝充值
    private void alipayRecharge(String title, int money, String orderNum) {
        // The Handler binds to the looper of the thread calling this method, and the payment
        // callback posts back onto it. method and type are copied now so the reply keeps this
        // request's values.
        final Handler handler = new Handler();
        final String payMethod = method;
        final int payType = type;
        BCPay.getInstance(mContext).reqAliPaymentAsync(title,
            money,                //支付金额，单位分
            orderNum,       //商户订单号
            getOptions(orderNum),     //扩展参数
            new BCPayCallBack(title, money, orderNum, PayType.ALIPAY) {

                @Override
                protected void doneStart(final BCPayResult bcPayResult) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The payment reply uses -1 for imageCount, like the other non-image
                            // replies.
                            callHandler("responseData", generatorResponseData(transformData(bcPayResult.getResult()), -1, payMethod, payType));
                        }
                    });                }
        });
    }

    private HashMap<String, String> getOptions(String orderNum) {
        // The order number is the only extra parameter passed to the payment request.
        HashMap<String, String> mapOptional= new HashMap<String, String>();
        mapOptional.put("orderNum", orderNum);
        return mapOptional;
    }

    // 微信充值
    private void weChatRecharge(String title, int money, String orderNum) {
       // Same flow as alipayRecharge: a Handler on the calling thread, copies of method and type,
       // and a reply built from transformData.
       final Handler handler = new Handler();
       final String payMethod = method;
       final int payType = type;
        BCPay.getInstance(mContext).reqWXPaymentAsync(title,
            money,                //支付金额，单位分
            orderNum,       //商户订单号
            getOptions(orderNum),     //扩展参数
            new BCPayCallBack(title, money, orderNum, PayType.WECHAT) {
            @Override
            protected void doneStart(final BCPayResult bcPayResult) {
                super.doneStart(bcPayResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callHandler("responseData", generatorResponseData(transformData(bcPayResult.getResult()), -1, payMethod, payType));
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the post's goods type and attributes from the "goodsAttr" cache entry, which a page
     * can store through cache action "1".
     */
    private void popToPostPage(){
        LogUtils.d("CustomWebClient","popToPostPage()");
        try{
            // A missing entry gives null here, and the following toString throws. The outer catch
            // only logs it.
            JSONObject jsonObject = (JSONObject)CacheData.getInstance().get("goodsAttr");
            Gson gson = new Gson();
            ReleaseType data = gson.fromJson(jsonObject.toString(), new TypeToken<ReleaseType>() {}.getType());
            ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
            GoodsType goodsType = new GoodsType(data.getGoodsTypeId(), data.getGoodsName());
            releaseService.setGoodsType(goodsType);
            try {
                // A missing "list" is logged separately, so the goods type set just above is kept.
                String json = jsonObject.getJSONArray("list").toString();
                releaseService.setGoodsAttr(json);
            } catch (JSONException jsonE) {
                LogUtils.e("GoodType", "get list error.");
            }
        }catch(Exception e){
            LogUtils.e("GoodsType", "popToPostPage error");
        }finally {
            // Runs even when the cache entry was unusable, so the release screen always opens and
            // the category callback is always posted.
            IntentManager.toReleaseActivity(mContext);
            TWHandler.getInstance().postCallback("AddCategoryItemBar_Set_Category", null);
        }
    }



    /**
     * type 0 reports the current server and web URLs. Any other type saves new ones. A missing or
     * unreadable type counts as 0.
     */
    private void appTestConfig(JSONObject mJSONObject){
        int type = 0;
        String serverUrl = UrlConstant.BASEURL;
        String webUrl = UrlConstant.WEBURL;
        try {
            type = mJSONObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            serverUrl = mJSONObject.getJSONObject("data").getString("serverUrl");
            serverUrl = serverUrl.replace("http://", "");
            webUrl = mJSONObject.getJSONObject("data").getString("webUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (0 == type) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serverUrl", UrlConstant.BASEURL);
                jsonObject.put("webUrl", UrlConstant.WEBURL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseData(jsonObject.toString());
        }else{
            // 只接受APP自己网页域名(UrlConstant.WEBURL)下的页面修改服务器地址
            String pageUrl = mClient.getWebView().getUrl();
            if (pageUrl == null || !pageUrl.startsWith(UrlConstant.WEBURL)) {
                return;
            }
            SharePerferenceHelper.saveString("server_url",serverUrl+"/");
            SharePerferenceHelper.saveString("server_web_url",webUrl+"/");
            responseData("");
        }
    }

    /**
     * Sends the page's request to the server and answers only on success. This method sends
     * nothing to the page on failure.
     */
    private void dealLocalReuqest(String url,Object webRequestParam,final String method,final int type){
        try {
            // The parameters are re-parsed from their string form into a new JSONObject before the
            // call.
            WebApi.loadByWeburlRequst(url, new JSONObject(webRequestParam.toString()), new DefaultHttpResponseHandler(){

                @Override
                public void onSuccess(String data) {
                    callHandler("responseData", generatorResponseData(data, -1, method, type));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入发帖流程（需登录）
     * @param webRequestParam
     */
    private void posts(JSONObject webRequestParam){
        // Does nothing unless the user is logged in. enterType is optional and defaults to 0. Post
        // types other than 0, 1 and 2 are ignored.
        if(UserUtils.checkUserLogin(mContext)){
            try{
                int type = webRequestParam.getInt("type");
                int enterType = 0;
                try {
                    enterType = webRequestParam.getInt("enterType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch(type){
                    case 0:
                        // Type 0 opens the image selector, passing "tagName" when the page
                        // supplies one and 0 otherwise.
                        if(webRequestParam.has("tagName")){
                            IntentManager.toMultiImageSelectorActivity(mContext, webRequestParam.getString("tagName"));
                        }else{
                            IntentManager.toMultiImageSelectorActivity(mContext, 0);
                        }
                        break;
                    case 1:
                        IntentManager.toReleaseActivity(mContext,1, enterType);
                        break;
                    case 2:
                        IntentManager.toReleaseActivity(mContext,2, enterType);
                        break;
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回数据给HTML调用，imageCount 为 -1
     * @param data 返回给HTML的数据
     */
    public void responseData(String data){
        // Every reply sent through these overloads goes to the page's "responseData" handler.
        responseData(data, -1);
    }

    public void responseData(String data, int count){
        JSONObject args = generatorResponseData(data, count);
        LogUtils.e(TAG, "responseData:" + args);
        callHandler("responseData", args);
    }

    public void responseData(JSONObject data){
        callHandler("responseData", data);
    }

    private JSONObject generatorResponseData(String data){
        return generatorResponseData(data, -1);
    }

    /**
     * Builds the reply envelope from the current method and type fields. Data that starts with "{"
     * or "[" is parsed as JSON, and anything else is sent as a string. A null data value leaves
     * out the "data" key.
     */
    private JSONObject generatorResponseData(String data, int count){
        JSONObject j = new JSONObject();
        try {
            j.put("method", method);
            j.put("type", type);
            j.put("errorCode", 200);
            j.put("platform", "Android");
            j.put("version", ApkUtils.getPackageInfo(RenlaVanApplication.getInstance()).versionName);
            if(data != null){
                // A parse failure skips every key put after it. For example, "[1,2" throws, so the
                // envelope has no "data" and no "imageCount".
                if(data.startsWith("{")){
                    j.put("data", new JSONObject(data));
                }else if(data.startsWith("[")){
                    j.put("data", new JSONArray(data));
                }else{
                    j.put("data", data);
                }
            }
            j.put("imageCount", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    // 处理 LocalRequest 方法返回数据
    private JSONObject generatorResponseData(String data, int count, String method, int type){
        // Same envelope, but with method and type given by the caller. This lets asynchronous
        // replies use values captured when their request started.
        JSONObject j = new JSONObject();
        try {
            j.put("method", method);
            j.put("type", type);
            j.put("errorCode", 200);
            j.put("platform", "Android");
            j.put("version", ApkUtils.getPackageInfo(RenlaVanApplication.getInstance()).versionName);
            if(data != null){
                if(data.startsWith("{")){
                    j.put("data", new JSONObject(data));
                }else if(data.startsWith("[")){
                    j.put("data", new JSONArray(data));
                }else{
                    j.put("data", data);
                }
            }
            j.put("imageCount", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    private void loginUserInfo(){
        // Serializes the current user with Gson and returns it. The resulting "{...}" text is
        // parsed back into a JSON object inside the envelope.
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        UserInfo userInfo = userService.getCurrentUser();
        String data = new Gson().toJson(userInfo);
        responseData(data);
    }

    /**
     * 调用图片上传控件
     * @param webRequestParam
     */
    public void uploadImage(JSONObject webRequestParam){
        // type 3 opens the plain image selector. Every other type casts mContext to Activity and
        // passes the parsed parameters with the CUSTOM_WEB code. A missing "type" key does nothing
        // beyond logging.
        LogUtils.d("WebOperationHelper","uploadImage(),requestParam:"+webRequestParam.toString());
        try {
            int type = webRequestParam.getInt("type");
            WebRequestParam webParam = WebRequestParam.convertObjectFromJson(webRequestParam.toString());
            switch(type){
                case 3 :
                    IntentManager.toMultiImageSelectorActivity(mContext, 0);
                    break;
                default:
                    IntentManager.toMultiImageSelectorActivity((Activity)mContext, webParam, Constant.CUSTOM_WEB);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callHandler(String handlerName,Object obj){
        // No callback is passed, so the page's reply to these calls is not handled here.
        mClient.callHandler(handlerName, obj, null);
    }

    /**
     * 右上角按钮点击，通知H5
     */
    @Override
    public void onRightButtonClick() {
        // Setting method first makes the empty reply tell the page which native event happened.
        // The two callbacks below work the same way.
        LogUtils.e(TAG, "onRightButtonClick().");
        this.method = "onRightButtonClick";
        responseData("");
    }

    /**
     * 编辑页工具栏的选图按钮点击，通知H5
     */
    public void onSelectImageClick() {
        // Sends the page an empty reply whose method is "onSelectImageClick".
        this.method = "onSelectImageClick";
        responseData("");
    }

    /**
     * 从APP内通知webview
     */
    @Override
    public void notifyWebviewFromApp() {
        // Sends the page an empty reply whose method is "notifyWebviewFromApp".
        this.method = "notifyWebviewFromApp";
        responseData("");
    }

    /**
     * 通知H5 WebView已就绪
     * @param jsonParam 传给H5的参数，为空时传空对象
     */
    @Override
    public void onWebViewReady(JSONObject jsonParam) {
        // Uses a separate handler name rather than "responseData". A null parameter is sent as an
        // empty object.
        LogUtils.log("CustomAllRemoteWebView", "bridge onWebViewReady");
        if (jsonParam == null) {
            callHandler("onWebViewReady", new JSONObject());
        } else {
            callHandler("onWebViewReady", jsonParam);
        }
    }

    public int getHtmlContentHeight(JSONObject webRequestParam){
        // Returns a height only when the most recent stored method is "getWebContentHeight".
        // Otherwise, or when "data" or "contentHeight" is missing, it returns -1.
        if("getWebContentHeight".equals(method)){
            try {
                return webRequestParam.getJSONObject("data").getInt("contentHeight");
            } catch (JSONException e) {
            }
        }
        return -1;
    }

}
