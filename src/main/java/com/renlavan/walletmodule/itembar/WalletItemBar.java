/*
 * Abstract base for wallet list rows; each subclass overrides itemClick and runs its own private
 * init, which is separate from this empty one.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.itembar.ItemBarSuperView;

/**
 * 钱包主列表Item
 *
 */
public abstract class WalletItemBar extends ItemBarSuperView{

    public WalletItemBar(Context context) {
        super(context);
        init();
    }

    public WalletItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }
}
