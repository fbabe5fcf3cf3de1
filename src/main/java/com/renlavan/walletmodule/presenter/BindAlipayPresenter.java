/*
 * Validates and submits an Alipay binding, and loads the account already bound, for a
 * BindAlipayView. Each request runs on the IO scheduler and delivers its callbacks on the Android
 * main thread. A progress dialog is shown from onStart until onCompleted or onError hides it.
 * Results reach the view through afterSuccess or initWithData, while failures only close the
 * dialog.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.bean.BillAccountVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.walletmodule.iview.BindAlipayView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAlipayPresenter extends BasePresenter<BindAlipayView> {

    /**
     * Checks bindName before bindNum and stops at the first empty one, so only one toast is shown.
     * Returns false on that failure and true when both are filled; confirmBind does not repeat
     * these checks, so callers run this first.
     */
    public boolean validInfo(String bindName, String bindNum) {
        boolean result = true;
        if(StringUtils.isEmpty(bindName)){
            result = false;
            mvpView.showToast("请输入支付宝账号");
        }else if(StringUtils.isEmpty(bindNum)){
            result = false;
            mvpView.showToast("请输入真实姓名");
        }
        return result;
    }

    /**
     * 绑定账户提交
     * @param bindName
     * @param bindNum
     */
    public void confirmBind(String bindName, String bindNum) {
        // The arguments go to bindPayAccount in the order name, the constant 1, number; any String
        // response counts as success.
        RetrofitHelper.getApi().bindPayAccount(bindName,1,bindNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mvpView.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        mvpView.afterSuccess();
                    }
                });

    }

    /**
     * 加载已绑定的支付宝信息
     */
    public void loadPayAccount() {

        // onNext hands the returned BillAccountVO to the view unchanged.
        RetrofitHelper.getApi().loadPayAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BillAccountVO>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mvpView.showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mvpView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(BillAccountVO billAccountVO) {
                        mvpView.initWithData(billAccountVO);
                    }
                });

    }

}
