/*
 * Opens the content URL outside the app through an ACTION_VIEW intent, letting the system pick a
 * handler. Nothing is started when StringUtils.isEmpty reports the URL as empty.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlavan.twbase.utils.StringUtils;

/**
 * <p>外部链接跳转</p>
 */
public class OutWebAction extends WebAction {

    public OutWebAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        if(!StringUtils.isEmpty(getUrl())){
            Uri uri = Uri.parse(getUrl());
            Intent intentOutWeb = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intentOutWeb);
        }
    }
}
