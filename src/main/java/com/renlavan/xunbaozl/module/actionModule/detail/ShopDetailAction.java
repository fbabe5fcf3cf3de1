/*
 * Opens the shop screen for the id read from the held content. Only the id is passed, not the jump
 * URL.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.usermodule.activity.ShopActivity;

public class ShopDetailAction extends DetailAction {

    public ShopDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        ShopActivity.toThisActivity(getContext(), getDetailId());
    }
}
