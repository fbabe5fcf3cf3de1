/*
 * Answers a page's file input by opening the system content chooser, and keeps the page's callback
 * until the Activity hands back the result.
 */
package com.renlavan.webmodule.webclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renlavan.twbase.utils.StringUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 页面选择文件时打开系统的文件选择，结果由Activity的onActivityResult(请求码25)交给getmUploadMessage()
 */
public class CustomWebChromeClient extends WebChromeClient {

    /** 选择文件的请求码 */
    public static final int FILE_CHOOSER_REQUEST = 25;

    private final Activity mActivity;
    private ValueCallback<Uri> mUploadMessage;

    public CustomWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        // Only the latest callback is kept; the Activity must deliver the picked Uri to it through
        // getmUploadMessage when request code 25 returns.
        mUploadMessage = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(StringUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }
}
