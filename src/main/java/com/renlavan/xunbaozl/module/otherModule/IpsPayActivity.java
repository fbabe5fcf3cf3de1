/*
 * Runs one payment-gateway step in a web view. start() serializes an IpsBase to JSON and launches
 * the activity with a type code. initData uses that code to pick a server call in initRequest. On
 * an io thread the server's answer is turned by onIpsRequest into a form POST to the gateway URL.
 * The returned HTML and its session cookie are then handed to the web view, so that the page and
 * the requests it makes afterwards share one session.
 */
package com.renlavan.xunbaozl.module.otherModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.ipspay.IpsBase;
import com.renlavan.twbase.bean.ipspay.IpsTwResponse;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.http.retrofit.ServerApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.webclient.CustomWebChromeClient;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomAllRemoteWebView;
import com.renlavan.webmodule.webview.CustomWebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class IpsPayActivity extends BaseActivity {

    /**
     * Type codes passed as the "type" extra; initRequest maps each to one ServerApi call, and
     * IpsType lists the same set.
     */
    public static final int CREATE_USER             =1;
    public static final int MODIFY                  =2;
    public static final int RECHARGE                =3;
    public static final int ACCOUNT_PAY             =4;
    public static final int CONFIRM_ACCPAY_PAGE     =5;
    public static final int NEET_NOTCONFIRM_PAY     =6;
    public static final int APPLY                   =7;
    public static final int TRD_QUERY               =8;
    public static final int USER_QUERY              =9;
    public static final int VOUCHER_QUERY           =10;
    public static final int ACC_BAL_QUERY           =11;
    public static final int ACC_PAY_QUERY           =12;

    private static final String TAG = IpsPayActivity.class.getSimpleName();
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";

    private int mIpsType;
    private String mParam;

    /**
     * Used synchronously from the io thread in onIpsRequest; only the connect timeout is set, to
     * 30 seconds.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Written on the io thread and read later inside a runOnUiThread runnable.
     */
    private String mBody;
    private String mUserAgent;

    protected CustomWebView mWebView;
    protected CustomWebClient mWebClient;


    private CustomWebChromeClient mWebChromeClient;
    /**
     * Raw Set-Cookie value of the latest gateway response, or null when the header is absent.
     */
    private String mSessionId;

    public static void start(Context context, int ipsType, IpsBase param) {
        String gson = new Gson().toJson(param);
        start(context, ipsType, gson);
    }

    /**
     * The extra keys "type" and "param" must match the ones read in initData.
     */
    private static void start(Context context, int ipsType, String param) {
        Log.d(TAG, "start() called with: " + "context = [" + context + "], ipsType = [" + ipsType + "], param = [" + param + "]");
        Intent starter = new Intent(context, IpsPayActivity.class);
        starter.putExtra("type", ipsType);
        starter.putExtra("param", param);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initLayout creates mWebView, initUI configures it, and initData's async
        // flow ends by loading into it.
        initLayout();
        initUI();
        initData();
    }

    protected void initLayout() {
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView = new CustomAllRemoteWebView(this);
        setContentView(mWebView, ll_param);
    }

    protected void initUI() {
        // Stays visible until a page finishes loading or an error path dismisses it.
        getProgressDialog().show(true);

        mWebChromeClient = new CustomWebChromeClient(this);
        mWebClient = new CustomWebClient(mWebView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressDialog().dismiss();
            }
        };
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Captured so that onIpsRequest can send the gateway the same User-Agent the web view
        // uses.
        mUserAgent = mWebView.getSettings().getUserAgentString();
    }

    private void dismissProgressOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getProgressDialog().dismiss();
            }
        });
    }

    protected void initData() {
        // A missing type defaults to 0, which matches no case, so initRequest returns null and no
        // request is made.
        mIpsType = getIntent().getIntExtra("type",0);
        mParam = getIntent().getStringExtra("param");
        LogUtils.d(TAG,"initData: mIpsType:"+ mIpsType + "mParam:"+ mParam);

        Observable<IpsTwResponse> ipsTwRespObservable = initRequest(mIpsType,mParam);
        if(ipsTwRespObservable != null){
            // Both subscribeOn and observeOn use io, so onNext runs off the main thread. This lets
            // onIpsRequest block on execute(); its UI work goes through runOnUiThread.
            ipsTwRespObservable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<IpsTwResponse>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "onCompleted() called with: " + "");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: e",e);
                            dismissProgressOnUi();
                        }

                        @Override
                        public void onNext(IpsTwResponse ipsTwResponse) {
                            // A null response is ignored without logging and without dismissing
                            // the progress dialog.
                            if (ipsTwResponse != null) {
                                try {
                                    onIpsRequest(ipsTwResponse);
                                } catch (Exception e) {
                                    Log.e(TAG, "initData: error", e);
                                    dismissProgressOnUi();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns the ServerApi observable for the type, or null for an unknown code; the JSON param
     * is passed through unchanged.
     */
    private Observable<IpsTwResponse> initRequest(int ipsType,String param) {
        Log.d(TAG, "initRequest() called with: " + "ipsType = [" + ipsType + "], param = [" + param + "]");
        Observable<IpsTwResponse> observable = null;

        ServerApi serverApi = RetrofitHelper.getApi();
        switch (ipsType){
            case CREATE_USER:
                //创建用户
                observable= serverApi.ipsCreateUser(param);
                break;
            case MODIFY:
                //地址修改
                observable= serverApi.ipsModify(param);
                break;
            case RECHARGE:
                //充值
                observable= serverApi.ipsRecharge(param);
                break;
            case ACCOUNT_PAY:
                //委托交易
                observable= serverApi.ipsAccountPay(param);
                break;
            case CONFIRM_ACCPAY_PAGE:
                //即时交易支付
                observable= serverApi.ipsConfirmAccPayPage(param);
                break;
            case NEET_NOTCONFIRM_PAY:
                //不需要确认的即时交易支付
                observable= serverApi.ipsNeetNotConfirmPay(param);
                break;
            case APPLY:
                //提现
                observable= serverApi.ipsApply(param);
                break;
            case TRD_QUERY:
                //交易查询
                observable= serverApi.ipsTrdQuery(param);
                break;
            case USER_QUERY:
                //用户信息查询
                observable= serverApi.ipsUserQuery(param);
                break;
            case VOUCHER_QUERY:
                //凭证查询
                observable= serverApi.ipsVoucherQuery(param);
                break;
            case ACC_BAL_QUERY:
                //账户余额查询
                observable= serverApi.ipsAccBalQuery(param);
                break;
            case ACC_PAY_QUERY:
                //账户支付状态查询
                observable= serverApi.ipsAccPayQuery(param);
                break;
            default:
                Log.e(TAG, "initRequest: ipsType error.");
                observable = null;
                break;
        }

        return observable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Releases the web view's resources when the activity goes away.
            mWebView.destroy();
        }
    }

    /**
     * Posts the two gateway form fields to requestUrl with the web view's User-Agent and reads the
     * reply as UTF-8. It keeps the Set-Cookie value, copies it into the web view's cookie store,
     * and then loads the reply HTML on the UI thread. Any thrown exception reaches onNext's catch,
     * which dismisses the progress dialog.
     */
    public void onIpsRequest(final IpsTwResponse ipsTwResponse) throws Exception {
        LogUtils.d(TAG, "onIpsRequest() called with: " + "ipsTwResponse = [" + ipsTwResponse + "]");

        RequestBody formBody = new FormBody.Builder()
                .add("argMerCode", ipsTwResponse.getArgMerCode())
                .add("arg3DesXmlPara", ipsTwResponse.getArg3DesXmlPara())
                .build();
        String userAgent = mUserAgent;
        final Request request = new Request.Builder()
                .removeHeader(USER_AGENT_HEADER_NAME) // clear default headers
                .addHeader(USER_AGENT_HEADER_NAME, userAgent) // add webview headers
                .url(ipsTwResponse.getRequestUrl())
                .post(formBody)
                .build();

        Response response = mHttpClient.newCall(request).execute();
        // A non-success status is only logged; the body is still read and loaded.
        if (!response.isSuccessful()) {
            Log.e(TAG, "onIpsRequest: error.");
        }

        // Logs the body object's toString, not its contents; the text is logged after it is read
        // below.
        LogUtils.e(TAG,"onIpsRequest: body:"+response.body().toString());
        // The cookie is taken from the headers before the body is read and closed.
        saveCookies(response);

        try {
            BufferedSource bufferedSource = response.body().source();
            mBody = bufferedSource.readString(Charset.forName("utf-8"));
        } catch (Exception e) {
            LogUtils.e(TAG,"onIpsRequest: e",e);
        } finally {
            // Closing in finally releases the connection even when reading fails; after a failed
            // read mBody keeps its previous value, null on the first call.
            response.body().close();
        }

        LogUtils.e(TAG,"onIpsRequest: body:"+mBody);
        // Synced before loading so that requests the page makes to that URL carry the session
        // cookie; the boolean result is not used here.
        syncCookie(ipsTwResponse.getRequestUrl(), mSessionId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Using requestUrl as the base URL makes relative links and forms in the returned
                // HTML resolve against the gateway address.
                mWebView.loadDataWithBaseURL(ipsTwResponse.getRequestUrl(), mBody, "text/html; charset=UTF-8",null, null);
            }
        });
    }

    /**
     * webView, 如果在当前请求中需要cookie, 并且cookie保存后需要用到对应的cookie.
     * 需要同步cookie到WebView中. 即在请求还未发起之前,就同步.
     * 因此在请求发起之前,就需要同步到WebView中
     * @param cookie
     */
    private boolean syncCookie(String url, String cookie) {
        // True only when the cookie is non-empty and CookieManager then returns a non-empty cookie
        // for the URL.
        boolean result = false;
        LogUtils.d(TAG, "syncCookie() called with: " + "url = [" + url + "]");

        if(!StringUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookie);
            String newCookie = cookieManager.getCookie(url);
            LogUtils.d(TAG, "syncCookie: newCookie set:" + !StringUtils.isEmpty(newCookie));
            if(!StringUtils.isEmpty(newCookie)) {
                result = true;
            }
        }
        return result;
    }

    private void saveCookies(Response response) {
        try {
            // OkHttp's header(name) returns only the last value, so only one cookie is kept when
            // the server sends several Set-Cookie headers.
            mSessionId = response.header("Set-Cookie");
            Log.d(TAG, "saveCookies: sessionId received:" + (mSessionId != null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-retention IntDef over the twelve type codes, for lint checks on annotated int values.
     */
    @IntDef({CREATE_USER
            , MODIFY
            , RECHARGE
            , ACCOUNT_PAY
            , CONFIRM_ACCPAY_PAGE
            , NEET_NOTCONFIRM_PAY
            , APPLY
            , TRD_QUERY
            , USER_QUERY
            , VOUCHER_QUERY
            , ACC_BAL_QUERY
            , ACC_PAY_QUERY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IpsType {
    }
}
