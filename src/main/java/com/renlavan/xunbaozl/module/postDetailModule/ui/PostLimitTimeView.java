/*
 * Shows a flash sale price box with a live countdown for a post. initData copies the prices and
 * two durations from the PostVO, picks the starting state and starts a one-second tick on the main
 * thread Handler. Each tick measures the time since timing started, moves the state from not
 * started to ongoing to ended as the durations pass, and posts a display update of the hours,
 * minutes and seconds left. setType swaps the tip line and the countdown, switches between plain
 * and discounted price, and reports start and end to an optional TimingListener.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.lang.ref.WeakReference;

/**
 * 秒杀
 */
public class PostLimitTimeView extends FrameLayout implements IInit<PostVO> {
    private static final String TAG = "PostLimitTimeView";
    private static final String RMB = "¥";

    private TextView tvDiscountPrice;
    private TextView tvOldPrice;
    private LinearLayout ll_countdown;
    private TextView tvTip;
    private TextView tv_tip;
    private TextView tvH;
    private TextView tvM;
    private TextView tvS;
    /**
     * Null until the first setType, so the first state chosen always applies its views.
     */
    private Type mType;
    private TimingListener mListener;
    private PostPriceDiscountView mPostPriceDiscountView;

    private Double discountPrice;
    private Double oldPrice;
    /**
     * elapsedRealtime taken when timing starts. Ticks measure from here, so wall clock changes do
     * not move the countdown.
     */
    private long mLocalStartTime;
    /**
     * Both durations are millisecond offsets from mLocalStartTime: the sale counts as running once
     * elapsed time passes mStartBidLimitTime and as ended once it passes mBidLimitTime.
     */
    private long mStartBidLimitTime;
    private long mBidLimitTime;
    /**
     * Milliseconds left until mBidLimitTime, written by each tick and read by updateTimer.
     */
    private long mOddTime;
    private PostVO postVO;
    private RelativeLayout rl_vip_price;
    private TextView tv_vip_price;
    private TextView tv_buy_back;


    public static enum Type {
        NOTSTARTED,
        ONGOING,
        END
    }

    public static interface TimingListener {
        public void onStart();

        public void onEnd();
    }

    private Runnable updateRunnable;
    private Context mContext;

    public PostLimitTimeView(Context context) {
        super(context);
        init();
    }

    public PostLimitTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        LogUtils.d(TAG, "PostLimitTimeView,init(),Context:" + getContext());
        initView();
        // Both runnables are created once per view and reused for every tick.
        timeRunnable = new TimeRunnable(this);
        updateRunnable = new UpdateRunnable(this);
    }

    private void initView() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.ui_post_limit_time, this);
        mPostPriceDiscountView = (PostPriceDiscountView) findViewById(R.id.ppd_view);
        tvDiscountPrice = (TextView) findViewById(R.id.tvDiscountPrice);
        tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
        ll_countdown = (LinearLayout) findViewById(R.id.ll_countdown);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        //设置打折线
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvH = (TextView) findViewById(R.id.tvH);
        tvM = (TextView) findViewById(R.id.tvM);
        tvS = (TextView) findViewById(R.id.tvS);
        rl_vip_price = (RelativeLayout) findViewById(R.id.rl_vip_price);
        tv_vip_price = (TextView) findViewById(R.id.tv_vip_price);
        tv_buy_back = (TextView) findViewById(R.id.tv_buy_back);
    }

    @Override
    public void initData(PostVO postVO) {
        if (postVO == null) {
            LogUtils.e(TAG, "PostLimitTimeViewinitData(), postVO is null");
            return;
        }
        this.postVO = postVO;
        // Without an end duration the price box is not filled and no timer starts.
        if (postVO.getBidLimitTime() == null) {
            LogUtils.e(TAG, "bidLimitTime is null");
            return;
        }
        mPostPriceDiscountView.initData(postVO);
        rl_vip_price.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(postVO.getBuybackDeadlineMsg())) {
            tv_buy_back.setText(postVO.getBuybackDeadlineMsg());
            tv_buy_back.setVisibility(View.VISIBLE);
        } else {
            tv_buy_back.setVisibility(View.GONE);
        }

        setTipText(postVO);
        mStartBidLimitTime = postVO.getStartBidLimitTime();
        mBidLimitTime = postVO.getBidLimitTime();
        initData(postVO.getDiscountPrice(), postVO.getPrice());
    }

    private void setTipText(PostVO postVO) {
        if (postVO != null) {
            tv_tip.setText("寻玉一口价,宝贝抱回家");
        }
    }

    /**
     * A null discount leaves the discount text unset, and showDiscountPrice later does nothing for
     * null.
     */
    private void initData(Double discountPrice, Double price) {
        if (discountPrice != null) {
            setDiscountPrice(discountPrice);
        }
        setOldPrice(price);
        this.discountPrice = discountPrice;
        this.oldPrice = price;

        // 根据当前时间与抢购开始时间、抢购结束时间的关系来决定倒计时的显示
        if (mStartBidLimitTime > 0) { // 未开始
            setType(Type.NOTSTARTED);
        } else if (mBidLimitTime > 0) {
            setType(Type.ONGOING);
        } else {
            setType(Type.END);
        }
        startTiming();
    }

    public void setDiscountPrice(double price) {
        tvDiscountPrice.setText(RMB + PriceUtils.getDisplayPrice(price));
    }

    public void setOldPrice(double oldPrice) {
        tvOldPrice.setText(RMB + PriceUtils.getDisplayPrice(oldPrice));
    }

    /**
     * Negative remaining time shows as zero. Example: mOddTime 3,725,000 ms gives 3725 s, so h 1,
     * m 125 / 60 = 2 and s 5, shown as 01, 02, 05.
     */
    private void updateTimer() {
        if (mOddTime < 0) {
            mOddTime = 0;
        }
        long time = mOddTime / 1000;
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 60;
        tvH.setText(getTimeText(h));
        tvM.setText(getTimeText(m));
        tvS.setText(getTimeText(s));
    }

    private String getTimeText(long size) {
        // Single digits get a leading zero; values of ten and up keep their last two digits, so
        // 125 shows as 25.
        return size < 0 ? "00" : size < 10 ? "0" + size : String.valueOf(size % 100);
    }

    private void startTiming() {
        // The reference point is reset on each call, so a second initData restarts the countdown
        // from the new durations.
        mLocalStartTime = SystemClock.elapsedRealtime();
        // The first tick is posted rather than run inline, so it runs on the handler's thread
        // after the current work.
        handler.post(timeRunnable);
        if (mType == Type.ONGOING) {
            if (mListener != null) {
                mListener.onStart();
            }
        }

    }

    public void setTimingListener(TimingListener listener) {
        mListener = listener;
    }

    public void cancelTiming() {
        cancel = false;
        // Removes every pending tick and display update posted on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable timeRunnable;
    /**
     * Once true, ticks stop scheduling themselves again.
     */
    private boolean cancel = false;

    /**
     * A static nested class holding the view weakly, so queued ticks do not keep a detached view
     * from being collected.
     */
    private static class TimeRunnable implements Runnable {

        public long time;
        private WeakReference<PostLimitTimeView> weakReference;

        public TimeRunnable(PostLimitTimeView presenter) {
            // 弱引用持有view，避免阻止其被回收
            weakReference = new WeakReference<PostLimitTimeView>(presenter);
        }

        @Override
        public void run() {
            PostLimitTimeView presenter = weakReference.get();
            if (presenter != null) {
                // Milliseconds since startTiming; for example, with mBidLimitTime 5000, the tick
                // at 3000 ms sets mOddTime to 2000.
                time = SystemClock.elapsedRealtime()
                        - presenter.mLocalStartTime;
                presenter.mOddTime = presenter.mBidLimitTime - time;
                // The display refresh is posted as its own message instead of calling updateTimer
                // directly.
                presenter.handler.post(presenter.updateRunnable);
                if (!presenter.cancel) {
                    presenter.handler.postDelayed(presenter.timeRunnable, 1000);
                }
                // The end is checked first, so a tick past both offsets goes straight to END.
                if (time > presenter.mBidLimitTime) {
                    presenter.cancel = true;
                    presenter.setType(Type.END);
                } else if (time > presenter.mStartBidLimitTime) {
                    presenter.setType(Type.ONGOING);
                }
            }
        }

    }

    private static class UpdateRunnable implements Runnable {
        private WeakReference<PostLimitTimeView> weakReference;

        public UpdateRunnable(PostLimitTimeView presenter) {
            weakReference = new WeakReference<PostLimitTimeView>(presenter);
        }

        @Override
        public void run() {
            PostLimitTimeView constractFightTwitterMessageView = weakReference
                    .get();
            if (constractFightTwitterMessageView != null) {
                constractFightTwitterMessageView.updateTimer();
            }
        }
    }

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * view, normally the main thread.
     */
    private Handler handler = new Handler();

    private void setType(Type type) {
        // Does nothing when the state is unchanged. Ticks call this every second, so each listener
        // event fires once per change.
        if (type != mType) {
            mType = type;
            switch (mType) {
                case NOTSTARTED:
                    tv_tip.setVisibility(View.VISIBLE);
                    ll_countdown.setVisibility(View.GONE);
                    restorePrice();
                    mPostPriceDiscountView.setVisibility(View.VISIBLE);
                    break;
                case ONGOING:
                    tv_tip.setVisibility(View.GONE);
                    ll_countdown.setVisibility(View.VISIBLE);
                    tvTip.setText("距离抢购结束");
                    showDiscountPrice();
                    mPostPriceDiscountView.setVisibility(View.GONE);
                    if (mListener != null) {
                        mListener.onStart();
                    }
                    break;
                case END:
                    ll_countdown.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                    // The end state restores the tip text; setTipText ignores a null postVO.
                    setTipText(postVO);
                    restorePrice();
                    mPostPriceDiscountView.setVisibility(View.GONE);
                    if (mListener != null) {
                        mListener.onEnd();
                    }
                    break;
            }

        }
    }

    /**
     * Puts the original price in the main price slot and hides the struck-through one.
     */
    private void restorePrice() {
        tvOldPrice.setVisibility(View.GONE);
        tvDiscountPrice.setText(RMB + PriceUtils.getDisplayPrice(oldPrice));
    }

    private void showDiscountPrice() {
        // Without a discount, the previous texts and visibility stay as they were.
        if (discountPrice != null) {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvDiscountPrice.setText(RMB + PriceUtils.getDisplayPrice(discountPrice));
            tvOldPrice.setText(RMB + PriceUtils.getDisplayPrice(oldPrice));
        }
    }

    public Type getType() {
        return mType;
    }

}
