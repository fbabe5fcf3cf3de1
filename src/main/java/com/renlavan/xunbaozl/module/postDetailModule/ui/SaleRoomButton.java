/*
 * Drives the single action button of a live auction room. It picks one of the State values from
 * two inputs: whether the signed-in user has auction authority, and the current post's status in
 * the shared SaleRoomDataCenter singleton. initWithData() and togglePosition() compute
 * currentState, initUI() turns it into labels and a background colour, and onClick() sends the
 * matching request: pay deposit, bid, start, stop or next. While attached, the view listens on
 * TWHandler for page changes and periodic reloads and recomputes its state on each one. That same
 * pass starts or stops the externally supplied CountDownLayout and shows pay, success or failure
 * dialogs, and initWithData() must run first because several branches read the saleRoomDetailVO
 * field it assigns.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.AuctionInfo;
import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.bean.SaleRoomInfo;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.PriceDialog;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.AuctionFailedDialog;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.AuctionSuccessDialog;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.PayDialog;
import com.renlavan.xunbaozl.module.postDetailModule.utils.SaleRoomUtils;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The view registers itself as its own click listener in init() and as a TWSyncCallback while
 * attached, so taps and broadcast events both arrive here.
 */
public class SaleRoomButton  extends FrameLayout implements View.OnClickListener, TWSyncCallback{
    /**
     * Event key sent on TWHandler when the auction pager moves; the bundle carries the new index
     * under "position", read with a default of 0.
     */
    public final static String CHANGE_PAGE = "SaleRoomButton_Change_Page";
    /**
     * Event key for periodic data reloads; each one recomputes the state for the data center's
     * current post index.
     */
    public final static String LOAD_INTERVAL = "SaleRoomButton_Load_Interval";
    /**
     * NORMAL_* states are assigned only when the user lacks auction authority and ADMIN_* only
     * when the user has it. onClick reacts only to NORMAL_HAND_CASH, NORMAL_BID_PRICE,
     * ADMIN_BEGIN_AUCTION, ADMIN_END_AUCTION and ADMIN_NEXT_AUCTION, so every other state is
     * display-only.
     */
    public enum State{
        NORMAL_HAND_CASH,// 普通人 交保证金
        NORMAL_WAIT_AUCTION,// 普通人 等待中
        NORMAL_BID_PRICE, // 普通人 拍卖中 自己出价
        NORMAL_AUCTION_END, // 普通人 拍卖中 结束
        NORMAL_SALEROOM_END, // 普通人 专场结束

        ADMIN_BEGIN_AUCTION, // 运营 准备拍卖
        ADMIN_BEGIN_AUCTION_DISABLE, // 运营 准备拍卖 只能查看
        ADMIN_END_AUCTION, // 运营 结束拍卖
        ADMIN_END_AUCTION_DISABLE, // 运营 结束拍卖 只能查看
        ADMIN_NEXT_AUCTION, // 运营 下一件
        ADMIN_SALEROOM_END, // 运营 结束
    }
    private TextView tv_type,tv_bottom;
    /**
     * Created on the first bid tap and reused afterwards, so its bid listener is attached exactly
     * once.
     */
    private SaleRoomPriceDialog saleRoomPriceDialog;
    /**
     * The constructors never call initUI, so the inflated layout's own text shows until a data
     * method runs.
     */
    private State currentState = State.NORMAL_WAIT_AUCTION;
    /**
     * Assigned only by initWithData(). Several methods shadow it with a local copy fetched from
     * the data center, but initUI's deposit and waiting branches and the non-admin status-3 branch
     * read this field.
     */
    private SaleRoomDetailVO saleRoomDetailVO;
    /**
     * Supplied through setCountDownLayout and possibly null; the force show/hide paths and the
     * status-changed path check for null before using it.
     */
    private CountDownLayout countDownLayout;
    /**
     * Reused across post endings; initData is applied only while it is hidden, so a repeated call
     * does not refresh a dialog already on screen.
     */
    private AuctionSuccessDialog auctionSuccessDialog;
    /**
     * Created on the first positive unpaid count and reused afterwards.
     */
    PayDialog payDialog;


    /**
     * Both constructors end in init(), so a view built in code and one inflated from XML get the
     * same children and click handling.
     */
    public SaleRoomButton(Context context) {
        super(context);
        init();
    }

    public SaleRoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must be set before a status-3 update reaches the unchanged-status branch of
     * showCountdownDialog, which calls startCountDown without a null check.
     */
    public void setCountDownLayout(CountDownLayout countDownLayout) {
        this.countDownLayout = countDownLayout;
    }

    /**
     * Inflates btn_sale_room into this FrameLayout and makes the whole frame the click target, so
     * a tap anywhere on the button reaches onClick.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.btn_sale_room,this);
        tv_type = (TextView)findViewById(R.id.tv_type);
        tv_bottom = (TextView)findViewById(R.id.tv_bottom);
        setOnClickListener(this);
    }
    /**
     * Maps a post status to a state. Status 1 leads to a waiting state, 2 to bidding, 3 starts the
     * countdown, and 4 or 5 end the current post. Any other value leaves currentState unchanged
     * but still redraws, and a null status throws when the switch unboxes it.
     */
    public void initWithData(Integer status){

        // Example: with status 2 a user without authority becomes NORMAL_BID_PRICE and any
        // interrupted countdown is stopped, while an admin with the same status gets
        // ADMIN_END_AUCTION.
        if(!UserAuthUtil.hasAuctionAuth()) {
            switch (status){
                case 1:
                    currentState = State.NORMAL_WAIT_AUCTION;
                    break;
                case 2:
                    currentState = State.NORMAL_BID_PRICE;
                    dismissCountDialog();
                    break;
                case 3:
                    // Reads the field rather than the data center, so initWithData() must have
                    // assigned it. When the whole sale room is finished, the state is left as it
                    // was and only the pay flow runs.
                    if(saleRoomDetailVO.getCurrentAuctionStatus().isFinish()){
                        //专场已经结束
                        showAuctionPayDialog();
                    }else{
                        currentState = State.NORMAL_BID_PRICE;
                        showCountdownDialog();
                    }
                    break;
                case 4:
                case 5:
                    // Any running countdown is stopped before the result dialogs are chosen.
                    forceHideCountdownDialog();
                    //拍卖已结束
                    SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
                    // While the session is unfinished, only this post has ended and its success or
                    // failure dialog is shown; once the session is finished, the pay flow runs
                    // instead.
                    if(!saleRoomDetailVO.getCurrentAuctionStatus().isFinish()){
                        currentState = State.NORMAL_AUCTION_END;
                        showAuctionSuccessDialog();
                    }else{
                        currentState = State.NORMAL_SALEROOM_END;
                        showAuctionPayDialog();
                    }
                    break;
            }
        }else{
            switch (status){
                case 1:
                    currentState = State.ADMIN_BEGIN_AUCTION;
                    break;
                case 2:
                    currentState = State.ADMIN_END_AUCTION;
                    dismissCountDialog();
                    break;
                case 3:
                    // During the countdown an admin only sees a greyed stop button while the
                    // countdown starts.
                    currentState = State.ADMIN_END_AUCTION_DISABLE;
                    showCountdownDialog();
                    break;
                case 4:
                case 5:
                    forceHideCountdownDialog();
                    //拍卖已结束
                    SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
                    // An admin moves on to the next post after seeing its result; at session end
                    // the state changes but no pay flow runs.
                    if(!saleRoomDetailVO.getCurrentAuctionStatus().isFinish()){
                        currentState = State.ADMIN_NEXT_AUCTION;
                        showAuctionSuccessDialog();
                    }else{
                        currentState = State.ADMIN_SALEROOM_END;
                    }
                    break;
            }
        }
        // The redraw runs for every status value, including unknown ones.
        initUI();

    }

    /**
     * 直接隐藏正在倒计时，这里不需要弹框
     */
    private void forceHideCountdownDialog() {
        // The log line is diagnostic only. The countdown is stopped only if visible, and unlike
        // dismissCountDialog no toast is shown.
        if(countDownLayout != null){
            LogUtils.e("showCountdownDialog","CC:" + countDownLayout.isShowing());
        }
        if(countDownLayout != null && countDownLayout.isShowing()){
            LogUtils.e("showCountdownDialog","DD:" + countDownLayout.isShowing());
            countDownLayout.stopCountDown();
        }
    }

    // 显示支付弹框
    private void showAuctionPayDialog(){
        // Does nothing unless SaleRoomUtils allows the pay dialog. Users who must pay get a server
        // query for their unpaid count; the request runs on the io scheduler, and the parsing runs
        // on the main thread because map comes after observeOn.
        LogUtils.e("CountDownLayout","start");
        if(SaleRoomUtils.shouldOpenPayDialog()){
            LogUtils.e("CountDownLayout","aaaaa:" + SaleRoomUtils.checkUserNeedPay());
            if(SaleRoomUtils.checkUserNeedPay()){
                RetrofitHelper.getApi().getNotPayCount(SaleRoomDataCenter.getInstance().getActivityId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<String, Integer>() {
                            @Override
                            public Integer call(String s) {
                                // A parse failure, including a missing "notPayCount" key for which
                                // JSONObject.getInt throws, leaves null, and onNext treats null
                                // like zero.
                                Integer notPayCount = null;
                                try{
                                    JSONObject jsonObject = new JSONObject(s);
                                    notPayCount = jsonObject.getInt("notPayCount");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                return notPayCount;
                            }
                        }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer notPayCount) {
                        // Example: a count of 2 shows the pay dialog (not a second copy if it is
                        // already up), while 0 or null falls through to the auction result dialog.
                        if (notPayCount != null && notPayCount > 0) {
                            if(payDialog == null){
                                payDialog = new PayDialog(SaleRoomButton.this.getContext());
                            }
                            if(!payDialog.isShowing()){
                                payDialog.show();
                            }
                        }else{
                            showAuctionSuccessDialog();
                        }
                    }
                });
            }else{
                showAuctionSuccessDialog();
            }
        }
    }

    // 显示拍卖成功弹框
    private void showAuctionSuccessDialog(){
        // Gated by SaleRoomUtils; a current highest bid gives the success dialog and none gives
        // the failure dialog. A new failure dialog is created on every call and not kept, so
        // repeated calls can stack copies.
        if(SaleRoomUtils.shouldOpenAuctionSuccessDialog()){
            PostBidPriceVo postBidPriceVo = SaleRoomUtils.getCurrentMaxBidPriceVo();
            if(postBidPriceVo != null){
                if(auctionSuccessDialog == null){
                    auctionSuccessDialog = new AuctionSuccessDialog(getContext());
                }
                if(!auctionSuccessDialog.isShowing()){
                    auctionSuccessDialog.initData(postBidPriceVo);
                    auctionSuccessDialog.show();
                }
            }else{
                AuctionFailedDialog auctionFailedDialog = new AuctionFailedDialog(getContext());
                auctionFailedDialog.show();
            }
        }
    }

    // 关闭弹框
    private void dismissCountDialog(){
        // Acts only when the previous status was 3 and the current one is 2, that is when the
        // countdown has been broken off by a return to bidding; the visible countdown is stopped
        // and a toast names the highest bid.
        int lastStatus = SaleRoomDataCenter.getInstance().getLastStatus();
        if(SaleRoomDataCenter.getInstance().getCurrentAuctionStatus().getPostStatus() == 2 &&
                lastStatus == 3){
            if(countDownLayout != null && countDownLayout.isShowing()){
                UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
                PostBidPriceVo postBidPriceVo = SaleRoomUtils.getCurrentMaxBidPriceVo();
                // With no auction number on the highest bid no toast appears, but the countdown
                // still stops. A user whose id matches the bidder gets the first-person wording,
                // and anyone else sees the bidder's auction number.
                if(postBidPriceVo != null && !StringUtils.isEmpty(postBidPriceVo.getAuctionNum())) {
                    if (StringUtils.equals(userService.getCurrentUserId(), postBidPriceVo.getUserId())) {
                        ToastUtil.showToast("您出价¥" + postBidPriceVo.getPrice() + "，读秒中止");
                    }else {
                        ToastUtil.showToast("拍客" + postBidPriceVo.getAuctionNum() + "出价¥" + postBidPriceVo.getPrice() + "，读秒中止");
                    }
                }
                countDownLayout.stopCountDown();
            }
        }
    }

    private void showCountdownDialog(){
        // With an unchanged status the countdown starts only when the hasScreened flag is set, and
        // clearing the flag right after means one start per flag. With a changed status it starts
        // unless already visible.
        if(!SaleRoomDataCenter.getInstance().isAuctionStatusChanged()){
            if(SaleRoomDataCenter.getInstance().isHasScreened()){
                countDownLayout.startCountDown();
                SaleRoomDataCenter.getInstance().setHasScreened(false);
            }

        }else{
            if(countDownLayout != null){
                LogUtils.e("showCountdownDialog","AA:" + countDownLayout.isShowing());
                if(!countDownLayout.isShowing()){
                    countDownLayout.startCountDown();
                }
            }
        }
    }

    /**
     * Starts the countdown if it is not visible, ignoring the data center's flags; used when
     * freshly loaded data already shows status 3.
     */
    private void forceShowCountdownDialog(){
            if(countDownLayout != null){
                LogUtils.e("showCountdownDialog","BB:" + countDownLayout.isShowing());
                if(!countDownLayout.isShowing()){
                    countDownLayout.startCountDown();
                }
            }
    }

    /**
     * Full setup from the data center: caches the detail in the field and does nothing while no
     * detail exists.
     */
    public void initWithData(){
         saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        if(saleRoomDetailVO != null){
            boolean admin = UserAuthUtil.hasAuctionAuth();
            ChoicenessAuctionStatusVO auctionStatusVO = saleRoomDetailVO.getCurrentAuctionStatus();

            // Runs before the finished check, so status 3 starts the countdown even when the early
            // return follows.
            if(auctionStatusVO != null && auctionStatusVO.getPostStatus() == 3){
                forceShowCountdownDialog();
            }

            // Returns both when the session is finished, with the state already set, and when
            // there is no auction status, which keeps the calls below from seeing a null status.
            if (checkSaleRoomFinishAndSetState()) return;

            // The deposit requirement applies only to users without authority; both inner branches
            // pass the same post status on.
            if(!admin && auctionStatusVO.isNeadPaymentDeposit()){
                currentState = State.NORMAL_HAND_CASH;
                initUI();
            }else{
                if(auctionStatusVO.isWaitAuction()){

                    initWithData(auctionStatusVO.getPostStatus());
                }else{

                    initWithData(auctionStatusVO.getPostStatus());
                }
            }
        }
    }

    /**
     * Turns currentState into the two labels and a background colour. A state with no drawing
     * work, such as NORMAL_BID_PRICE without an auction number, keeps the previous labels.
     */
    private void initUI() {
        switch (currentState){
            case NORMAL_HAND_CASH:
                tv_type.setText("报名交保证金");
                // Deposit amount comes from the cached field's activity info, formatted as a whole
                // price by StringUtils.intPrice.
                tv_bottom.setText("(¥"+ StringUtils.intPrice(saleRoomDetailVO.getActivityInfo().getDepositPrice())+")");
                setBackgroundResource(R.color.main_color);
                break;
            case NORMAL_WAIT_AUCTION: // 等待中
                tv_type.setText("待开拍");
                tv_bottom.setText("竞拍号:拍客"+saleRoomDetailVO.getAuctionNum());
                setBackgroundResource(R.color.blue);
                break;
            case NORMAL_BID_PRICE: // 拍卖中
                SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();

                // With an empty auction number nothing is changed, so the labels from the previous
                // state remain.
                if (saleRoomDetailVO != null &&!StringUtils.isEmpty(saleRoomDetailVO.getAuctionNum())) {
                    tv_type.setText("出价");
                    tv_bottom.setText("竞拍号:拍客" + saleRoomDetailVO.getAuctionNum());
                    tv_bottom.setVisibility(VISIBLE);
                    setBackgroundResource(R.color.main_color);
                }
                break;
            case NORMAL_AUCTION_END: // 拍卖完成
                // The index is zero-based, and the int addition happens before string
                // concatenation, so index 2 gives "3号拍品".
                tv_type.setText(SaleRoomDataCenter.getInstance().getCurrentPostIndex()+1+"号拍品");
                tv_bottom.setText("已结束");
                tv_bottom.setVisibility(VISIBLE);
                setBackgroundResource(R.color.gray_level_6);
                break;
            case NORMAL_SALEROOM_END: // 专场结束
                tv_type.setText("已结束");
                tv_bottom.setText("专场");
                tv_bottom.setVisibility(VISIBLE);
                setBackgroundResource(R.color.gray_level_6);
                break;
            case ADMIN_BEGIN_AUCTION: // 准备拍卖
                tv_type.setText("开拍");
                tv_bottom.setVisibility(GONE);
                setBackgroundResource(R.color.blue);
                break;
            case ADMIN_END_AUCTION: // 结束拍卖
                tv_type.setText("结拍");
                tv_bottom.setVisibility(GONE);
                setBackgroundResource(R.color.main_color);
                break;
            case ADMIN_END_AUCTION_DISABLE: // 结束拍卖灰色
                tv_type.setText("结拍");
                tv_bottom.setVisibility(GONE);
                setBackgroundResource(R.color.gray_level_6);
                break;
            case ADMIN_NEXT_AUCTION: // 下一件
                tv_type.setText("下一件");
                tv_bottom.setVisibility(GONE);
                setBackgroundResource(R.color.blue);
                break;
            case ADMIN_SALEROOM_END: // 结束
                tv_type.setText("已结束");
                tv_bottom.setText("专场");
                setBackgroundResource(R.color.gray_level_6);
                break;
            case ADMIN_BEGIN_AUCTION_DISABLE: // 开拍灰色
                tv_type.setText("开拍");
                tv_bottom.setVisibility(GONE);
                setBackgroundResource(R.color.gray_level_6);
                break;
        }
        // With auction authority the bottom line ends up showing the participant count and is made
        // visible, overriding the GONE set in the admin cases.
        if(UserAuthUtil.hasAuctionAuth()){
            tv_bottom.setText("人数："+ SaleRoomDataCenter.getInstance().getAuctionUserNum());
            tv_bottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Dispatch depends only on currentState, so the state must be current before a tap is useful.
     */
    @Override
    public void onClick(View v) {

        switch (currentState){
            case NORMAL_HAND_CASH: // 交预付款
                if(saleRoomDetailVO!= null){
                    SaleRoomInfo saleRoomInfo = saleRoomDetailVO.getActivityInfo();
                    if(saleRoomInfo != null){
                        // Opens deposit payment with type 1 and the activity's id, name and price,
                        // then records the statistics event; with no detail or activity info the
                        // tap does nothing.
                        PayDepositActivity.toThisActivity(getContext(),
                                1,
                                saleRoomInfo.getId(),
                                saleRoomInfo.getName(),
                                saleRoomInfo.getDepositPrice());
                        StatisticsApi.auctionContribute("1","1", UserApi.getCurrentUserInfo().getPhone());
                    }
                }
                break;

            case NORMAL_BID_PRICE:
                // The listener is built once and reads the saleRoomPriceDialog field when a bid
                // succeeds.
                if(saleRoomPriceDialog == null) {
                    saleRoomPriceDialog = new SaleRoomPriceDialog(getContext());
                    saleRoomPriceDialog.setOnBidPriceListener(new PriceDialog.OnBidPriceListener() {

                        @Override
                        public void onBid(int price) {
                            PostApi.bidPrice(SaleRoomDataCenter.getInstance().getActivityId(),
                                    price, new AutoParserHttpResponseListener<PostBidPriceVo>() {

                                        @Override
                                        public void onSuccess(PostBidPriceVo postBidPriceVo) {
                                            // Dismissed on every successful response, even one
                                            // with a null body; a bid the server marks invalid
                                            // only triggers a toast.
                                            saleRoomPriceDialog.dismiss();
                                            if (postBidPriceVo != null) {
                                                if (postBidPriceVo.getBidInvalid()) {
                                                    ToastUtil.showToast("出价无效");
                                                } else {
                                                    // Outside status 3 a success toast and an auction
                                                    // info reload follow, and when the reload finishes
                                                    // the bid bar is told to change page; during the
                                                    // countdown none of this happens here.
                                                    if (SaleRoomUtils.getCurrentStatus() != 3) {
                                                        ToastUtil.showToast("出价成功");
                                                        PostApi.loadAutionInfo(SaleRoomDataCenter.getInstance().getActivityId(),
                                                                new AutoParserHttpResponseListener<AuctionInfo>() {

                                                                    @Override
                                                                    public synchronized void onSuccess(AuctionInfo auctionInfo) {
                                                                        TWHandler.getInstance().postCallback("BidPriceJumpBar_Change_Page", null);
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
                saleRoomPriceDialog.show();
                break;
            case ADMIN_BEGIN_AUCTION: // 准备拍卖
                PostApi.startAuction(SaleRoomDataCenter.getInstance().getActivityId(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        // Switches to the stop button as soon as the request succeeds, without
                        // waiting for the next reload.
                        currentState = State.ADMIN_END_AUCTION;
                        initUI();
                    }
                });
                break;
            case ADMIN_END_AUCTION: // 结束拍卖
                PostApi.stopAuction(SaleRoomDataCenter.getInstance().getActivityId(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        // The state is not changed here; the button stays ADMIN_END_AUCTION until
                        // a later recomputation picks up the new status.
                        ToastUtil.showToast("即将开始倒计时");
                    }
                });
                break;
            case ADMIN_NEXT_AUCTION: // 下一件
                PostApi.nextAuction(SaleRoomDataCenter.getInstance().getActivityId(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        Bundle bundle = new Bundle();
                        // Moves the pager one post on (index 4 becomes 5) and resets the button to
                        // starting an auction for that post.
                        bundle.putInt("position",SaleRoomDataCenter.getInstance().getCurrentPostIndex() + 1);
                        TWHandler.getInstance().postCallback("AuctionViewPager_Change_Page",bundle);
                        currentState = State.ADMIN_BEGIN_AUCTION;
                        initUI();
                    }
                });
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both keys are registered only while attached and removed on detach, so the shared
        // handler does not call back into a detached view.
        TWHandler.getInstance().registerCallback(this, CHANGE_PAGE);
        TWHandler.getInstance().registerCallback(this, LOAD_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TWHandler.getInstance().unRegisterCallback(this, CHANGE_PAGE);
        TWHandler.getInstance().unRegisterCallback(this, LOAD_INTERVAL);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        // The finished check runs before the bundle is read; the bundle must not be null, and a
        // missing position means post 0.
        if(CHANGE_PAGE.equals(ulID)){
            if (checkSaleRoomFinishAndSetState()) return;
            int position = bundle.getInt("position",0);
            togglePosition(position);
        }else if(LOAD_INTERVAL.equals(ulID)){
            // Any exception in the reload path is printed and swallowed, so one bad update does
            // not escape the callback.
            try{
                if (checkSaleRoomFinishAndSetState()) return;
                // Both branches refresh the current post. Only when the status is null or a
                // deposit is required is the countdown driven here: status 3 shows it, and any
                // other status goes through dismissCountDialog.
                if(SaleRoomDataCenter.getInstance().getCurrentAuctionStatus() != null && !SaleRoomDataCenter.getInstance().getCurrentAuctionStatus().isNeadPaymentDeposit()){
                    int currentPostIndex = SaleRoomDataCenter.getInstance().getCurrentPostIndex();
                    togglePosition(currentPostIndex);
                }else{
                    int currentPostIndex = SaleRoomDataCenter.getInstance().getCurrentPostIndex();
                    togglePosition(currentPostIndex);
                    if(SaleRoomDataCenter.getInstance().getCurrentAuctionStatus() != null && SaleRoomDataCenter.getInstance().getCurrentAuctionStatus().getPostStatus() == 3){
                        showCountdownDialog();
                    }else{
                        dismissCountDialog();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Recomputes the state for the post at the given pager position; without data or auction
     * status nothing changes.
     */
    private void togglePosition(int position){
        SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        if(saleRoomDetailVO != null && saleRoomDetailVO.getCurrentAuctionStatus() != null){
            // A user without authority who still owes the deposit always gets the deposit state,
            // whatever post is viewed.
            if(!UserAuthUtil.hasAuctionAuth() && needCashDeposit()){
                currentState = State.NORMAL_HAND_CASH;
                initUI();
            }else{
                String postId = saleRoomDetailVO.getCurrentAuctionStatus().getPostId();
                PostVO postVO = ListUtils.getSafeItem(saleRoomDetailVO.getPosts(), position);
                int auctionIndex = saleRoomDetailVO.getAuctionPostIndex();
                // Posts are matched by id, not index. Example: auctionIndex 3 with position 1
                // gives the ended state, position 5 gives waiting, and the post whose id matches
                // uses the live status.
                if(StringUtils.equals(postId,postVO.getId())){
                    // 等于当前
                    initWithData(saleRoomDetailVO.getCurrentAuctionStatus().getPostStatus());
                }else if(position < auctionIndex){
                    // 结束
                    setEndState();
                }else{
                    // 等待
                    setWaitState();
                }
                // When the ids match, initWithData has already redrawn, so this is a second
                // redraw.
                initUI();
            }

        }

    }

    /**
     * Used for posts before the one being auctioned: admins get a greyed stop button, and users
     * without authority get deposit or ended.
     */
    private void setEndState(){
        if(UserAuthUtil.hasAuctionAuth()){
            currentState = State.ADMIN_END_AUCTION_DISABLE;
        }else if(needCashDeposit()){
            currentState = State.NORMAL_HAND_CASH;
        }else{
            currentState = State.NORMAL_AUCTION_END;
        }
    }

    /**
     * Used for posts after the one being auctioned, with the same priority: authority first, then
     * the deposit requirement.
     */
    private void setWaitState(){
        if(UserAuthUtil.hasAuctionAuth()){
            currentState = State.ADMIN_BEGIN_AUCTION_DISABLE;
        }else if(needCashDeposit()){
            currentState = State.NORMAL_HAND_CASH;
        }else{
            currentState = State.NORMAL_WAIT_AUCTION;
        }
    }

    /**
     * Returns false when there is no auction status, but it reads the detail without a null check,
     * so callers must have confirmed that it exists.
     */
    private boolean needCashDeposit(){
        SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        ChoicenessAuctionStatusVO auctionStatusVO = saleRoomDetailVO.getCurrentAuctionStatus();
        return  auctionStatusVO != null ? auctionStatusVO.isNeadPaymentDeposit() : false;
    }

    // Also returns true when no sale room data or auction status is available yet
    private boolean checkSaleRoomFinishAndSetState() {
        // A finished session sets the end state for the user's role, runs the pay flow and
        // redraws; false comes back only when data exists and the session is still running.
        SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        if (saleRoomDetailVO != null && saleRoomDetailVO.getCurrentAuctionStatus() != null) {
            if (saleRoomDetailVO.getCurrentAuctionStatus().isFinish()) {
                //拍卖已结束
                if (UserAuthUtil.hasAuctionAuth()) {
                    currentState = State.ADMIN_SALEROOM_END;
                } else {
                    currentState = State.NORMAL_SALEROOM_END;
                }
                showAuctionPayDialog();
                initUI();
            } else {
                return false;
            }
        }
        return true;
    }
}
