/*
 * Embeds the same hybrid web page as CustomWebActivity inside a fragment, taking the type, url and
 * action argument from its arguments bundle under the same keys. initLayout must run before
 * initContent, because it builds the web view that initContent wires to a CustomWebClient and a
 * chrome client. afterInit loads the url at most once per fragment instance. Until onDestroyView,
 * the UI-handler id 10000001 feeds JSONObject data to the client.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class CustomWebFragment extends BaseFragment {

    protected LinearLayout ll_root; // 根控件
    private CustomWebActivity.CustomWebType customWebType; // 自定义webVIEW的类型
    protected CustomWebClient webClient; // web的client
    private BaseWebChromeClient webChromeClient; // web的chromeclient
    /**
     * 自定义的webview
     */
    protected BaseWebView cw_view;
    private String url;
    private String actionArgument;
    /**
     * Set after the first load call, so later afterInit or refresh calls do not load the page
     * again.
     */
    private boolean mLoaded = false;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Registered here and removed in onDestroyView with the same id.
        uiHandler.registerCallback(this, 10000001);
        customWebType =
                (CustomWebActivity.CustomWebType) getArguments().getSerializable(
                    "CUSTOMWEBTYPE");
        // A missing type falls back to REMOTE, as in the activity.
        if (customWebType == null) {
            customWebType = CustomWebActivity.CustomWebType.REMOTE;
        }
        switch (customWebType) {
        case LOCAL:
            cw_view = new CustomLocalWebView(getActivity());
            break;
        case REMOTE:
            cw_view = new CustomRemoteWebView(getActivity());
            break;
        case ALLREMOTE:
            cw_view = new CustomAllRemoteWebView(getActivity());
            break;
        default:
            break;
        }
        // The bare web view is the fragment's root view.
        return cw_view;
    }

    /**
     * 初始化web内容
     */
    @Override
    public void initContent() {
        webChromeClient = new BaseWebChromeClient(getActivity());
        url = getArguments().getString("url");
        actionArgument = getArguments().getString("ACTIONARGUMENT");
        // Unlike the activity, this reads no title, right button or suffix setting from the action
        // argument.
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
    }

    /**
     * 初始化远程跟本地结合VIEW
     * 
     */
    private void initAllRemoteWeb() {
        webClient = new CustomWebClient(cw_view, actionArgument) { // 本地的VIEW
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
        webClient = new CustomWebClient(cw_view) { // 本地的VIEW
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    /**
     * 初始化远程的
     */
    private void initRemoteWeb() {
        webClient = new CustomWebClient(cw_view, actionArgument) { // 远程的业务
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        cw_view.setWebViewClient(webClient);
        cw_view.setWebChromeClient(webChromeClient);
    }

    @Override
    public void afterInit() {
        // Loads only with a view and a connection, and only once; a failed first attempt leaves
        // mLoaded false, so refresh can retry.
        if (cw_view != null && NetworkUtils.isNetworkConnected() && !mLoaded) {
            cw_view.loadHtml(url);
            mLoaded = true;
        }
        // Statistics are recorded on every call, including calls that load nothing.
        StatisticsApi.customWeb(url, actionArgument, null);
    }

    @Override
    public void onSynCalled(int ulId, SyncParam param) {
        switch (ulId) {
        case 10000001:
            if (param != null && param.data != null) {
                webClient.responseData((JSONObject) param.data);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }
    
    @Override
    public void refresh() {
        super.refresh();
        afterInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiHandler.dischargeCallback(this, 10000001);
    }

}
