/*
 * Opens the release screen with the item id and the post type read from the held content. If no
 * content is held, nothing is opened, because the post type cannot be read.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.twbase.bean.TWContent;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;

public class EditOnePriceDetailAction extends DetailAction {

    public EditOnePriceDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        TWContent twContent = getContent();
        if(twContent != null){
            ReleaseActivity.toThisActivity(getContext(), getDetailId(), twContent.getPostType());
        }
    }
}
