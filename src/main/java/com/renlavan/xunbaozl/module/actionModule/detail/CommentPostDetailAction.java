/*
 * Opens the post detail screen for the id from the held content, with the flag set to true, and
 * forwards the jump URL. The flag is the only difference from PostDetailAction's call.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

/**
 * <p>二级评论详情跳转</p>
 */
public class CommentPostDetailAction extends DetailAction {

    public CommentPostDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        PostDetailActivity.toThisActivity(getContext(), getDetailId(), true, getJumpUrl());
    }
}
