/*
 * Hosts one BaseWebView as the entire content. onCreate installs the link and title handlers
 * before loading the url extra, so the first page already uses them. onDestroy releases the view.
 */
package com.renlavan.xunbaozl.module.otherModule.creditsThree;

import android.app.Activity;
import android.os.Bundle;

import com.renlavan.webmodule.webview.BaseWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 积分商城页面：在WebView中打开intent的url，标题随页面标题，页面内跳转留在本页，返回键先回退页面历史
 */
public class CreditActivity extends Activity {

    protected BaseWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new BaseWebView(this);
        setContentView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps every link inside this same view.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title that arrives replaces the activity title.
                setTitle(title);
            }
        });
        mWebView.loadHtml(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
