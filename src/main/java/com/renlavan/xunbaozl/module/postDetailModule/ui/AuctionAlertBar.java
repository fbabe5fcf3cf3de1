/*
 * A compound auction bar. Its left side shows the highest bid, with price, bidder nick and avatar,
 * or shows the start price when nobody has bid. Its AuctionClock child handles timing and status
 * requests. init inflates the layout and gives the clock a reference back to this bar; most
 * setters just forward to the clock. The stored postBidPriceVo is updated by initBar and
 * initNewMaxPrice and is handed to the clock by end, so its value at that moment decides what the
 * clock receives.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.PayDialog;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.SuccessPayDialog;

public class AuctionAlertBar extends LinearLayout {
    private long time;
    /** 最大出价人图标 */
    private SImageView iv_head_image;
    /**最大出价*/
    private TextView tv_maxprice ;
    private TextView tv_user_name ;
    private LinearLayout ll_leftbar;
    private AuctionClock ac_time;
    /**
     * Last stored top bid, which may be null. end() passes whatever was stored most recently.
     */
    private PostBidPriceVo postBidPriceVo;
    /**
     * Time is read from the clock, not from the time field.
     */
    public long getTime(){
        return ac_time.getNowTime();
    }
    public void setTime(long time){
        ac_time.setStartTime(time);
    }
    public AuctionAlertBar(Context context) {
        super(context);
        init();
    }
    public AuctionAlertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates with this bar as the root, so the children attach directly; the lookups below
     * depend on ids in that layout.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.ui_auctionalertbar, this);
        iv_head_image = (SImageView)findViewById(R.id.iv_head_image);
        tv_maxprice = (TextView)findViewById(R.id.tv_maxprice);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        ll_leftbar = (LinearLayout)findViewById(R.id.ll_leftbar);
        ac_time = (AuctionClock)findViewById(R.id.ac_time);
        ac_time.setAlertBar(this);
    }

    /**
     * Only the clock is measured, so the result is the clock's height rather than the whole bar's.
     */
    public int getViewHeight() {
        ac_time.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return ac_time.getMeasuredHeight();
    }

    /**
     * The repeat-request flag is set before start so the clock already has it when it begins.
     */
    public void start(boolean isRepeatRequest,long stopTime){
        ac_time.setIsRepeatRequest(isRepeatRequest);
        ac_time.start(stopTime);
    }


    /**
     * The clock receives the post before the left bar is filled. A null post changes nothing.
     */
    public void initBar(PostVO postVo){
        if(postVo!= null){
            if(ac_time != null){
                ac_time.initPostVo(postVo);
            }
            initLeftBar(postVo);
        }
    }

    private void initLeftBar(PostVO postVo){
        if(postVo != null){

            postBidPriceVo = postVo.getMaxBidPriceUser();
            // A null bid, a null price or a zero price all count as no bid. For example, price 0
            // with start price 100 shows "起拍价:¥100" and "无人出价", and the avatar is hidden.
            if(postBidPriceVo == null || postBidPriceVo.getPrice() == null || postBidPriceVo.getPrice() == 0){
                setNoPersonBid(postVo.getStartPrice());
            }else{
                if(postBidPriceVo != null){
                    if(postVo.getBidLimitTime()<=0){
                        // The price is shown as ¥ followed by the integer, so 250 gives ¥250.
                        tv_maxprice.setText("¥"+postBidPriceVo.getPrice());
                    }else{
                        int price = postBidPriceVo.getPrice();
                        if(price != 0){
                            tv_maxprice.setText("¥"+postBidPriceVo.getPrice());
                        }else{
                            tv_maxprice.setText("¥"+postVo.getStartPrice());
                        }
                    }
                    // Made visible again because an earlier setNoPersonBid may have hidden the
                    // avatar.
                    iv_head_image.setVisibility(View.VISIBLE);
                    tv_user_name.setText(postBidPriceVo.getNick());
                    ImageUtils.loadHeadImage(iv_head_image, postBidPriceVo.getAvatarUrl(), getContext(), postBidPriceVo.getUserId());
                }
            }
        }
    }

    public void initNewMaxPrice(PostBidPriceVo postBidPriceVo){
        // The new bid is stored even when it is null or zero, which affects what end() later
        // passes on. The display, however, keeps its previous text in those cases.
        this.postBidPriceVo = postBidPriceVo;
        if(postBidPriceVo == null || postBidPriceVo.getPrice() == null || postBidPriceVo.getPrice() == 0){
            return ;
        }else{
            setMaxPersonBar(postBidPriceVo);
        }

    }

    /**
     * 当有人出价时，需要用新的出价人的信息替换原先的出价信息
     */
    private void setMaxPersonBar(PostBidPriceVo postBidPriceVo) {
        if(postBidPriceVo != null){
            // The display changes only when the bid carries a non-empty reply list. Otherwise the
            // bid is stored but not shown.
            if(postBidPriceVo.getReplyList()!= null && postBidPriceVo.getReplyList().size() > 0){
                tv_maxprice.setText("¥"+postBidPriceVo.getPrice());
                tv_user_name.setText(postBidPriceVo.getNick());
                iv_head_image.setVisibility(View.VISIBLE);
                ImageUtils.loadHeadImage(iv_head_image, postBidPriceVo.getAvatarUrl(), getContext(), postBidPriceVo.getUserId());
            }
        }
    }

    /**
     * 当竞拍无人竞拍时显示起拍价
     */
    private void setNoPersonBid(int startPrice) {
        tv_maxprice.setText("起拍价:¥"+startPrice);
        tv_user_name.setText("无人出价");
        iv_head_image.setVisibility(View.GONE);
    }

    public void stopClock(){
        if(ac_time!=null)
            ac_time.cancel();
    }
    public void setLastReplyTime(long lastReplyTime){
        if(ac_time!=null){
            ac_time.setLastReplyTime(lastReplyTime);
        }
    }
    public void setPostId(String postId){
        if(ac_time!=null){
            ac_time.setPostId(postId);
        }
    }

    public void setMbButton(MultiCommentButton mbButton){
        if(ac_time!=null){
            ac_time.setMbButton(mbButton);
        }
    }

    /**
     * 直接加载有新回复时使用
     */
    public void loadNewReply(){
        if(ac_time!=null){
            // Triggers an immediate auction-status request through the clock instead of waiting
            // for its own schedule.
            ac_time.requestAuctionStatus(false);
        }
    }
    /**
     * 结束竞拍（还未支付）
     */
    public void end(){
        // Switches the left bar to the finished background, then hands the clock the last stored
        // top bid.
        ll_leftbar.setBackgroundResource(R.drawable.bg_auction_bar_over);
        ac_time.end(postBidPriceVo);
    }
    /**
     * 竞拍结束后弹出结果对话框：最高出价人是当前用户时弹出支付对话框，否则显示成交信息
     */
    public void showFinalDialog(PostBidPriceVo postBidPriceVo){
        LogUtils.e("auctiontime", "timeS:");
        // Nothing is shown when the bid, the user service or the current user id is null.
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        if(postBidPriceVo != null && userService != null && userService.getCurrentUserId() != null){
            LogUtils.e("auctiontime","timeS:"+postBidPriceVo.getUserId()+" "+userService.getCurrentUserId());
            if(StringUtils.equals(postBidPriceVo.getUserId(), userService.getCurrentUserId())){
                LogUtils.e("auctiontime","timeE:");
                new PayDialog(getContext()).show();
            }else{
                SuccessPayDialog successPayDialog = new SuccessPayDialog(getContext());
                successPayDialog.initData(postBidPriceVo);
                successPayDialog.show();
            }
        }
    }
    public boolean isLoadNewReply(){
        // True when there is no clock or the clock is not in its auction-interval loading state.
        return ac_time==null ||!ac_time.isLoadAuctionInterval();
    }

    public void setPostType(int postType) {
        if(ac_time!=null){
            ac_time.setPostType(postType);
        }
    }
}
