/*
 * Hosts one of three web view kinds, chosen by the CustomWebType extra, and loads the url extra
 * into it. toThisActivity packs the type, url and an action argument into the Intent. initLayout
 * registers for HandlerCode.A_CustomWeb_NotifyWeb, initUI reads the extras and builds the view and
 * its clients, and initData starts the load only when the network is connected. For the remote
 * kinds, the action argument is parsed as URL parameters and sets the title, right menu button,
 * suffix flag and toolbar visibility. Results from other activities and handler messages go to the
 * web client's operation helper, and onDestroy unregisters the handler callback.
 */
package com.renlavan.webmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.webmodule.R;
import com.renlavan.webmodule.webclient.CustomWebChromeClient;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomAllRemoteWebView;
import com.renlavan.webmodule.webview.CustomLocalWebView;
import com.renlavan.webmodule.webview.CustomRemoteWebView;
import com.renlavan.webmodule.webview.CustomWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 承载本地(CustomLocalWebView)、远程(CustomRemoteWebView)、全远程(CustomAllRemoteWebView)三种H5页面的Activity
 */

public class CustomWebActivity extends WebActivity implements ISynCallback {

    public static final String TAG = "CustomWebActivity";

    /**
     * Assigned in initUI by whichever init method matches the type; it is null until then, which
     * initData checks.
     */
    protected CustomWebView cw_view ;

    protected LinearLayout ll_root;

    private String url;

    /**
     * Falls back to REMOTE when the Intent carries no type.
     */
    private CustomWebType customWebType;

    private CustomWebChromeClient webChromeClient;

    /**
     * A URL-parameter style string; it is null when the caller used the three-argument
     * toThisActivity.
     */
    private String actionArgument;

    /**
     * Created together with cw_view in initUI; onActivityResult, onSynCalled and notifyWebRefresh
     * use it without a null check, so they depend on initUI having run.
     */
    protected CustomWebClient webClient;

    /**
     * Non-empty text takes precedence over rightBtnType in onPrepareOptionsMenu.
     */
    private String rightBtnText;

    /**
     *  设置菜单栏、menu的点击事件<br>
     *  右按钮类型:无点击,1：点击分享
     */
    private int rightBtnType;

    public CustomWebClient getWebClient(){
        return webClient;
    }

    public static void toThisActivity(Context context,CustomWebType customWebType,String url) {
       // Passes a null action argument, so initOtherView only logs and leaves the title and menu
       // untouched.
       toThisActivity(context, customWebType, url, null);
    }

    public static void toThisActivity(Context context,CustomWebType customWebType,String url ,String actionArgument) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.putExtra("CUSTOMWEBTYPE", customWebType);
        intent.putExtra("url", url);
        intent.putExtra("ACTIONARGUMENT",actionArgument);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_custom_web);
        // Paired with the dischargeCallback call in onDestroy; matching messages arrive in
        // onSynCalled.
        uiHandler.registerCallback(this, HandlerCode.A_CustomWeb_NotifyWeb);
    }

    @Override
    public void initUI() {
        // The dialog is dismissed in the web client's onPageFinished override.
        getProgressDialog().show(true);
        webChromeClient = new CustomWebChromeClient(this);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // A height of zero with weight 1 lets the web view take the remaining vertical space of
        // ll_root.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1.0f);
        customWebType = (CustomWebType) getIntent().getSerializableExtra("CUSTOMWEBTYPE");
        url = getIntent().getStringExtra("url");
        actionArgument = getIntent().getStringExtra("ACTIONARGUMENT");

        // Reported with the raw extras, before the REMOTE fallback is applied.
        StatisticsApi.customWeb(url,actionArgument,null);
        if(customWebType == null){
            customWebType = CustomWebType.REMOTE;
        }
        // Only REMOTE and ALLREMOTE call initOtherView, so a LOCAL page ignores the title, button,
        // suffix and hideTop settings of the action argument.
        switch (customWebType){
            case LOCAL:
                initLocalWeb();
                break;
            case REMOTE:
                initRemoteWeb();
                break;
            case ALLREMOTE:
                initAllRemoteWeb();
                break;
        }
        ll_root.addView(cw_view, ll_param);
    }

    private CustomWebClient  getCustomWebClient(){
        // Each call builds a new anonymous client bound to the current cw_view, so it must run
        // after cw_view is assigned.
        return new CustomWebClient(cw_view,actionArgument) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomWebActivity.this.getProgressDialog().dismiss();
            }
        };
    }

    /**
     * 初始化全远程H5页面的webview
     */
    private void initAllRemoteWeb(){
        cw_view = new CustomAllRemoteWebView(this);

        // Runs after cw_view exists so that the suffix setting can be applied to the view.
        initOtherView();
        webClient = getCustomWebClient();
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    /**
     * 初始化本地H5页面的webview
     */
    private void initLocalWeb(){
        cw_view = new CustomLocalWebView(this);

        webClient = getCustomWebClient();
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    /**
     * 初始化远程H5页面的webview
     */
    private void initRemoteWeb(){
        cw_view = new CustomRemoteWebView(this);

        initOtherView();
        webClient = getCustomWebClient();
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    @Override
    public void initData() {
        if (cw_view != null) {
            if(NetworkUtils.isNetworkConnected()){
                // Clears the client's finished flag before every load, including reloads triggered
                // by refresh.
                webClient.setFinishedLoad(false);
                // With no connection, nothing is loaded here.
                cw_view.loadHtml(url);
            }
        }
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    protected void initOtherView(){
        if(actionArgument == null){
            LogUtils.e(TAG,"CustomWebActivity,actionArgument is null");
        } else{
            JSONObject actionJson = StringUtils.convertUrlParamToJson(actionArgument);
            // 标题解析失败时跳过右按钮和后缀设置
            try {
                if(actionJson.has("title")){
                    String title = actionJson.getString("title");
                    getSupportActionBar().setTitle(title);
                }

                try {
                    if(actionJson.has("rightButton")){
                        // 右按钮
                        rightBtnText = actionJson.getString("rightButton");
                    } else{
                        // Without rightButton, getInt throws when rightButtonType is also missing;
                        // the catch below only logs, so rightBtnType stays 0.
                        rightBtnType = actionJson.getInt("rightButtonType");
                    }
                    // Example: rightButtonType 1 with no text gives a nonzero type, so the menu is
                    // rebuilt and onPrepareOptionsMenu inflates the share menu.
                    if(!StringUtils.isEmpty(rightBtnText) || rightBtnType != 0){
                        // 设置右按钮可点击
                        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG,"rightButton  is null");
                }

                // 0 (默认值) h5 通知app后缀 1 app不通知
                try {
                    if (actionJson.has("suffix")) {
                        int banSuffix = actionJson.getInt("suffix");
                        // Only the value 1 sets the ban; any other value, or a missing or
                        // non-integer key, leaves the view unchanged.
                        if(banSuffix == 1 && cw_view != null){
                            cw_view.setBanSuffix(true);
                        }
                    }
                } catch (JSONException e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached only when reading the title fails, because the inner blocks catch their
                // own exceptions.
                getSupportActionBar().setTitle(R.string.app_name);
            }

            // Runs whatever the outcome of the title block.
            try {
                if(actionJson.has("hideTop")){
                    int hideTop = actionJson.getInt("hideTop");
                    LogUtils.d(TAG,"initOtherView: hideTop:" + hideTop);
                    // The values 1 and 3 hide the action bar; 0, 2 and any other value keep it
                    // visible.
                    if(hideTop == 1 || hideTop == 3){
                        getSupportActionBar().hide();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both menu items route here, and clicks before webClient exists are ignored.
     */
    public void rightTextClick(){
        if(webClient != null){
            webClient.onRightButtonClick();
        }
    }

    public void hideLeft(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For the file chooser, the pending callback receives the picked Uri, or null when the
        // result is not OK or no intent came back.
        if (requestCode == CustomWebChromeClient.FILE_CHOOSER_REQUEST) {
            ValueCallback<Uri> mUploadMessage = webChromeClient.getmUploadMessage();
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
        }

        // For the image picker, the PostImage list is serialised to JSON with Gson and passed with
        // its size; for example, three images give a JSON array of three and a count of 3.
        if(resultCode == Activity.RESULT_OK && requestCode == Constant.CUSTOM_WEB){
            if(intent != null){
                List<PostImage> postImageList = (List<PostImage>) intent.getSerializableExtra("list");
                if(postImageList != null){
                    webClient.getOperationHelper().responseData(new Gson().toJson(postImageList), postImageList.size());
                } else{
                    LogUtils.e(TAG,"postImageList is null");
                }
            } else{
                LogUtils.e(TAG,"intent is null");
            }
        }
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        LogUtils.i(TAG,"onSynCalled().ulId:" + ulID);
        // The base class handles the message before this switch.
        super.onSynCalled(ulID,param);
        switch (ulID){
            case HandlerCode.A_CustomWeb_NotifyWeb:
                if(param != null && param.data != null){
                    // param.data is cast to JSONObject, so senders of this code must supply one.
                    webClient.getOperationHelper().responseData((JSONObject) param.data);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.dischargeCallback(this, HandlerCode.A_CustomWeb_NotifyWeb);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and finishes the activity only when
        // webViewGoBack reports that it could not go back.
        if(!ViewUtils.webViewGoBack(cw_view)){
            finish();
        }
    }

    /**
     * Does not rebuild the menu itself; the new text appears the next time onPrepareOptionsMenu
     * runs, for example after invalidatePanelMenu.
     */
    public void setRightBtnText(String rightBtnText){
        this.rightBtnText = rightBtnText;
    }
    /**
     * 创建MenuItem
     * @param menu menu
     * @return boolean
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps items from piling up, because this runs each time the menu is
        // prepared.
        menu.clear();
        if(StringUtils.isEmpty(rightBtnText)){
            if(rightBtnType == 1){
                getMenuInflater().inflate(R.menu.menu_common_share, menu);
            }
        } else{
            getMenuInflater().inflate(R.menu.menu_customweb, menu);
            MenuItem menuItem = menu.getItem(0);
            // The title is padded with three trailing spaces, so the text Save shows as Save
            // followed by three spaces.
            menuItem.setTitle(rightBtnText + "   ");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both ids trigger the same action; any other item is consumed with no effect, because
        // true is always returned.
        if (id == R.id.action_right) {
            rightTextClick();
        } else if(id == R.id.action_share){
            rightTextClick();
        }
        return true;
    }

    public CustomWebView getWebView(){
        return cw_view;
    }

    /**
     * webview刷新
     */
    @Override
    public void refresh() {
        super.refresh();
        // Reloads the same url through initData, so a refresh also needs a connection.
        initData();
    }

    public String getWebViewName(){
        String viewName = null;
        if(webClient != null){
            // Stays null when no client has been created yet.
            viewName = webClient.getViewName();
        }
        LogUtils.d(TAG,"getWebViewName(). viewName:" + viewName);
        return viewName;
    }

    public void notifyWebRefresh(){
        // There is no null check here, so call this only after initUI has created webClient.
        webClient.notifyWebviewFromApp();
    }

}
