/*
 * Wallet list row that leads to Alipay binding: each constructor fills the inherited text and icon
 * views through init once the superclass is built, and itemClick launches BindAlipayActivity with
 * the row's context.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.BindAlipayActivity;

/**
 * 绑定支付宝
 */
public class BindAlipayItemBar extends WalletItemBar{

    public BindAlipayItemBar(Context context) {
        super(context);
        init();
    }

    public BindAlipayItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("绑定支付宝");
        iv_left.setImageResource(R.drawable.icon_zhifubao_yuande);
    }

    @Override
    protected void itemClick() {
        BindAlipayActivity.toThisActivity(getContext());
    }
}
