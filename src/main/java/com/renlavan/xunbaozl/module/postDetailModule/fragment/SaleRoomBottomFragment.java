/*
 * Drives the bottom half of an auction room screen. On creation it reads an activity id from the
 * host Activity's intent and requests the room detail. It stores that detail in the
 * SaleRoomDataCenter singleton and has the price pager, auction pager, chat list and comment bar
 * build from it. It then polls auction info through one chain of delayed Handler posts, stores
 * each result in the same singleton and posts named TWHandler callbacks so registered views
 * refresh from it. onResume and onPause report entering and leaving the room to the server and
 * restart or stop polling, and onDestroy clears the shared data center.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.AuctionInfo;
import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.jumpbar.BidPriceJumpBar;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.ChatRecyclerView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.AuctionViewPager;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CountDownLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.SaleRoomCommentBarView;
import com.renlavan.xunbaozl.module.postDetailModule.viewpager.PriceDisplayViewPager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleRoomBottomFragment extends Fragment implements View.OnClickListener {

    /**
     * Delay in milliseconds from the end of one auction-info poll to the start of the next, so
     * polls run about every 2 seconds plus request time.
     */
    private static final int LOAD_INTERVAL = 2000;
    /**
     * Bound to the looper of the thread that constructs the fragment; it only ever holds pending
     * poll Runnables, so removeCallbacksAndMessages(null) cancels exactly the next scheduled poll.
     */
    private Handler handler;
    private AuctionViewPager vp_auction;
    private ChatRecyclerView chatRecyclerView;
    private SaleRoomCommentBarView saleRoomCommentBarView;
    private PriceDisplayViewPager vp_price;
    private View view;
    private CountDownLayout countDownLayout;
    private TextView tv_starttime;
    private static final String TAG = "SaleRoomBottomFragment";
    private String activityId;
    /**
     * True while the room-detail request or an auction-info poll is outstanding; onResume reads it
     * so it does not start a second poll chain next to one that will reschedule itself.
     */
    private boolean isRequesting = false;
    private View ll_dim;
    private LinearLayout mllBindPhoneTip;
    /**
     * Set on the first showBindPhoneTip call, so the tip appears at most once per fragment
     * instance.
     */
    private boolean mShowedTip;

    public SaleRoomBottomFragment() {
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saleroom_bottom, container, false);
        // Views are looked up before the detail request starts because its success callback calls
        // into them.
        initUI(view);
        initData();
        return view;
    }

    private void initUI(View view) {
        mllBindPhoneTip = (LinearLayout)view.findViewById(R.id.ll_bind_phone_tip);
        vp_auction = (AuctionViewPager) view.findViewById(R.id.vp_auction);
        chatRecyclerView = (ChatRecyclerView) view.findViewById(R.id.chatRecyclerView);
        saleRoomCommentBarView = (SaleRoomCommentBarView) view.findViewById(R.id.saleRoomCommentBarView);
        vp_price = (PriceDisplayViewPager) view.findViewById(R.id.vp_price);
        ll_dim = view.findViewById(R.id.ll_dim);
        countDownLayout = (CountDownLayout) view.findViewById(R.id.countDownLayout);
        tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
        mllBindPhoneTip.setOnClickListener(this);
    }

    private void initData() {
        // 活动id
        activityId = getActivity().getIntent().getStringExtra("activityId");
        if (!StringUtils.isEmpty(activityId)) {
            // Set before the request so an onResume arriving during it skips polling; the first
            // poll is then scheduled from the success callback instead.
            isRequesting = true;
            PostApi.requestSaleRoomDetail(activityId, new AutoParserHttpResponseListener<SaleRoomDetailVO>() {
                @Override
                public void onSuccess(SaleRoomDetailVO saleRoomDetailVO) {
                    Activity activity = getActivity();
                    // The title changes only when the host is a ToolbarActivity and the activity
                    // name is non-empty; otherwise the existing title stays.
                    if (activity != null && activity instanceof ToolbarActivity) {
                        ToolbarActivity toolbarActivity = (ToolbarActivity) activity;
                        if (saleRoomDetailVO != null) {
                            if (saleRoomDetailVO.getActivityInfo() != null) {
                                if (!StringUtils.isEmpty(saleRoomDetailVO.getActivityInfo().getName())) {
                                    toolbarActivity.getSupportActionBar().setTitle(saleRoomDetailVO.getActivityInfo().getName());
                                }
                            }
                        }

                    }
                    // The data center must be filled before the initWithData and reloadData calls
                    // below, which read the detail from it.
                    SaleRoomDataCenter.getInstance().setSaleRoomDetailVO(saleRoomDetailVO);
                    vp_price.initWithData();
                    vp_auction.initWithData();
                    chatRecyclerView.reloadData();
                    // The comment bar gets the dim view and countdown layout before its
                    // initWithData call.
                    saleRoomCommentBarView.setDimdim(ll_dim);
                    saleRoomCommentBarView.setCountDownLayout(countDownLayout);
                    saleRoomCommentBarView.initWithData();
                    // The first poll starts LOAD_INTERVAL after the detail arrives. If the detail
                    // request fails, none is scheduled until the next onResume.
                    startLoadAuctionInfo();
                    toggleVpPrice();
                }

                @Override
                public void onFinal() {
                    super.onFinal();
                    // Runs after success or failure, so onResume can start polling again.
                    isRequesting = false;
                }
            });
        }

    }

    /**
     * Each call queues one delayed poll; chaining comes from loadAuctionInfo's onFinal calling
     * back here.
     */
    private void startLoadAuctionInfo() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAuctionInfo();
            }
        }, LOAD_INTERVAL);
    }

    /**
     * Each poll schedules the next one from onFinal, so a single chain keeps running until the
     * callbacks are removed or a poll ends while the page is paused.
     */
    private void loadAuctionInfo() {
        isRequesting = true;
        PostApi.loadAutionInfo(SaleRoomDataCenter.getInstance().getActivityId(), new AutoParserHttpResponseListener<AuctionInfo>() {
            @Override
            public synchronized void onSuccess(AuctionInfo auctionInfo) {
                // A poll that answers after the room was left finds the room's data cleared.
                if (getView() == null) {
                    return;
                }
                LogUtils.e("AuctionViewPager", "setAuction");
                // Stored before the callbacks below are posted so every listener reads the new
                // auction info.
                SaleRoomDataCenter.getInstance().setAuctionInfo(auctionInfo);

                // 更新商品出价信息
                TWHandler.getInstance().postCallback("HorizontalPriceDisplayView_Load_Interval", null);
                // 刷新聊天数据
                TWHandler.getInstance().postCallback("ChatRecyclerView_Load_Interval", null);
                // 刷新底部按钮
                TWHandler.getInstance().postCallback("SaleRoomButton_Load_Interval", null);
                // 更新出价记录
                TWHandler.getInstance().postCallback("AuctionDisplayView_Load_Interval", null);
                // CHANGE_PAGE makes an attached BidPriceJumpBar rebuild its bid count from the
                // current post.
                TWHandler.getInstance().postCallback("AuctionViewPager_Load_Interval", null);
                TWHandler.getInstance().postCallback(BidPriceJumpBar.CHANGE_PAGE, null);
                 // 刷新价格轮播
                toggleVpPrice();
            }

            @Override
            public synchronized void onFinal() {
                super.onFinal();
                // Polling ends with the room's page (onDestroyView drops the pending poll) and
                // stops while it is paused (onResume starts it again).
                if (getView() != null && isResumed()) {
                    startLoadAuctionInfo();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Picks the start-time label or the price pager from the data center's current auction status.
     * Once started, the label is hidden and the pager shown. Before that, the label shows the
     * activity start time formatted by TimeUtils.getSaleRoomTime. starTime stays null when the
     * detail or its activity info is missing.
     */
    private void toggleVpPrice() {
        SaleRoomDataCenter saleRoomDataCenter = SaleRoomDataCenter.getInstance();
        ChoicenessAuctionStatusVO choicenessAuctionStatusVO = saleRoomDataCenter.getCurrentAuctionStatus();
        Long starTime = null;
        if (saleRoomDataCenter.getSaleRoomDetailVO() != null && saleRoomDataCenter.getSaleRoomDetailVO().getActivityInfo() != null) {
            starTime = saleRoomDataCenter.getSaleRoomDetailVO().getActivityInfo().getStartTime();
        }
        if (choicenessAuctionStatusVO.isStart()) {
            tv_starttime.setVisibility(View.GONE);
            vp_price.setVisibility(View.VISIBLE);
        } else {
            tv_starttime.setText(TimeUtils.getSaleRoomTime(starTime));
            tv_starttime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume().");
        // Reports status 1 on resume and 0 on pause for this activityId.
        inAndOutAuction(1);
        super.onResume();
        if (!isRequesting) {
            // Drops any delayed poll still queued before polling immediately, so only one chain
            // runs.
            handler.removeCallbacksAndMessages(null);
            loadAuctionInfo();
        }
    }

    @Override
    public void onPause() {
        LogUtils.i(TAG, "onPause().");
        inAndOutAuction(0);
        super.onPause();
        // Cancels the queued poll; a request already in flight ends in onFinal, which sees
        // isResumed false and does not reschedule.
        handler.removeCallbacksAndMessages(null);
        checkScreenOn();
    }

    /**
     * Stores in the data center whether the screen was off at pause time (hasScreened is the
     * inverse of isScreenOn).
     */
    private void checkScreenOn(){
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        SaleRoomDataCenter.getInstance().setHasScreened(!isScreenOn);
    }

    @Override
    public void onDestroyView() {
        LogUtils.i(TAG, "onDestroyView().");
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy().");
        super.onDestroy();
        // Empties the shared singleton so the next room does not start with this room's detail or
        // auction info.
        SaleRoomDataCenter.getInstance().clear();
    }

    /**
     * Sends the status on an io thread and observes on the main thread; the result and any error
     * are only logged and never touch the UI.
     */
    private void inAndOutAuction(int status) {
        LogUtils.i(TAG, "inAndOutAuction().status:" + status);
        RetrofitHelper.getApi().inAndOutAuction(status, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.i(TAG, "onCompleted().");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError().", e);
                    }

                    @Override
                    public void onNext(Boolean s) {
                        LogUtils.i(TAG, "onNext().s:" + s);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_bind_phone_tip:
                LogUtils.i(TAG, "ll_bind_phone_tip onClick().");
                // Opens the bind-phone screen with a fixed argument, then hides the tip at once.
                BindPhoneActivity.toThisActivity(getContext(),"3");
                mllBindPhoneTip.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Shows the tip on the first call only and hides it 5000 ms later through a separate Handler
     * that poll cancellation does not touch.
     */
    public void showBindPhoneTip(){
        LogUtils.i(TAG, "showBindPhoneTip().F.");
        if (!mShowedTip){
            mllBindPhoneTip.setVisibility(View.VISIBLE);
            mShowedTip = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "gone tip.");
                    mllBindPhoneTip.setVisibility(View.GONE);
                }
            },5000);
        }
    }
}
