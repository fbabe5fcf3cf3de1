/*
 * Base activity for web pages: it sets the shared layout, looks up the BaseWebView in it, and
 * passes file-chooser results back to a pending ValueCallback. Subclasses supply setTopTitle.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.content.Intent;
import android.net.Uri;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * webview 页面基类
 */
public abstract class BaseWebActivity extends ToolbarActivity {

    protected BaseWebView cw_view;
    private ValueCallback<Uri> mUploadMessage;

    public void initLayout() {
        setContentView(R.layout.activity_base_web);
    }

    public void initUI() {
        // Needs initLayout to have set the content view first, otherwise the lookup finds nothing.
        cw_view = (BaseWebView) findViewById(R.id.cw_view);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 选择文件
            case 25:
                // With no pending callback, the result is dropped.
                if (null == mUploadMessage)
                    return;
                // A cancelled pick or missing intent delivers null, which tells the callback that
                // no file was chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                // Cleared so the same callback is answered only once.
                mUploadMessage = null;
                break;
        }

    }

    public abstract void setTopTitle();

}
