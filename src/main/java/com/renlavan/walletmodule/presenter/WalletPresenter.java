/*
 * Loads the user's account totals and hands them to a WalletView, with a progress dialog shown
 * from onStart until onCompleted or onError. The request runs on the IO scheduler and its
 * callbacks on the main thread.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.walletmodule.iview.WalletView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletPresenter extends BasePresenter<WalletView> {


    public void loadTotalMoney() {
        RetrofitHelper.getApi().loadUserTotalMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAccountVO>() {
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
                    public void onNext(UserAccountVO userAccountVO) {
                        // The view may be detached by the time the response arrives, and in that
                        // case the data is dropped. Errors only close the dialog and send nothing
                        // else to the view.
                        if(mvpView != null){
                            mvpView.initWithData(userAccountVO);
                        }
                    }
                });
    }
}
