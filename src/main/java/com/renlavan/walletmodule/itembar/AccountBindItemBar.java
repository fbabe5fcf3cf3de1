/*
 * Wallet list row for account binding: after the base constructor runs, init labels the row and
 * sets its left icon, and a tap opens BindAccountActivity through its static launcher with the
 * view's context.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.BindAccountActivity;

/**
 * 账户绑定
 */
public class AccountBindItemBar extends WalletItemBar{

    public AccountBindItemBar(Context context) {
        super(context);
        init();
    }

    public AccountBindItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("账号绑定");
        iv_left.setImageResource(R.drawable.icon_bangding);
    }

    @Override
    protected void itemClick() {
        BindAccountActivity.toThisActivity(getContext());
    }
}
