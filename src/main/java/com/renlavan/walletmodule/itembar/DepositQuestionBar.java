/*
 * Jump bar for the quality deposit problem center: init extends the base setup with a left label
 * and makes the bar its own click listener.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;

public class DepositQuestionBar extends JumpBarView implements View.OnClickListener{

    public DepositQuestionBar(Context context) {
        super(context);
    }

    public DepositQuestionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        tv_left.setText("品质保证金问题中心");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The page address is the shared web base URL plus a fixed path, and the bar's own label
        // text is passed as the page title.
        String actionUrl = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEBURL + "myWalletView/problemCenter.html", "品质保证金问题中心");
        ActionUtils.notificationAction(getContext(), actionUrl);
    }
}
