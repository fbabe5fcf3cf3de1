/*
 * Hosts one hybrid web page in a toolbar screen, built as a local, remote or combined view
 * according to the type passed in the launch intent. toThisActivity packs the type, url and action
 * argument into extras. initUI reads them back, builds the matching BaseWebView subclass with a
 * CustomWebClient and adds it to the root layout. afterInit then loads the url when the network is
 * up. The url-style action argument also supplies the toolbar title and an optional right menu
 * button. Data coming back to the page, whether from other screens through onActivityResult or
 * from the UI handler under id 10000001, goes into webClient.responseData.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的web页面
 * 
 */
public class CustomWebActivity extends ToolbarActivity implements ISynCallback {

    public static final String TAG = "CustomWebActivity";
    /**
     * 自定义webVIEW的类型
     * 
     */
    public static enum CustomWebType implements Serializable {
        /**
         * Selects which BaseWebView subclass initUI builds; LOCAL skips initOtherView, so for that
         * type no title, right button or suffix setting is read from the action argument.
         */
        LOCAL, REMOTE, ALLREMOTE
    }

    protected LinearLayout ll_root; // 根控件
    private CustomWebType customWebType; // 自定义webVIEW的类型
    protected CustomWebClient webClient; // web的client
    private BaseWebChromeClient webChromeClient; // web的chromeclient
    /**
     * Right button text from the rightButton key; when it is non-empty it takes priority over
     * rightBtnType in onPrepareOptionsMenu.
     */
    private String rightBtnText;
    /**
     * Right button kind from the rightButtonType key, where 1 shows the share menu; it stays 0
     * when rightButton is present, because that key is then not read.
     */
    private int rightBtnType;

    /**
     * 获取业务的WebClient
     */
    public CustomWebClient getWebClient() {
        return webClient;
    }

    /**
     * 自定义的webview
     */
    protected BaseWebView cw_view;
    private String url;
    private String actionArgument;

    /**
     * 去到自定义webview的activity
     * 
     * @param context 环境
     * @param type 类型
     * @param url url地址
     */
    public static void toThisActivity(Context context, CustomWebType type, String url) {
        toThisActivity(context, type, url, null);
    }

    /**
     * 去到自定义web的activity
     * 
     * @param context 环境
     * @param type 类型
     * @param url url参数
     * @param actionArgument 上层业务参数
     */
    public static void toThisActivity(Context context, CustomWebType type, String url,
        String actionArgument) {
        // These three extra keys must match the ones read in initUI; a null type is allowed and
        // becomes REMOTE there.
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.putExtra("CUSTOMWEBTYPE", type);
        intent.putExtra("url", url);
        intent.putExtra("ACTIONARGUMENT", actionArgument);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_custom_web);
        // Registers for UI-handler callbacks with id 10000001, which arrive in onSynCalled;
        // onDestroy removes the registration using the same id.
        uiHandler.registerCallback(CustomWebActivity.this, 10000001);
    }

    /**
     * 初始化界面显示
     * 
     */
    @Override
    public void initUI() {
        // The dialog stays up until onPageFinished in the client installed by one of the init
        // methods below dismisses it.
        getProgressDialog().show(true);
        webChromeClient = new BaseWebChromeClient(this);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Zero height with weight 1 lets the web view take all the height that ll_root's other
        // children leave free.
        LinearLayout.LayoutParams ll_param =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        customWebType =
            (CustomWebActivity.CustomWebType) getIntent().getSerializableExtra(
                "CUSTOMWEBTYPE");
        url = getIntent().getStringExtra("url");
        actionArgument = getIntent().getStringExtra("ACTIONARGUMENT");
        // Statistics are recorded on every creation, even when afterInit later skips loading for
        // lack of network.
        StatisticsApi.customWeb(url, actionArgument, null);
        if (customWebType == null) {
            customWebType = CustomWebType.REMOTE;
        }
        switch (customWebType) {
        case LOCAL:
            initLocalWeb();
            break;
        case REMOTE:
            initRemoteWeb();
            break;
        case ALLREMOTE:
            initAllRemoteWeb();
            break;
        default:
            break;
        }
        // The type was defaulted to REMOTE above, so this always holds and the view is always
        // added.
        if (customWebType != null) {
            ll_root.addView(cw_view, ll_param);
        }

    }

    /**
     * 初始化远程跟本地结合VIEW
     * 
     */
    private void initAllRemoteWeb() {
        // The view must exist before initOtherView runs, because that method may call setBanSuffix
        // on cw_view.
        cw_view = new CustomAllRemoteWebView(CustomWebActivity.this);
        initOtherView();
        // The action argument is passed to the client so its getReadyJsonParam can hand it to the
        // page.
        webClient = new CustomWebClient(cw_view, actionArgument) { // 本地的VIEW
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressDialog().dismiss();
            }
        };
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    /**
     * 初始化本地的
     * 
     */
    private void initLocalWeb() {
        cw_view = new CustomLocalWebView(CustomWebActivity.this);
        // Uses the constructor without an action argument, so this client's actionArgument stays
        // null.
        webClient = new CustomWebClient(cw_view) { // 本地的VIEW
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressDialog().dismiss();
            }
        };
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    /**
     * 初始化远程的
     */
    private void initRemoteWeb() {
        cw_view = new CustomRemoteWebView(CustomWebActivity.this);
        initOtherView();

        webClient = new CustomWebClient(cw_view, actionArgument) { // 远程的业务
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressDialog().dismiss();
            }
        };
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    @Override
    public void initData() {
        afterInit();
    }

    /**
     * 所有的初始化操作做完后的执行操作
     */
    public void afterInit() {
        // Without a view or a connection nothing is loaded; refresh calls this again to retry.
        if (cw_view != null && NetworkUtils.isNetworkConnected()) {
            cw_view.loadHtml(url);
        }
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    /**
     * 初始化webVIEW以外的update
     */
    protected void initOtherView() {
        // Parses the url-style argument as JSON. title sets the toolbar title, rightButton (or
        // else rightButtonType) sets up the right menu, and a suffix of 1 turns on setBanSuffix.
        // With no argument, nothing changes.
        if (actionArgument == null) {
            LogUtils.e(TAG, TAG + ",actionArgument is null");
            return;
        }
        JSONObject actionJson = StringUtils.convertUrlParamToJson(actionArgument);
        try {
            String title = null;
            if (actionJson.has("title")) {
                title = actionJson.getString("title");
                getSupportActionBar().setTitle(title);
            }
            try {
                // When rightButton is absent, rightButtonType is read instead; if both keys are
                // missing, getInt throws into the inner catch and the menu is not rebuilt.
                if (actionJson.has("rightButton")) {
                    rightBtnText = actionJson.getString("rightButton");
                } else {
                    rightBtnType = actionJson.getInt("rightButtonType");
                }
                // Empty text with type 0 keeps the default menu; any other combination rebuilds
                // the options panel so that onPrepareOptionsMenu runs with the new values.
                if (StringUtils.isEmpty(rightBtnText) && 0 == rightBtnType) {
                } else {
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                }
            } catch (JSONException e) {
                LogUtils.d(TAG, "rightButton  is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // An error in the title block sets a fixed title and returns before the suffix check.
            getSupportActionBar().setTitle("寻宝之旅");
            return;
        }
        try {
            if (actionJson.has("suffix")) {
                // Only the value 1 enables the ban; a value that is not an integer lands in the
                // empty catch and is ignored.
                int banSuffix = actionJson.getInt("suffix");
                if (banSuffix == 1 && cw_view != null) {
                    cw_view.setBanSuffix(true);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 右侧文字点击按钮
     */
    public void rightTextClick() {
        // Does nothing if initUI has not built a client yet.
        if (webClient != null) {
            webClient.onRightButtonClick();
        }
    }

    /**
     * 原生左侧箭头消失
     */
    public void hideLeft() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 选取文件请求
        if (requestCode == 25) {
            ValueCallback<Uri> mUploadMessage = webChromeClient.getmUploadMessage();
            if (null == mUploadMessage) {
                return;
            }
            Uri result =
                intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
        }
        
        // 选取图片请求
        if (resultCode == RESULT_OK && requestCode == 26) {
            if (intent != null) {
                List<PostImage> postImageList =
                    (List<PostImage>) intent.getSerializableExtra("list");
                if (postImageList != null) {
                    webClient.responseData(new Gson().toJson(postImageList),
                        postImageList.size());
                } else {
                    LogUtils.e(TAG, "postImageList is null");
                }
            } else {
                LogUtils.e(TAG, "intent is null");
            }
        }
    }

    @Override
    public void onSynCalled(int ulId, SyncParam param) {
        switch (ulId) {
        case 10000001:
            // Only non-null data is forwarded, and it is cast to JSONObject, so senders must post
            // a JSONObject under this id.
            if (param != null && param.data != null) {
                webClient.responseData((JSONObject) param.data);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the id registered in initLayout.
        uiHandler.dischargeCallback(CustomWebActivity.this, 10000001);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history; the activity finishes only when ViewUtils
        // reports that no step back was taken.
        if (!ViewUtils.webViewGoBack(cw_view)) {
            finish();
        }
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    /**
     * @param rightBtnText
     */
    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Text wins over type: non-empty text shows menu_customweb titled with that text;
        // otherwise type 1 shows the share menu and any other type adds nothing.
        if (StringUtils.isEmpty(rightBtnText)) {
            if (rightBtnType == 1) {
                getMenuInflater().inflate(R.menu.menu_common_share, menu);
            }

        } else {
            getMenuInflater().inflate(R.menu.menu_customweb, menu);
            MenuItem menuItem = menu.getItem(0);
            menuItem.setTitle(rightBtnText + "   ");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_share:
            // Shares the url the activity was launched with, not the page currently shown.
            ShareUtils.shareWeb(url, null);
            break;
        case R.id.action_right:
            rightTextClick();
            break;
        default:
            break;
        }
        return true;
    }

    public BaseWebView getWebView() {
        return cw_view;
    }
    
    @Override
    public void refresh() {
        super.refresh();
        // afterInit is the only place the url is loaded, so a refresh reloads through it.
        afterInit();
    }
}
