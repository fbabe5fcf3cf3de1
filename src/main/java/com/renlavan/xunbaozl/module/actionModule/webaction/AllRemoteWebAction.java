/*
 * Routes a remote web jump. When the jump URL names the cashier, money manager or post order page,
 * and the config is missing or does not enable the web view, the matching native screen opens for
 * a logged-in user. A logged-out user gets nothing opened here. Every other non-empty jump URL
 * loads the content URL in the custom web screen in all-remote mode.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.Context;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.walletmodule.activity.WalletActivity;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;

public class AllRemoteWebAction extends WebAction {

    public AllRemoteWebAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        String jumpUrl = getJumpUrl();
        // An empty jump URL opens nothing at all.
        if(!StringUtils.isEmpty(jumpUrl)){
            if(jumpUrl.contains("cashier.html") || jumpUrl.contains("moneyManager.html") || jumpUrl.contains("postOrder.html")){
                ConfigVO config =  ServiceLocator.GetInstance().getInstance(ConfigService.class).getConfig();
                // A null config is treated like the web view being off, so the native screens are
                // used.
                if(config == null || !config.isShowWebView()){
                    if(!UserUtils.checkUserLogin(getContext())){
                        LogUtils.e("ActionUtils", "user does not login.");
                        return;
                    }else{
                        // Checks run in this order, so a URL naming both the cashier and money
                        // manager pages opens the cashier screen.
                        if(jumpUrl.contains("cashier.html")){
                            CashierActivity.toThisActivity(getContext(), getJumpUrl());
                            return;
                        }else if(jumpUrl.contains("moneyManager.html")){
                            WalletActivity.toThisActivity(getContext());
                            return;
                        }else if(jumpUrl.contains("postOrder.html")){
                            OrderActivity.toThisActivity(getContext(), 1);
                            return;
                        }
                    }
                }
            }
            // Reached for all other URLs, or when the config shows the web view. The content URL
            // is loaded, and the jump URL is passed as well.
            CustomWebActivity.toThisActivity(getContext(), CustomWebType.ALLREMOTE, getUrl(), getJumpUrl());
        }
    }
}
