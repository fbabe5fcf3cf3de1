/*
 * Binds a presenter to a toolbar screen. ToolbarActivity.onCreate calls initToolbar after
 * initLayout, and the presenter is created and attached there. onDestroy detaches it. The MvpView
 * methods route to the shared progress dialog and ToastUtil.
 */
package com.renlavan.twbase.activity;

import android.content.Context;

import com.renlavan.twbase.interfac.MvpView;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.ToastUtil;

public abstract class PresenterActivity<T extends BasePresenter> extends ToolbarActivity implements MvpView {
    /**
     * Assigned in initToolbar; it is null until then.
     */
    protected T mPresenter;


    @Override
    public void showProgressDialog() {
        getProgressDialog().show(true);
    }

    @Override
    public void hideProgressDialog() {
        getProgressDialog().dismiss();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Overrides of initToolbar must call super, or mPresenter stays null and detachView in
        // onDestroy fails.
        mPresenter = createPresenter();
        mPresenter.attchView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 创建Presenter
     */
    public abstract T createPresenter();
}
