/*
 * Opens the sale room screen for the held item id, but only when UserUtils.checkUserLogin returns
 * true. When it returns false, this action opens nothing itself.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;

import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;

/**
 * <p>发布者独立聊天室页详情跳转</p>
 */
public class SaleRoomDetailAction extends DetailAction {

    public SaleRoomDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        if(UserUtils.checkUserLogin(getContext())){
            SaleRoomActivity.toThisActivity(getContext(), getDetailId());
        }
    }
}
