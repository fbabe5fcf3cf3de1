/*
 * Validates a recharge amount typed as whole units and converts it to hundredths for a
 * RechargeView.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.walletmodule.iview.RechargeView;

public class RechargePresenter extends BasePresenter<RechargeView> {


    /**
     * Returns null after a toast for empty or non-integer input; otherwise it returns the value
     * times 100, so "25" gives 2500.
     */
    public Integer checkRechargeMoney(String rechargeMoney) {
        Integer rechargeMoneyInt = null;
        if(StringUtils.isEmpty(rechargeMoney)){
            mvpView.showToast("请输入充值金额");
        }else {
            try {
                rechargeMoneyInt = Integer.parseInt(rechargeMoney);
                rechargeMoneyInt *= 100;
            } catch (Exception e){
                e.printStackTrace();
                mvpView.showToast("只能输入整数哦");
            }
        }

        return rechargeMoneyInt;
    }

    /**
     * Rejects only empty input and text containing "."; other text passes here and is left to
     * checkRechargeMoney.
     */
    public boolean validInfo(String money) {
        boolean result = true;
        if(StringUtils.isEmpty(money)){
            result = false;
            mvpView.showToast("请输入充值金额");
        }else if(money.contains(".")){
            result = false;
            mvpView.showToast("只能输入整数哦");
        }
        return result;
    }
}
