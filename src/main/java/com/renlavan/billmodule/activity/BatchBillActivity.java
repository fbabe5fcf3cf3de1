/*
 * Shows the itemised payments recorded for one deal as a scrolling list, each row giving a time, a
 * payment type and a price. `start()` packs the deal number and type into the intent, and `initUI`
 * sets up the list view. `initData` then reads both values back, binds an adapter to a list the
 * activity owns and requests the rows off the main thread. The response is appended to that list
 * and the adapter refreshed. `onDestroy` cancels the request if it is still running.
 */
package com.renlavan.billmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.renlavan.billmodule.R;
import com.renlavan.billmodule.iview.IBatchBillView;
import com.renlavan.billmodule.presenter.BatchBillPresenter;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.bean.BatchBillVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.TWRecyclerView;
import com.renlavan.twbase.ui.TWToolbar;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BatchBillActivity extends PresenterActivity<BatchBillPresenter> implements IBatchBillView {

    private static final String TAG = BatchBillActivity.class.getSimpleName();

    protected TWToolbar    mTbTool;
    protected TWRecyclerView mTwRecyclerView;

    private List<BatchBillVO> mBatchBillVOList;
    private BaseRecyclerAdapter<BatchBillVO> mAdapter;
    private String mDealNum;
    private int mType;
    private Subscription mSubscription;

    /**
     * The extra keys "dealNum" and "type" must stay identical to the ones read back in `initData`,
     * or the request is sent with null and 0.
     */
    public static void start(Context context, String dealNum, int type) {
        LogUtils.d(TAG, "start() called with: context = [" + context + "], dealNum = ["
                + dealNum + "], type = [" + type + "]");
        Intent starter = new Intent(context, BatchBillActivity.class);
        starter.putExtra("dealNum", dealNum);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public BatchBillPresenter createPresenter() {
        return new BatchBillPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_batch_bill);
    }

    @Override
    protected void initUI() {
        mTbTool = (TWToolbar) findViewById(R.id.tb_tool);
        mTwRecyclerView = (TWRecyclerView) findViewById(R.id.tw_recycler_view);

        // Rows are laid out vertically, fade in as they appear and are separated by a 6dp gray
        // divider, which is also drawn after the last row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mTwRecyclerView.setLayoutManager(linearLayoutManager);
        mTwRecyclerView.setItemAnimator(new FadeInUpAnimator());
        HorizontalDividerItemDecoration horizontalDividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(DisplayUtils.dip2px(getContext(), 6))
                        .colorResId(R.color.gray_level_7)
                        .showLastDivider()
                        .build();
        mTwRecyclerView.addItemDecoration(horizontalDividerItemDecoration);

    }

    @Override
    protected void initData() {
        LogUtils.d(TAG, "initData() called");
        // The progress indicator goes up before the request and is taken down only in
        // `doOnTerminate`, so every exit path of the request must pass through that operator.
        showProgress();

        mDealNum = getIntent().getStringExtra("dealNum");
        // When the extra is missing the type falls back to 0, and that value is sent to the server
        // unchanged.
        mType = getIntent().getIntExtra("type", 0);
        Log.d(TAG, "initData: dealNum:" + mDealNum + ", type:" + mType);

        mBatchBillVOList = new ArrayList<>();
        // The adapter keeps a reference to `mBatchBillVOList`, so new data has to be added to this
        // same list object; assigning a new list would leave the adapter showing the old one.
        mAdapter = new BaseRecyclerAdapter<BatchBillVO>(this, mBatchBillVOList) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new ViewHolder(BatchBillActivity.this.getLayoutInflater().inflate(R.layout.item_batch_bill,
                        parent,
                        false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, BatchBillVO batchBillVO) {
                super.onBindViewHolder(holder, batchBillVO);

                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvType = holder.getView(R.id.tv_type);
                TextView tvPrice = holder.getView(R.id.tv_price);

                tvTime.setText(TimeUtils.getDetailTime(batchBillVO.getCallBackTime()));
                tvType.setText(batchBillVO.getPayTypeStr());
                tvPrice.setText(PriceUtils.getShowPrice(batchBillVO.getPayPrice()));
            }
        };
        mTwRecyclerView.setAdapter(mAdapter);

        // The network call runs on the IO scheduler, and results are delivered on the main thread
        // so `onNext` can touch views directly.
        mSubscription = RetrofitHelper.getApi()
                .getBatchPayDetail(mDealNum, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgress();
                    }
                })
                .subscribe(new Subscriber<List<BatchBillVO>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onViewDetailClick()$onError: e", e);
                    }

                    @Override
                    public void onNext(List<BatchBillVO> batchBillVOs) {
                        Log.d(TAG, "onNext() called with: batchBillVOs = [" + batchBillVOs + "]");
                        // Responses are appended rather than replacing the list, and the whole
                        // list is then redrawn.
                        ListUtils.addAllSafeItem(mBatchBillVOList, batchBillVOs);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops any late `onNext` from updating the views of an activity that has
        // already been destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
