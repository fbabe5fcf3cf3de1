/*
 * Wallet list row for withdrawing cash. The owning screen hands it account data through
 * initWithData, and until then a tap does nothing. With data, a tap either opens
 * ExtractCashActivity with the current balance or, when no payment account is bound, asks the user
 * to bind Alipay first.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.BindAlipayActivity;
import com.renlavan.walletmodule.activity.ExtractCashActivity;

/**
 * 提现
 */
public class ExtractCashItemBar extends WalletItemBar{

    /**
     * Account snapshot set by initWithData and read on each tap; null means no data has arrived
     * yet.
     */
    private UserAccountVO userAccountVO;

    public ExtractCashItemBar(Context context) {
        super(context);
        init();
    }

    public ExtractCashItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("提现");
        iv_left.setImageResource(R.drawable.icon_tiixian);
    }

    @Override
    protected void itemClick() {
        if (userAccountVO != null) {
            // Only a bound payment account may withdraw; otherwise a confirm dialog offers the
            // binding screen, and cancel leaves the user on the wallet.
            if ( userAccountVO.getBindPayAccount() ) {
                ExtractCashActivity.toThisActivity(getContext(), userAccountVO.getMoney());
            } else {
                DialogUtils.showConfirmDialog("绑定支付宝账号才能提现，是否先绑定支付宝？", getContext(), new DialogCallBack() {
                    
                    @Override
                    public void okCallback() {
                        BindAlipayActivity.toThisActivity(getContext());
                    }
                    
                    @Override
                    public void cancelCallback() {
                        
                    }
                });
            }
        }
    }

    public void initWithData(UserAccountVO userAccountVO) {
       this.userAccountVO = userAccountVO;
        
    }
}
