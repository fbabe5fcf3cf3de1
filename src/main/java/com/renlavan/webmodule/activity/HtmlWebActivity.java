/*
 * Shows an HTML string taken from the Intent in an HtmlWebView, with the action bar title from the
 * same Intent. toThisActivity packs both values, initUI finds the view and initData loads the
 * markup.
 */
package com.renlavan.webmodule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.webmodule.R;
import com.renlavan.webmodule.webview.HtmlWebView;

public class HtmlWebActivity extends WebActivity {

    private HtmlWebView webView;

    public static void toThisActivity(Context context, String html, String title) {
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra("HTML", html);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_web_html);
    }

    @Override
    public void initUI() {
        webView = (HtmlWebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        String html = getIntent().getStringExtra("HTML");
        // webView must already have been found by initUI.
        webView.loadHtml(html);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
    }
}
