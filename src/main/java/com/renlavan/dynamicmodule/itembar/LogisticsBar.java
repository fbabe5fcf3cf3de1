/*
 * Row for trade and logistics messages. A tap builds a remote web action for the logisticsMsg page
 * under UrlConstant.WEBURL, titled with the row label, and hands it to ActionUtils. Unlike the
 * list rows, it records no click statistic. Its badge follows the transShip flag of the NEW_MSG
 * status.
 */
package com.renlavan.dynamicmodule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.bean.NewMsgStatus;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;

public class LogisticsBar extends DynamicItemBar {

    public LogisticsBar(Context context) {
        super(context);
        init();
    }

    public LogisticsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_logistics);
        tv_content.setText("交易物流信息");
    }
    @Override
    protected void itemClick() {
        // The page address is the plain concatenation of WEBURL and the relative page path.
        String jumpUrl = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEBURL + "nativeApp/v2/logisticsMsg.html", "交易物流信息");
        ActionUtils.notificationAction(getContext(), jumpUrl);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // A null status, or a null or false transShip flag, hides the badge, and the null check
        // keeps a null Boolean from being unboxed.
        if (newMsgStatus != null && newMsgStatus.getTransShip() != null && newMsgStatus.getTransShip()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
