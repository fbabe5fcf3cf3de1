/*
 * Row for system messages. A tap records the "systemMessagesClick" event and opens the sysMsg web
 * page under UrlConstant.WEBURL through ActionUtils, titled with the row label. Its badge mirrors
 * the official flag of the NEW_MSG status on each sync.
 */
package com.renlavan.dynamicmodule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.bean.NewMsgStatus;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;

public class SystemMsgItemBar extends DynamicItemBar {

    public SystemMsgItemBar(Context context) {
        super(context);
        init();
    }

    public SystemMsgItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_sys);
        tv_content.setText("系统消息");
    }
    @Override
    protected void itemClick() {
        // Uses defaultApi with a named event rather than a numbered click type, unlike the rows
        // that open DynamicListActivity.
        StatisticsApi.defaultApi("systemMessagesClick");
        // The page address is WEBURL followed by the relative path, and the second argument reuses
        // the row label as the page title.
        String jumpUrl = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEBURL + "nativeApp/v2/sysMsg.html", "系统消息");
        ActionUtils.notificationAction(getContext(), jumpUrl);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // The official flag is null-checked before unboxing, so a missing status, or a null or
        // false flag, hides the badge.
        if (newMsgStatus != null && newMsgStatus.getOfficial() != null && newMsgStatus.getOfficial()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
