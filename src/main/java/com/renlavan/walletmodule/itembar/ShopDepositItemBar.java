/*
 * Wallet list row for the shop deposit: init sets its label and icon, a tap opens
 * ShopDepositActivity, and initWithData decides whether the row shows.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.ShopDepositActivity;

/**
 * 店铺保证金
 */
public class ShopDepositItemBar extends WalletItemBar{

    public ShopDepositItemBar(Context context) {
        super(context);
        init();
    }

    public ShopDepositItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("店铺保证金");
        iv_left.setImageResource(R.drawable.icon_dinapubaozhenhjin);
    }

    @Override
    protected void itemClick() {
        ShopDepositActivity.toThisActivity(getContext());
    }

    public void initWithData(UserAccountVO userAccountVO) {
        // Only a verified account makes the row visible; an unverified one leaves the visibility
        // as it was, and the argument must be non-null.
        if (userAccountVO.getVerified()) {
            setVisibility(View.VISIBLE);
        }
    }
}
