/*
 * Presenter bound to IBatchBillView that holds only a log tag and defines no behaviour of its own.
 */
package com.renlavan.billmodule.presenter;

import com.renlavan.billmodule.iview.IBatchBillView;
import com.renlavan.twbase.presenter.BasePresenter;

/**
 * 同一单包含的所有货款列表
 */
public class BatchBillPresenter extends BasePresenter<IBatchBillView> {
    private static final String TAG = BatchBillPresenter.class.getSimpleName();

}
