/*
 * Screen that inflates the bind-account layout and creates a BindAccountPresenter; its UI and data
 * hooks are empty.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.BindAccountView;
import com.renlavan.walletmodule.presenter.BindAccountPresenter;

public class BindAccountActivity extends PresenterActivity<BindAccountPresenter> implements BindAccountView {
    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void toThisActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BindAccountPresenter createPresenter() {
        return new BindAccountPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bindaccount);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }
}
