/*
 * Loads one bill's details, lets a manager approve or reject it, and opens the list of bills that
 * share its deal number. loadBillDetail must succeed first, because it caches the result in
 * mBillDetailVO, and audit and onViewDetailClick read the bill id, type and deal number from
 * there. Requests run on the io scheduler and report back on the main thread, with a progress
 * dialog shown while they run.
 */
package com.renlavan.billmodule.presenter;

import com.renlavan.billmodule.iview.BillDetailView;
import com.renlavan.twbase.bean.BillDetailVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.presenter.BasePresenter;
import com.renlavan.twbase.utils.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 货款详情的presenter
 */
public class BillDetailPresenter extends BasePresenter<BillDetailView> {
    private static final String TAG = "BillDetailPresenter";
    /**
     * Chooses between the manager and user detail endpoints, so set it before calling
     * loadBillDetail.
     */
    private boolean isManage;

    public void setManage(boolean manage) {
        isManage = manage;
    }

    /**
     * Filled only by a successful load and null until then, so audit and onViewDetailClick need a
     * loaded bill.
     */
    private BillDetailVO mBillDetailVO;

    public void loadBillDetail(String billId) {
        Observable<BillDetailVO> observable = null;
        if (isManage) {
            observable = RetrofitHelper.getApi().manageBillDetail(billId);
        }else {
            observable = RetrofitHelper.getApi().userBillDetail(billId);
        }
       observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BillDetailVO>() {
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
           public void onNext(BillDetailVO billDetailVO) {
               mBillDetailVO = billDetailVO;
               mvpView.initWithData(billDetailVO);
           }
       });
    }

    /**
     * Sends passed together with the cached bill's id and type. A true response hides the bottom
     * buttons and reloads the same bill so the screen shows its new state, while false only closes
     * the dialog.
     */
    public void audit(int passed) {
        RetrofitHelper.getApi().checkUserAction(mBillDetailVO.getBill().getId(), passed, mBillDetailVO.getBill().getType())
                     .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                mvpView.showProgressDialog();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideProgressDialog();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mvpView.hideProgressDialog();
                if (aBoolean) {
                    mvpView.hideBottomBtn();
                    loadBillDetail(mBillDetailVO.getBill().getId());
                }
            }
        });
    }

    /**
     * Hands the cached bill's deal number and type to the view, which opens the batch list.
     */
    public void onViewDetailClick() {
        LogUtils.d(TAG, "onViewDetailClick() called");
        mvpView.toBatchBill(mBillDetailVO.getBill().getDealNum(), mBillDetailVO.getBill().getType());
    }
}
