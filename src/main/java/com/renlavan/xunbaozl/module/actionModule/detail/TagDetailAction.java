/*
 * Opens the tag detail screen with the id from the held content and the jump URL, passing null as
 * the third argument.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

public class TagDetailAction extends DetailAction {

    public TagDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        TagDetailActivity.toThisActivity(getContext(), getDetailId(), null, getJumpUrl());
    }
}
