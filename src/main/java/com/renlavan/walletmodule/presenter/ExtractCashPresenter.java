/*
 * Checks a withdrawal amount against the remaining balance and then submits it, reporting progress
 * and success to an ExtractCashView. Validation runs synchronously on the caller's thread.
 * Submission runs on the IO scheduler with callbacks on the main thread.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.walletmodule.iview.ExtractCashView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtractCashPresenter extends BasePresenter<ExtractCashView> {


    /**
     * Both strings are parsed as Double. An empty amount, a non-positive amount, an amount above
     * the balance, or any parse failure (including a null or non-numeric balance) shows a toast
     * and returns false. Example: balance "50.5" with amount "60" fails because 50.5 < 60, while
     * an amount of "50.5" equals the balance and passes.
     */
    public boolean validExtractMoney(String remindMoney, String extractMoney) {

        boolean result = true;
        if(StringUtils.isEmpty(extractMoney)){
            result = false;
            mvpView.showToast("没有输入提现金额");
        }else {
            try {
                Double remindMonetInt = Double.parseDouble(remindMoney);
                Double extractMoneyInt = Double.parseDouble(extractMoney);
                if(extractMoneyInt <= 0){
                    result = false;
                    mvpView.showToast("提现金额必须大于0");
                }else if(remindMonetInt < extractMoneyInt){
                    result = false;
                    mvpView.showToast("提现金额不得大于余额");
                }
            }catch (Exception e){
                result = false;
                e.printStackTrace();
                mvpView.showToast("提现金额不得大于余额");
            }
        }
        return result;
    }

    public void extractMoney(final String extractMoney) {

        RetrofitHelper.getApi().drawCash(extractMoney)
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
                    public void onNext(String data) {
                        // The amount captured from the call, not the response body, is what
                        // afterSuccess receives; the response string is ignored.
                        mvpView.afterSuccess(extractMoney);
                    }
                });

    }


}
