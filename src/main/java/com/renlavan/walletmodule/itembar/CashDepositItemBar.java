/*
 * Wallet list row for the auction deposit: init sets its label and icon after construction, and a
 * tap opens the shared bill list through IntentManager with a bill filter type rather than opening
 * a dedicated deposit screen.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.walletmodule.R;

/**
 * 拍卖保证金
 */
public class CashDepositItemBar extends WalletItemBar{

    public CashDepositItemBar(Context context) {
        super(context);
        init();
    }

    public CashDepositItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("拍卖保证金");
        iv_left.setImageResource(R.drawable.icon_auction_deposit);
    }

    @Override
    protected void itemClick() {
        // 9: bill filter type for frozen auction deposit
        IntentManager.toBillRecyclerActivity(getContext(), 9);
    }
}
