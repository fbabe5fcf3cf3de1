/*
 * Row for system messages. Unlike its sibling rows, a click does not open DynamicListActivity: it
 * builds an action string for a web page and hands it to ActionUtils. The badge follows the
 * official flag of each synced NewMsgStatus.
 */
package com.renlavan.xunbaozl.module.dynamicModule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.NewMsgStatus;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.xunbaozl.base.utils.ActionUtils;

import java.util.HashMap;
import java.util.Map;

public class SystemMsgItemBar extends DynamicItemBar  {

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
        // Logged under its own event name, with no click code, unlike the other rows.
        TalkingDataStatistics.onEvent("systemMessagesClick");
        // The page address is the shared web base plus a fixed relative path.
        String url= UrlConstant.WEBURL + "nativeApp/v2/sysMsg.html";
        Map<String ,Object> paramsMap=new HashMap<>();
        paramsMap.put("title","系统消息");
        // 300: open the page in the in-app web view
        paramsMap.put("actiontype",300);
        paramsMap.put("url",url);
        // The map is turned into one action string, which notificationAction then dispatches with
        // this view's context. The title, type and url keys are the only inputs.
        String jumpUrl= ActionBuildUtils.buildAction(paramsMap);
        ActionUtils.notificationAction(getContext(), jumpUrl);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        // Shows the badge only while getOfficial is true.
        NewMsgStatus status = (NewMsgStatus) data.getSerializable("NEW_MSG");
        if(status.getOfficial()){
            iv_badge.setVisibility(View.VISIBLE);
        }else {
            iv_badge.setVisibility(View.GONE);
        }
    }

}
