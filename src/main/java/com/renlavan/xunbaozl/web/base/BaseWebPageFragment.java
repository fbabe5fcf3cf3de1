/*
 * Base for a fragment whose content is a web page with pull-to-refresh and paged loading.
 * initLayout makes a WebSwipeRefreshLayout the root view and creates a BaseWebView with JavaScript
 * enabled. It also builds a BaseWebPageClient bound to that layout, with this fragment as the
 * client's item-click listener. initData then hands the client to the subclass to configure, for
 * example its URL path and data type, and calls refresh, which loads getUrl() into the web view.
 * Subclasses provide that setup, the URL and what a click does.
 */
package com.renlavan.xunbaozl.web.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.base.constant.Constant;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.web.layout.WebSwipeRefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;

public abstract class BaseWebPageFragment extends BaseFragment implements BaseWebPageClient.OnItemClickListener {
    protected WebSwipeRefreshLayout webSwipeRefreshLayout;
    protected BaseWebView webView;
    protected BaseWebPageClient webViewClient;
    protected String uri;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        // The refresh layout must exist first, because setWebSwipeRefreshLayout adds the client's
        // scroll view into it.
        initSwipeRefreshLayout();
        initWebView();
        return webSwipeRefreshLayout;
    }

    private void initSwipeRefreshLayout(){
        webSwipeRefreshLayout=new WebSwipeRefreshLayout(getActivity());
        webSwipeRefreshLayout.setColorSchemeResources(Constant.RefreshColors);
    }

    private void initWebView(){
        webView=new BaseWebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webViewClient=new BaseWebPageClient(webView);
        webViewClient.setWebSwipeRefreshLayout(webSwipeRefreshLayout);
        webViewClient.enableLogging();
        webView.setWebViewClient(webViewClient);
        webViewClient.setOnItemClickListener(this);
    }

    @Override
    public void initController() {
        super.initController();
    }

    @Override
    public void initContent() {
        super.initContent();
    }

    @Override
    public void initData() {
        super.initData();
        // Subclass setup runs before refresh, so the client is configured before the page is
        // loaded.
        initWebViewClient(webViewClient);
        refresh();
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        String url=getUrl();
        // An empty URL skips loading and leaves the web view as it is.
        if(!StringUtils.isEmpty(url)){
            webView.loadHtml(url);
        }

    }

    protected abstract void initWebViewClient(BaseWebPageClient webPageClient);

    @Override
    public abstract void onItemClick(Object obj);
    public abstract String getUrl();


}
