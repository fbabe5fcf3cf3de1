/*
 * Loads the shop deposit's frozen-fund amount and status and submits a freeze application, passing
 * results to a ShopDepositView. Both requests run on the IO scheduler and deliver callbacks on the
 * main thread. Only the application shows a progress dialog.
 */
package com.renlavan.walletmodule.presenter;

import com.renlavan.twbase.bean.FreezeFundStatusVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.walletmodule.iview.ShopDepositView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopDepositPresenter extends BasePresenter<ShopDepositView> {


    /**
     * Uses a pair of Action1 callbacks, so nothing is shown while loading and errors are only
     * logged. The try also catches a null response or a failure inside the view call, which leaves
     * the view untouched.
     */
    public void getFreezeFundStatus() {
        RetrofitHelper.getApi().getFreezeFundStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FreezeFundStatusVO>() {
                    @Override
                    public void call(FreezeFundStatusVO data) {
                        try {
                            mvpView.initWithData(data.getMoney(),data.getStatus());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The dialog opens in onStart and is closed by onCompleted or onError, whichever ends the
     * stream.
     */
    public void applyFreezeFundStatus() {
        RetrofitHelper.getApi().applyFreezeFundStatus()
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
                        // The response is parsed as a JSON object and its "money" string goes to
                        // afterSuccess. If parsing fails or the key is missing, afterSuccess is
                        // not called, though the dialog still closes on completion.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String money = jsonObject.getString("money");
                            mvpView.afterSuccess(money);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
