/*
 * Shows a web page in a toolbar activity. toThisActivity packs the URL and optional title and
 * share title into the intent; initData reads them back, sets the toolbar title and loads the URL
 * after ShareUtils rewrites it for inside use. A file chooser result is passed back to the page's
 * upload callback, and the share menu item shares the stored URL with the share title.
 */
package com.renlavan.xunbaozl.base.activity;

import com.renlavan.twbase.activity.ToolbarActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.Constant;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.WebRefreshView;
import com.tencent.smtt.sdk.ValueCallback;

public class WebActivity extends ToolbarActivity {


    private static final String TAG = "WebActivity";
    private String webUrl = null;
    private String shareTitle = null;
    private WebRefreshView webView;
    private String title = null;

    public static void toThisActivity(Context context, String url, String title, String shareTitle) {
        LogUtils.d(TAG, "toThisActivity(),url:" + url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // Empty titles are left out, so initData falls back to its default title.
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("TITLE", title);
        }
        if (!StringUtils.isEmpty(shareTitle)) {
            intent.putExtra("SHARETITLE", shareTitle);
        }
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    public void initUI() {
        webView = (WebRefreshView) findViewById(R.id.crowdfunding_point);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                webUrl = bundle.getString("url");
                // With no url nothing loads and the toolbar title is not set.
                if (webUrl != null) {
                    // The default title applies when the TITLE extra is absent or null.
                    title = bundle.getString("TITLE", "寻宝之旅");
                    shareTitle = bundle.getString("SHARETITLE");
                    getSupportActionBar().setTitle(title);
                    afterInit();
                }
            }
        }
    }

    public void afterInit() {
        // Called from initData only after webUrl has been read as non-null.
        webView.loadUrl(ShareUtils.getShareUrl(webUrl, ShareUtils.UrlType.INSIDE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 文件选择的返回结果
        if (requestCode == Constant.FILECHOOSER_RESULTCODE) {
            ValueCallback<Uri> mUploadMessage = webView.getWebChromeClient().getmUploadMessage();
            if (null != mUploadMessage) {
                // A cancelled or empty result passes null, so the page's pending upload callback
                // still gets an answer.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rl_tag_count:
                ShareUtils.shareWeb(this, webUrl, shareTitle);
                break;
        }
        // Returns true for every item, so each selection is treated as handled here.
        return true;
    }
}
