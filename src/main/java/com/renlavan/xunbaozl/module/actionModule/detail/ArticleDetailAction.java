/*
 * Opens an article in the custom web screen in all-remote mode. Its address is the fixed
 * article-detail URL plus an articleId query parameter, and the jump URL is passed alongside.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.webmodule.activity.CustomWebActivity;

/**
 * <p>文章详情跳转</p>
 */
public class ArticleDetailAction extends DetailAction {

    public ArticleDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        // With a detail id of 42, the address becomes ARTICLEDETAIL followed by "?articleId=42".
        CustomWebActivity.toThisActivity(getContext(), CustomWebType.ALLREMOTE,
                UrlConstant.ARTICLEDETAIL + "?articleId=" + getDetailId(), getJumpUrl());
    }
}
