/*
 * Opens the content URL as a local offline page in the custom web screen. Unlike the remote
 * variants, the jump URL is not passed.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.Context;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.webmodule.activity.CustomWebActivity;

/**
 * <p>离线H5页面跳转</p>
 */
public class LocalWebAction extends WebAction {

    public LocalWebAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        CustomWebActivity.toThisActivity(getContext(), CustomWebType.LOCAL, getUrl());
    }
}
