/*
 * Shows an auction countdown as hour, minute and second boxes, or as a single end-time label while
 * an hour or more remains, or as a final result label. A Handler drives the tick loop: each
 * TimeRunable run subtracts real elapsed time from timeStamp and sends JustUpdate, whose handling
 * redraws and posts the next run one second later. Ticks also raise warning and error colouring at
 * fixed second marks and, when enabled, ask the server for auction status every few ticks. The
 * host must call setStartTime (directly or through initPostVo) before start, and
 * requestAuctionStatus needs the view's context to be a PostDetailActivity whose detailFragment is
 * an AuctionFragment.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.AuctionFragment;

public class AuctionClock extends LinearLayout {

	public void setDelay(boolean isDelay) {
		this.isDelay = isDelay;
	}

	public void setAlertBar(AuctionAlertBar alertBar) {
		this.alertBar = alertBar;
	}

	public long getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(long lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	private int DP_15;
	private int DP_5;
	private int DP_2;
	/**
	 * Thresholds in seconds of remaining time: at or below ERROR the boxes turn to the error
	 * style, at or below WARNING to the warn style.
	 */
	private static final int ERROR = 300;
	private static final int WARNING = 1800;
	private static final int TEXTSIZE = 20;
	private TextView tv_second; // 秒
	private TextView tv_minute; // 分
	private TextView tv_hour; // 时
	private TextView tv_span1; // 间隔1
	private TextView tv_span2; // 间隔2
	private TextView[] tvs;
	/**
	 * Remaining whole seconds, always recomputed from timeStamp by changeTime.
	 */
	private long timeSecond;
	private int tickCount;
	long start; // 上次计时的时间
	private Handler handler;
	/**
	 * Only code in this class can set this flag and none sets it back to false, so after stop() or
	 * cancel() the handler ignores every message for the life of the view.
	 */
	private boolean cancel = false;
	private Runnable timeRunable = new TimeRunable();
	private boolean isDelay;
	private MultiCommentButton mbButton;
	private AuctionAlertBar alertBar;
	private long lastReplyTime;
	private String postId;
	private Integer loadAuctionInterval;
	private Integer startloadAuctionIntervalTime;
	private boolean isLoadAuctionInterval = false;

	/**
	 * One tick of the countdown; it is re-posted only from the JustUpdate handling, so a tick that
	 * sends no JustUpdate ends the loop.
	 */
	class TimeRunable implements Runnable {

		@Override
		public void run() {
			// Integer division truncates toward zero, so this needs timeStamp at or below -3000
			// ms; the loop stops here and only the final status request follows.
			if (timeSecond <= -3) {
				handler.sendEmptyMessage(RequestLastAuctionStatus);
				return;
			}
			// Subtracting measured elapsed time rather than a fixed 1000 ms keeps late ticks from
			// adding drift: a tick running 1040 ms after the previous one removes 1040 ms.
			long now = SystemClock.elapsedRealtime();
			long elapsed = now - start;
			start = now;
			timeStamp = timeStamp - elapsed;
			changeTime();
			
			handler.sendEmptyMessage(JustUpdate);
			// Exact-second checks fire only on the tick that lands on WARNING or ERROR.
			// setStartTime covers a countdown that starts below either mark.
			if (timeSecond == WARNING) {
				handler.sendEmptyMessage(Warning);
			}
			if (timeSecond == ERROR) {
				handler.sendEmptyMessage(Error);
			}
			// tickCount counts ticks. With an interval of 5, polls happen on ticks 5, 10, 15 and so
			// on, but only once the remaining seconds drop below startloadAuctionIntervalTime.
			if (isRepeatRequest && null != loadAuctionInterval && loadAuctionInterval != 0
					&& tickCount !=0 && tickCount % loadAuctionInterval == 0
					&& timeSecond < startloadAuctionIntervalTime) {
				// Once set, this flag stays true; the class never clears it.
				isLoadAuctionInterval = true;
				handler.sendEmptyMessage(RequestAuctionStatus);
			}
			tickCount++;
		}
	}

	/**
	 * isLastReply true marks the request sent after the countdown has run out; the reply decides
	 * whether the auction was extended or has ended.
	 */
	public void requestAuctionStatus(final boolean isLastReply) {
		AuctionFragment auctionFragment = (AuctionFragment)((PostDetailActivity)getContext()).detailFragment;
		boolean isFilter = auctionFragment.isFilter();
		PostApi.loadAuction(isLastReply,
				postId, postType, lastReplyTime, isFilter, new MethodCallBack<PostBidPriceVo>() {
					@Override
					public void callback(PostBidPriceVo postBidPriceVo) {
						updateNewComment(postBidPriceVo);
						// A reply with a non-zero bid limit time restarts the countdown and
						// returns false, so only a final request that brings no extension ends the
						// auction here.
						boolean auctionEnded = checkTimeAndDelay(postBidPriceVo,
								isLastReply);
						if (auctionEnded) {
							stop();
							alertBar.showFinalDialog(postBidPriceVo);
						}
					}

				});
	}

	private void updateNewComment(PostBidPriceVo postBidPriceVo) {
		PostDetailActivity postDetailActivity = null;
		try {
			postDetailActivity = (PostDetailActivity)getContext();
			postDetailActivity.detailFragment.loadAuctionStatus(postBidPriceVo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns isLastReplyTmp unchanged unless the reply carries a new limit time, in which case it
	 * returns false.
	 */
	private boolean checkTimeAndDelay(PostBidPriceVo postBidPriceVo,
			boolean isLastReplyTmp) {
		if (postBidPriceVo != null && postBidPriceVo.getBidLimitTime() != null
				&& postBidPriceVo.getBidLimitTime() != 0) {
			isDelay = true;
			long bidLimitTime = postBidPriceVo.getBidLimitTime();
			// The reply's limit time is taken as remaining milliseconds, replacing the local
			// countdown.
			timeStamp = bidLimitTime;
			updateClock();
			// A tick still pending from the running loop, or its queued update that would post the
			// next tick, is dropped, so only one loop runs.
			handler.removeCallbacks(timeRunable);
			handler.removeMessages(JustUpdate);
			handler.post(timeRunable);
			isLastReplyTmp = false;
		}
		return isLastReplyTmp;
	}

	public AuctionClock(Context context) {
		super(context);
		init();
	}

	public AuctionClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		DP_15 = DisplayUtils.dip2px(getContext(), 15);
		DP_5 = DisplayUtils.dip2px(getContext(), 5);
		DP_2 = DisplayUtils.dip2px(getContext(), 2);
		setGravity(Gravity.CENTER);
		int width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		// Width used for the single-label layouts; for a 1080 px screen with DP_5 of 15 px this is
		// (1080 - 45) * 5 / 12 = 431.
		clockWidth = (width - DP_5 * 3) * 5 / 12;
	}

	/**
	 * Rebuilds the five digit and separator views from scratch; warn, error and updateClock call
	 * it lazily when the views do not exist yet.
	 */
	private void initTimeView() {
		removeAllViews();
		tv_hour = new TextView(getContext());
		tv_minute = new TextView(getContext());
		tv_second = new TextView(getContext());
		tv_span1 = new TextView(getContext());
		tv_span2 = new TextView(getContext());
		tvs = new TextView[] { tv_hour, tv_minute, tv_second };
		initTextViews();
	}

	private void initTextViews() {
		for (TextView tv : tvs) {
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXTSIZE);
			tv.setBackgroundResource(R.drawable.bg_time_limit);
			tv.setText("00");
		}
		measureTextViewSize();
	}

	private void measureTextViewSize() {
		int width = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		// Square box side: for a 1080 px screen with DP_5 of 15 px, (1080 - 45) / 8 - 30 = 129 -
		// 30 = 99 px.
		int w = (width - DP_5 * 3) / 8 - DP_5 * 2;
		LinearLayout.LayoutParams ll_param = new LayoutParams(w, w, 0);
		LinearLayout.LayoutParams ll_param2 = new LayoutParams(
				DP_5, DP_15, 0);
		ll_param2.leftMargin = DP_2;
		ll_param2.rightMargin = DP_2;
		addView(tv_hour, ll_param);
		addView(tv_span1, ll_param2);
		tv_span1.setBackgroundResource(R.drawable.time_splite);
		addView(tv_minute, ll_param);
		addView(tv_span2, ll_param2);
		tv_span2.setBackgroundResource(R.drawable.time_splite);
		addView(tv_second, ll_param);
	}

	public int getViewWidth() {
		measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		return getMeasuredWidth();
	}

	private long timeStamp;
	private long second;
	private long minute;
	private long hour;
	private long stopTime;
	private int postType;
	private boolean isRepeatRequest;

	/**
	 * Sets the remaining time in milliseconds and picks the colour state up front, since the tick
	 * only switches colours on the exact WARNING and ERROR seconds.
	 */
	public void setStartTime(long timeStamp) {
		this.timeStamp = timeStamp;
		this.timeSecond = timeStamp / 1000;
		if (timeSecond <= ERROR) {
			error();
		} else if (timeSecond <= WARNING) {
			warn();
		}
		changeTime();
	}

	public long getNowTime() {
		return this.timeStamp / 1000;
	}

	/**
	 * Example: 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s.
	 */
	private void changeTime() {
		timeSecond = timeStamp / 1000;
		second = timeSecond % 60;
		minute = timeSecond / 60 % 60;
		hour = timeSecond / 60 / 60;
	}

	/**
	 * Message codes for the handler built in start; RequestAuctionStatus and
	 * RequestLastAuctionStatus differ only in the isLastReply flag they pass.
	 */
	private static final int JustUpdate = 0;
	private static final int RequestAuctionStatus = 1;
	private static final int Warning = 2;
	private static final int Error = 3;
	private static final int RequestLastAuctionStatus = 4;
	/**
	 * endTime is kept only for the end-time label shown while an hour or more remains.
	 */
	public void start(long endTime) {
		stopTime = endTime;
		// Without an interval the periodic poll would divide by zero in the tick, so polling is
		// switched off.
		if (null == loadAuctionInterval || loadAuctionInterval == 0) {
			isRepeatRequest = false;
		}
		// Dropping the old handler's pending ticks and messages keeps a repeated start from
		// running two loops.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A tick already posted still runs once after cancel, but its JustUpdate is
				// dropped here, so no further tick is scheduled.
				if (cancel) {
					return ;
				}
				switch (msg.what) {
				case JustUpdate:
					updateClock();
					handler.postDelayed(timeRunable, 1000);
					break;
				case Warning:
					warn();
					break;
				case Error:
					error();
					break;
				case RequestAuctionStatus:
					requestAuctionStatus(false);
					break;
				case RequestLastAuctionStatus:
					requestAuctionStatus(true);
					break;
				}
			}
		};
		// With no time left, the clock goes straight to the stopped state instead of ticking.
		if (timeStamp > 0) {
			handler.post(timeRunable);
			// Recorded after posting; the posted tick runs later on this same thread, so its first
			// elapsed value is measured from here.
			start = SystemClock.elapsedRealtime();
		} else {
			stop();
		}
	}

	private void error() {
		if (null == tv_span1) {
			initTimeView();
		}
		tv_span1.setBackgroundResource(R.drawable.time_splite_error);
		tv_span2.setBackgroundResource(R.drawable.time_splite_error);
		tv_hour.setBackgroundResource(R.drawable.bg_time_limit_error);
		tv_minute.setBackgroundResource(R.drawable.bg_time_limit_error);
		tv_second.setBackgroundResource(R.drawable.bg_time_limit_error);
	}

	private void warn() {
		if (null == tv_span1) {
			initTimeView();
		}
		tv_span1.setBackgroundResource(R.drawable.time_splite_warn);
		tv_span2.setBackgroundResource(R.drawable.time_splite_warn);
		tv_hour.setBackgroundResource(R.drawable.bg_time_limit_warn);
		tv_minute.setBackgroundResource(R.drawable.bg_time_limit_warn);
		tv_second.setBackgroundResource(R.drawable.bg_time_limit_warn);
	}

	/**
	 * Draws from the hour, minute and second fields, which changeTime must have refreshed from
	 * timeStamp.
	 */
	private void updateClock() {
		LogUtils.d(TAG, "hour:" + hour);
		if (hour > 0) { // 大于1小时显示结束时间
			beforeLastOneHour();
		} else {
			if (null == tv_hour) {
				initTimeView();
			}
			// During an extension the hour box shows a delay marker instead of digits.
			if (!isDelay) {
				tv_hour.setText(getTime(hour));
			} else {
				tv_hour.setText("延");
			}
			tv_minute.setText(getTime(minute));
			tv_second.setText(getTime(second));
		}
	}

	/**
	 * Formats one unit as two characters: -1 gives "00", 7 gives "07", 42 gives "42" and 120 is
	 * capped to "99".
	 */
	private String getTime(long time) {
		if (time < 0) {
			return "00";
		}
		return time < 10 ? "0" + time : time > 99 ? "99" : time + "";
	}

	/**
	 * Besides halting the loop, disables auction input on the comment button and ends the alert
	 * bar when they have been set.
	 */
	public void stop() {
		this.cancel = true;
		if (mbButton != null) {
			mbButton.disableAuction();
		}
		if (alertBar != null) {
			alertBar.end();
		}
	}

	private static final String TAG = AuctionClock.class.getSimpleName();

	public void setMbButton(MultiCommentButton mb_button) {
		mbButton = mb_button;
	}

	/**
	 * Order matters: stopTime is set before setStartTime draws, and the polling interval fields
	 * are read here, so they are in place before start checks them.
	 */
	public void initPostVo(PostVO postVo) {
		if (null != postVo) {
			postId = postVo.getId();
			isDelay = postVo.getDelay();
			stopTime = postVo.getStopTime();
			setStartTime(postVo.getBidLimitTime());
			loadAuctionInterval = postVo.getLoadAuctionInterval();
			startloadAuctionIntervalTime = postVo.getStartloadAuctionIntervalTime();
		}
	}

	private TextView tvBeforeLastOneHour;
	private int clockWidth;

	/**
	 * The label is created once; its first creation removes the digit boxes, and later calls only
	 * refresh the text.
	 */
	public void beforeLastOneHour() {
		if (tvBeforeLastOneHour == null) {
			tvBeforeLastOneHour = new TextView(getContext());
			tvBeforeLastOneHour.setGravity(Gravity.CENTER);
			tvBeforeLastOneHour.setTextColor(Color.WHITE);
			tvBeforeLastOneHour
					.setBackgroundResource(R.drawable.bg_auction_bar_ing);
			removeAllViews();
			LinearLayout.LayoutParams ll_param = new LayoutParams(clockWidth,
					LayoutParams.MATCH_PARENT);
			addView(tvBeforeLastOneHour, ll_param);
		}
		String time = TimeUtils.getAuctionTimeStr(stopTime) + " 结束(拍卖中)";
		SpannableString ss = new SpannableString(time);
		// The status word is taken as three characters long, so the small 11 dip span covers
		// lastIndexOf to lastIndexOf + 3 and the next character is the closing parenthesis.
		int lastIndexOf = time.lastIndexOf("拍卖中");
		AbsoluteSizeSpan ass_20 = new AbsoluteSizeSpan(13, true);
		ss.setSpan(ass_20, 0, lastIndexOf, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		AbsoluteSizeSpan ass_13 = new AbsoluteSizeSpan(11, true);
		ss.setSpan(ass_13, lastIndexOf, lastIndexOf + 3,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(ass_20, lastIndexOf + 3, lastIndexOf + 4,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tvBeforeLastOneHour.setText(ss);
	}

	private TextView tv_end;

	/**
	 * Replaces everything with one result label: no reply or an empty winner user id shows the
	 * unsold text, otherwise the ended text.
	 */
	public void end(PostBidPriceVo postBidPriceVo) {
		tv_end = new TextView(getContext());
		tv_end.setGravity(Gravity.CENTER);
		tv_end.setTextColor(getResources().getColor(R.color.white));
		tv_end.setBackgroundResource(R.drawable.bg_auction_bar_over);
		removeAllViews();
		LinearLayout.LayoutParams ll_param = new LayoutParams(clockWidth,
				LayoutParams.MATCH_PARENT);
		if (postBidPriceVo == null
				|| StringUtils.isEmpty(postBidPriceVo.getUserId())) {
			tv_end.setText("流拍");
		} else {
			tv_end.setText("已结束");
		}
		addView(tv_end, ll_param);
	}

	/**
	 * Unlike stop(), this only silences the handler and leaves the button and alert bar unchanged.
	 */
	public void cancel() {
		this.cancel = true;

	}

	public void setPostType(int postType) {
		this.postType = postType;
	}
	
	public boolean isLoadAuctionInterval() {
		return isLoadAuctionInterval;
	}

	public void setIsRepeatRequest(boolean isRepeatRequest) {
		this.isRepeatRequest = isRepeatRequest;
	}

}
