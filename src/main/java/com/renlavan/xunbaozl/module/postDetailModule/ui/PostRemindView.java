/*
 * Shows an auction remind toggle whose label, colors and clickability follow the remind state and
 * the auction's status and type. initData for a post or an activity collection copies its id,
 * status, type and remind flag, then redraws through the private initData. A click first checks
 * status, type and login, then asks PostApi.auctionRemind to set or clear the remind. The state
 * flips and the view redraws only when that request succeeds. auctionStatus stays null until a
 * model has been loaded, and clicks do nothing until then.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.ActivityCollectionVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;

/**
 * 显示是否设置提醒的View
 */
public class PostRemindView extends FrameLayout implements View.OnClickListener{


    private static final String TAG = "TW_PostRemindView";
    private LinearLayout ll_root;
    private TextView tv_auction_remind;
    private ImageView iv_clock;

    /**
     * Local record of whether a remind is set. It changes only in the success callback or when a
     * model is loaded, so a failed request leaves it unchanged.
     */
    private State currentState = State.NOSET;
    private Type mType = Type.NORMAL;
    private String postId;
    /**
     * Null until a model is loaded. Status 4 or above counts as ended; for type 3, a status above
     * 1 counts as started.
     */
    private Integer auctionStatus;
    /**
     * Type 3 shows the start-remind label and blocks reminds once the auction has started.
     * Activity collections always use type 3.
     */
    private int auctionType;
    /**
     * Sent as the remind type: 1 for posts, set to 2 once an activity collection is loaded and
     * never reset.
     */
    private int mRemindType = 1;

    public PostRemindView(Context context) {
        super(context);
        init();
    }

    public PostRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_post_remind, this);

        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        iv_clock = (ImageView) findViewById(R.id.iv_clock);
        tv_auction_remind = (TextView) findViewById(R.id.tv_auction_remind);

        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are the same rules initData uses to disable clicks: an ended auction, or a started
        // type-3 auction, only shows a toast.
        if(auctionStatus == null){
            return;
        }
        if(auctionStatus>=4){
            ToastUtil.showToast("拍卖已经结束了哦");
            return;
        }
        if(auctionType == 3 && auctionStatus>1){
            ToastUtil.showToast("拍卖已经开始了哦");
            return;
        }
        // When UserUtils reports no logged-in user, the click returns without sending a request.
        if(!UserUtils.checkUserLogin(getContext())){
            return;
        }
        // 1 asks the server to set a remind and 0 to clear it. For example, from NOSET the request
        // sends 1, and success moves the state to HASSET.
        boolean remindValue = currentState == State.NOSET;
        PostApi.auctionRemind(postId, remindValue?1:0, mRemindType, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                switch (currentState) {
                    case NOSET:
                        currentState = State.HASSET;
                        break;
                    case HASSET:
                        currentState = State.NOSET;
                        break;
                }
                initData(currentState);
            }
        });
    }

    /**
     * The label and colors come from the state first. The status checks after that may gray the
     * button again and disable clicks, even when no remind is set.
     */
    private void initData(State state){

        switch (state) {
            case NOSET:
                tv_auction_remind.setText(auctionType == 3?"开拍提醒":"结束前提醒");
                setViewGray(false);
                break;
            case HASSET:
                tv_auction_remind.setText("已设提醒");
                setViewGray(true);
                break;
        }
        // 尚未拿到拍卖状态
        if(auctionStatus == null){
            return;
        }
        // For example, status 4 grays and disables the button, and so does type 3 with status 2,
        // while type 3 with status 1 stays clickable.
        if(auctionStatus>=4){
            ll_root.setClickable(false);
            setViewGray(true);
        }else if(auctionType == 3 && auctionStatus>1){
            ll_root.setClickable(false);
            setViewGray(true);
        }else{
            ll_root.setClickable(true);
        }
    }

    /**
     * 将按钮变灰
     */
    private void setViewGray(boolean hasSet) {
        // true selects the gray text and set-clock icon; false selects the main color and
        // unset-clock icon.
        if(hasSet){
            tv_auction_remind.setTextColor(getResources().getColor(R.color.gray_level_2));
            iv_clock.setImageResource(R.drawable.ic_auctionclock_hasset);
        }else{
            tv_auction_remind.setTextColor(getResources().getColor(R.color.main_color));
            iv_clock.setImageResource(R.drawable.ic_auctionclock_noset);
        }
    }

    public void initData(PostVO postVO) {
        if(postVO == null){
            LogUtils.e(TAG, "postVO is null");
            // A null post keeps the earlier fields and only redraws the current state.
            initData(currentState);
        }else {
            postId = postVO.getId();
            auctionStatus = postVO.getAuctionStatus();
            auctionType = postVO.getAuctionType();
            if(postVO.getIsSetAuctionRemind()){
                currentState = State.HASSET;
            }else{
                currentState = State.NOSET;
            }
            initData(currentState);
        }
    }

    public void initData(ActivityCollectionVO activityCollectionVO) {
        if(activityCollectionVO == null){
            LogUtils.e(TAG, "postVO is null");
            initData(currentState);
        }else {
            postId = activityCollectionVO.getId();
            auctionStatus = activityCollectionVO.getStatus();
            // Activity collections are always treated as type 3 with remind type 2.
            auctionType = 3;
            mRemindType = 2;
            if(activityCollectionVO.getIsBindAuctionRemind()){
                currentState = State.HASSET;
            }else{
                currentState = State.NOSET;
            }
            initData(currentState);
        }
    }

    public enum State{
        NOSET,
        HASSET;
    }

    public enum Type{
        NORMAL,
        SALEROOM;
    }
}
