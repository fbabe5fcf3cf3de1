/*
 * Opens the post detail screen for the held item id with the flag false, and forwards the jump
 * URL. CommentPostDetailAction makes the same call but passes true.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

/**
 * <p>一级评论详情跳转</p>
 */
public class PostDetailAction extends DetailAction {

    public PostDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        PostDetailActivity.toThisActivity(getContext(), getDetailId(), false, getJumpUrl());
    }
}
