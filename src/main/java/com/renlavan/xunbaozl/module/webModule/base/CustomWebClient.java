/*
 * Handles the bridge calls that a hybrid page sends by method name and answers each one through
 * responseData, inherited from BaseWebClient. dealMethod dispatches coupon list loads, recharge
 * payments, the jump to the release page and server address switching, and it ignores unknown
 * names. recharge converts the page's amount to cents and starts an Alipay or WeChat payment
 * through BCPay, then turns the outcome into a code of 0 or 1 for the page. getReadyJsonParam
 * parses the action argument given at construction and records viewName.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.content.Context;
import android.os.Handler;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.GoodsType;
import com.renlavan.xunbaozl.base.model.ReleaseType;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.common.TWHandler;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.webModule.api.WebApi;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.web.data.CacheData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web的WebVIEWCLIENT
 * 
 */
public class CustomWebClient extends BaseWebClient {
    /**
     * Created on the thread that builds the client; the Alipay callback posts its response through
     * it so the response runs on that thread.
     */
    private Handler handler = new Handler();
    private Context context;
    private String viewName;
    /**
     * Url-style parameter string; it stays null when the one-argument or handler constructor is
     * used.
     */
    protected String actionArgument; // 上层业务的参数

    /**
     * @param webView
     */
    public CustomWebClient(BaseWebView webView) {
        super(webView);
        // The context comes from the view and is used for BCPay.getInstance.
        context = webView.getContext();
    }

    /**
     * @param webView
     * @param messageHandler
     */
    public CustomWebClient(BaseWebView webView, WVJBWebViewClient.WVJBHandler messageHandler) {
        super(webView, messageHandler);
        context = webView.getContext();
    }

    /**
     * @param webView
     * @param actionArgument
     */
    public CustomWebClient(BaseWebView webView, String actionArgument) {
        super(webView);
        context = webView.getContext();
        this.actionArgument = actionArgument;
    }

    public String getViewName() {
        return viewName;
    }

    @Override
    public JSONObject getReadyJsonParam() {
        JSONObject jsonObject = null;
        // Returns the action argument as JSON, or null if the converter yields null; when there is
        // JSON, viewName is stored for getViewName, and a missing key only prints the exception.
        jsonObject = StringUtils.convertUrlParamToJson(actionArgument);
        if (jsonObject == null) {
        } else {
            try {
                viewName = jsonObject.getString("viewName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void dealMethod(String method, JSONObject requestParam) {
        if ("loadCouponList".equals(method)) { // 优惠券列表
            loadCouponList();

        } else if ("loadChooseCouponList".equals(method)) { // 选择优惠券列表
            loadChooseCouponList();
        } else if ("recharge".equals(method)) { // 充值接口
            recharge(requestParam);
        } else if ("popToPostPage".equals(method)) { // 弹出到发表页
            popToPostPage();
        } else if ("appTestConfig".equals(method)) { // 切换服务器接口
            appTestConfig(requestParam);
        }
    }

    /**
     * 加载优惠券列表
     * 
     */
    private void loadCouponList() {
        // Requests with arguments 0 and 12 and passes the raw success body to the page unchanged;
        // on failure, no response is sent from here.
        WebApi.loadCouponsList(0, 12,
            new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    responseData(data);
                }
            });
    }

    private void loadChooseCouponList() {
        // Same flow as loadCouponList, but against the choose-coupon request.
        WebApi.loadChooseCouponsList(0, 12,
            new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    responseData(data);
                }
            });
    }

    /**
     * 充值接口
     * 
     * @param requestParam 参数
     */
    private void recharge(JSONObject requestParam) {
        // Reads title, money, orderNum and type in that order; the first missing key stops the
        // reads, so a missing title also leaves orderNum and type null, and the method returns
        // below.
        String title = null, type = null, orderNum = null;
        double money = 0;
        try {
            title = requestParam.getString("title");
            money = requestParam.getDouble("money");
            orderNum = requestParam.getString("orderNum");
            type = requestParam.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.log("充值" + money);
        // The amount arrives in yuan and BCPay takes fen, so 12.5 becomes 1250; the later int cast
        // drops any fraction of a cent.
        money = 100 * money;
        if (StringUtils.isEmpty(title)) {
            title = "寻宝之旅";
        } else if (title.length() > 15) {
            title = title.substring(0, 15);
        }
        // Without a type or order number, no payment starts and the page gets no response.
        if (type == null || orderNum == null) {
            return;
        }
        // Types other than ALI and WX are ignored and get no response.
        if ("ALI".equals(type)) {
            alipayRecharge(title, (int) money, orderNum);
        } else if ("WX".equals(type)) {
            weChatRecharge(title, (int) money, orderNum);
        }

    }

    @SuppressWarnings("deprecation")
    private String transformData(String result) {
        // Maps the BCPay result to the page's format: SUCCESS gives {"code":"0"}, and CANCEL, FAIL
        // or anything else gives {"code":"1"}.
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

    /**
     * 支付宝充值
     * 
     * @param title
     * @param money
     * @param orderNum
     */
    private void alipayRecharge(String title, Integer money, String orderNum) {
        BCPay.getInstance(context).reqAliPaymentAsync(title, // 订单标题
            money, // 订单价格，单位为分
            orderNum, // 订单流水号(由开发者自行指定)
            getOptions(orderNum), // map对象，可为null
            new BCCallback() { // 支付完成后回调入口
                @Override
                public void done(final BCResult bcResult) {
                    final BCPayResult bcPayResult = (BCPayResult) bcResult; // 支付结果详情可在此获得
                    // The response goes through handler, while the toast switch below runs
                    // directly on the callback's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseData(transformData(bcPayResult.getResult()));
                        }
                    });
                    // Results other than the three listed show no toast.
                    switch (bcPayResult.getResult()) { // 根据返回结果处理相应业务逻辑
                    case "SUCCESS":
                        ToastUtil.showToast("支付成功");
                        break;
                    case "CANCEL":
                        ToastUtil.showToast("取消支付");
                        break;
                    case "FAIL":
                        ToastUtil.showToast("支付失败, " + "原因: " + bcPayResult.getErrMsg() + ", " + // 失败原因
                            bcPayResult.getDetailInfo());
                        break;
                    }
                }
            });
    }

    /**
     * 获取orderNum
     * 
     * @param orderNum
     * @return
     */
    private HashMap<String, String> getOptions(String orderNum) {
        // Sends the order number to BCPay a second time, as optional data under the key orderNum.
        HashMap<String, String> mapOptional = new HashMap<String, String>();
        mapOptional.put("orderNum", orderNum);
        return mapOptional;
    }

    /**
     * 微信充值
     * 
     * @param title
     * @param money
     * @param orderNum
     */
    private void weChatRecharge(String title, Integer money, String orderNum) {
        BCPay.getInstance(context).reqWXPaymentAsync(title, // 订单标题
            money, // 订单价格，单位为分
            orderNum, // 订单流水号(由开发者自行指定)
            getOptions(orderNum), // map对象，可为null
            new BCCallback() { // 支付完成后回调入口
                @Override
                public void done(BCResult bcResult) {
                    final BCPayResult bcPayResult = (BCPayResult) bcResult; // 支付结果详情可在此获得
                    // Here the response is sent directly from the callback, without going through
                    // handler.
                    responseData(transformData(bcPayResult.getResult()));
                    switch (bcPayResult.getResult()) { // 根据返回结果处理相应业务逻辑
                    case "SUCCESS":
                        ToastUtil.showToast("支付成功");
                        break;
                    case "CANCEL":
                        ToastUtil.showToast("取消支付");
                        break;
                    case "FAIL":
                        ToastUtil.showToast("支付失败, " + "原因: " + bcPayResult.getErrMsg() + ", " + // 失败原因
                            bcPayResult.getDetailInfo());
                        break;
                    }
                }
            });
    }

    /**
     * 弹出到发表单品页
     * 
     */
    private void popToPostPage() {
        LogUtils.d("CustomWebClient", "popToPostPage()");
        try {
            // Reads the goodsAttr JSON held in CacheData, maps it to ReleaseType and stores the
            // goods type on ReleaseService; a missing entry or a parse error is caught and logged.
            JSONObject data = (JSONObject) CacheData.getInstance().get("goodsAttr");
            Gson gson = new Gson();
            ReleaseType listData =
                gson.fromJson(data.toString(), new TypeToken<ReleaseType>() {
                }.getType());
            ReleaseService service = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
            service.setGoodsType(new GoodsType(listData.getGoodsTypeId(), listData.getGoodsName()));
            try {
                // A missing list array skips only the attributes; the goods type set above is
                // kept.
                String attr = data.getJSONArray("list").toString();
                service.setGoodsAttr(attr);
            } catch (JSONException e) {
                LogUtils.e("GoodType", "get list error");
            }
        } catch (Exception e) {
            LogUtils.e("GoodsType", "popToPostPage error");
        } finally {
            // Runs whether or not the data steps succeeded, so the release page always opens and
            // the category callback is always posted.
            ReleaseActivity.toThisActivity(webView.getContext());
            TWHandler handler = ServiceLocator.GetInstance().getInstance(TWHandler.class);
            handler.postCallback("AddCategoryItemBar_Set_Category", null);
        }
    }

    /**
     * 切换服务器地址，type为0时返回当前地址
     * 
     * @param requestParam
     */
    private void appTestConfig(JSONObject requestParam) {
        // The defaults are the current constants, so missing fields keep them. Type 0 reports the
        // current addresses; any other type saves the supplied ones.
        int type = 0;
        String serverUrl = UrlConstant.BASEURL;
        String webUrl = UrlConstant.WEBURL;
        try {
            type = requestParam.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            serverUrl = requestParam.getJSONObject("data").getString("serverUrl");
            serverUrl = serverUrl.replace("http://", "");
            webUrl = requestParam.getJSONObject("data").getString("webUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serverUrl", UrlConstant.BASEURL);
                jsonObject.put("webUrl", UrlConstant.WEBURL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseData(jsonObject.toString());
        } else {
            // 只接受APP自己网页域名(UrlConstant.WEBURL)下的页面修改服务器地址
            String pageUrl = webView.getUrl();
            // Saves only when the current page lies under UrlConstant.WEBURL; otherwise the method
            // returns without any response.
            if (pageUrl == null || !pageUrl.startsWith(UrlConstant.WEBURL)) {
                return;
            }
            // Only the preferences change; UrlConstant is not touched here, so a later type 0
            // query still reports the old constants.
            SharePerferenceHelper.saveString("server_url", serverUrl + "/");
            SharePerferenceHelper.saveString("server_web_url", webUrl + "/");
            // An empty string confirms the save to the page.
            responseData("");
        }
    }
}
