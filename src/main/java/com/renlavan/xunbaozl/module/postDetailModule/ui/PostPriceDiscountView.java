/*
 * Shows a discount banner for a fixed-price post. init inflates the layout and caches its four
 * child views, and initData uses the post to decide whether the whole view is shown. The banner
 * stays visible only when the post has a start-bid limit time of at least 1 and a non-null
 * discount price; every other branch hides it with GONE. When shown, it fills in the formatted
 * discount price and the post's start time. It also shows or hides a VIP label depending on
 * whether the post has a VIP price.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.xunbaozl.R;

public class PostPriceDiscountView extends LinearLayout implements IInit<PostVO> {

    protected TextView mTvDiscount;
    protected TextView mTvTime;
    private PostVO mPostVO;
    protected LinearLayout mLlHead;
    protected TextView mTvVip;
    private static final String TAG = PostPriceDiscountView.class.getSimpleName();

    public PostPriceDiscountView(Context context) {
        this(context, null);
    }

    public PostPriceDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with null attrs and style 0, so init runs
     * once per instance whichever constructor is used.
     */
    public PostPriceDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtils.d(TAG, "PostPriceDiscountView() called with: " + "context = [" + context + "], attrs = [" + attrs + "], defStyleAttr = [" + defStyleAttr + "]");
        init();

    }

    @Override
    public void init() {
        LogUtils.d(TAG, "init() called");
        inflate(getContext(), R.layout.ui_fixedprice_discount, this);

        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlHead = (LinearLayout) findViewById(R.id.ll_head);
        mTvVip = (TextView) findViewById(R.id.tv_vip);
    }

    @Override
    public void initData(PostVO postVO) {
        LogUtils.d(TAG, "initData() called with: " + "postVO = [" + postVO + "]");
        mPostVO = postVO;
        if (mPostVO == null) {
            LogUtils.e(TAG, "mPostVO is null");
            setVisibility(GONE);
        } else if (mPostVO.getStartBidLimitTime() == null || mPostVO.getStartBidLimitTime() < 1) {
            // 没设置预热时间
            LogUtils.i(TAG,"没有预定时间或者时间已过.");
            // Reached when the limit time is null or below 1, for example 0, so the banner is
            // hidden.
            setVisibility(GONE);
        }else {
            if(mPostVO.getDiscountPrice() == null){
                //设置了预热时间但是没有设置折扣价
                LogUtils.i(TAG,"没有设置折扣价.");
                setVisibility(GONE);
            }else {
                //折扣价
                String disPrice = PriceUtils.getDisplayPrice(mPostVO.getDiscountPrice());
                // The discount price is formatted by PriceUtils before the yuan sign is added. The
                // time line below uses getStartTime, not the limit time checked above, and formats
                // it as month, day, hour and minute.
                mTvDiscount.setText("¥" + disPrice);
                //格式化时间
                String startTime = TimeUtils.getFormatTime("MM月dd号HH：mm", postVO.getStartTime());
                //预热时间
                mTvTime.setText(startTime + "开始");
                // The VIP label only shows whether a VIP price exists; the VIP price itself is
                // never displayed.
                if (postVO.getVipPrice()==null){
                    mTvVip.setVisibility(GONE);
                }else {
                    mTvVip.setVisibility(VISIBLE);

                }
                // Set explicitly because an earlier initData call may have hidden the view.
                setVisibility(VISIBLE);
            }
        }
    }
}
