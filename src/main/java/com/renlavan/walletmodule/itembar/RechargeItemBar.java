/*
 * Wallet list row for topping up the balance: init sets the label and icon after the base
 * constructor, and a tap opens RechargeActivity with no data passed, so it needs no account
 * snapshot.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.RechargeActivity;

public class RechargeItemBar extends WalletItemBar{

    public RechargeItemBar(Context context) {
        super(context);
        init();
    }

    public RechargeItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("充值");
        iv_left.setImageResource(R.drawable.icon_chongzhi);
    }
    
    @Override
    protected void itemClick() {
        RechargeActivity.toThisActivity(getContext());
    }

}
