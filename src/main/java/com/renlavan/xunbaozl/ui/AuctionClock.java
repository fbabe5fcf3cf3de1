/*
 * Countdown drawn as hour, minute and second boxes with separators. setStartTime converts
 * milliseconds to whole seconds and applies warning or error colors. start creates a Handler and
 * posts TimeRunable. Each tick decrements the seconds and sends messages back that refresh the
 * text, switch colors or request auction status. At zero the runnable calls stop(), which disables
 * the comment button and ends the alert bar. Periodic status requests need repeat mode plus the
 * interval values read from the PostVO.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.service.PostBidPriceService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.HashMap;

public class AuctionClock  extends LinearLayout {	
	/**
	 * Seconds remaining at or below which the error colors are shown (300 = five minutes).
	 */
	private static final int ERROR = 300;
	// 警告时间
	private static final int WARNING = 1800;
	private static final int TEXTSIZE = 20;
	
	/**
	 * Once true, handleMessage ignores every message, so the tick loop is not re-posted. Nothing
	 * resets it.
	 */
	private boolean cancel = false;
	private TextView tv_hour;
	private TextView tv_minute;
	private TextView tv_second;
	private TextView tv_span1;
	private TextView tv_span2;
	private TextView tv_end;
	private Handler handler;
	private TextView[] tvs;
	private long hour;
	private long minute;
	private long second;
	/**
	 * Remaining time in whole seconds; decremented once per tick.
	 */
	private long timeStamp;
	private Runnable timeRunable = new TimeRunable();
	private int DP_15;
	private int DP_5;
	private int DP_2;
	private String postId; // 拍卖Id
	private Integer loadAuctionInterval; // 拍卖数据刷新间隔 单位：秒(s)
	private Integer startloadAuctionIntervalTime; // 剩余时间小于该值时才开始定时加载拍卖数据
	private long lastReplyTime;
	/**
	 * Counts ticks since start, not seconds of wall-clock time.
	 */
	private int tickCount; // 倒计时已走的秒数，用来定时刷新拍卖状态
	private MultiCommentButton mbButton;
	private boolean isRepeatRequest;
	private int clockWidth;
	private AuctionAlertBar alertBar;
	private boolean isLoadAuctionInterval = false;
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

	public AuctionClock(Context context) {
		super(context);
		init();
	}
	
	public AuctionClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		DP_15 = DisplayUtils.dip2px(this.getContext(), 15);
		DP_5 = DisplayUtils.dip2px(this.getContext(), 5);
		DP_2 = DisplayUtils.dip2px(this.getContext(), 2);
		setGravity(Gravity.CENTER);
		tv_hour = new TextView(this.getContext());
		tv_minute = new TextView(this.getContext());
		tv_second = new TextView(this.getContext());
		tv_span1 = new TextView(this.getContext());
		tv_span2 = new TextView(this.getContext());
		
		tvs = new TextView[]{tv_hour,tv_minute,tv_second};
		initTextViews();
	}

	private void initTextViews() {
		for(TextView tv:tvs){
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);
			tv.setBackgroundResource(R.drawable.bg_time_limit);
			tv.setText("00");
		}
		measureTextViewSize();
	}

	private void measureTextViewSize() {
		int width = DisplayUtils.getOutMetrics().widthPixels;
		// Integer arithmetic. With a 1080px screen and DP_5 = 15px, (1080 - 45) = 1035, so
		// clockWidth = 1035*3/8 = 388 and each box is 1035/8 - 30 = 99px square.
		clockWidth = (width - (DP_5*3))*3/8;
		int w = (width - (DP_5*3))/8 - 2* DP_5;
		
		LayoutParams ll_param = new LayoutParams(w,w,0);
		LayoutParams span_param = new LayoutParams(DP_5, DP_15, 0);
		span_param.leftMargin = DP_2;
		span_param.rightMargin = DP_2;
		this.addView(tv_hour, ll_param);
		this.addView(tv_span1, span_param);
		tv_span1.setBackgroundResource(R.drawable.time_splite);
		this.addView(tv_minute, ll_param);
		this.addView(tv_span2, span_param);
		tv_span2.setBackgroundResource(R.drawable.time_splite);
		this.addView(tv_second, ll_param);
	}

	public int getViewWidth() {
		measure(-2, -2);
		return getMeasuredWidth();
	}
	
	/**
	 * 设置倒计时的开始时间,在start方法调用之前必须调用进行初始化
	 * @param time 时间（毫秒）
	 */
	public void setStartTime(long time){
		// Example: 90500 ms becomes 90 s, which is at most 300, so the error colors apply. Colors
		// only move toward warn or error here and are never reset to normal.
		this.timeStamp = time / 1000;
		if(this.timeStamp<=ERROR){
			error();
		}else if(this.timeStamp<=WARNING){
			warn();
		}
		changeTime();
	}

	public long getNowTime(){
		return timeStamp;
	}

	private void changeTime() {
	    // Example: 3725 s gives hour 1, minute 2, second 5. Hours are taken modulo 60, so 216000 s
	    // (60 h) shows hour 0.
	    second = timeStamp%60;
	    minute = timeStamp/60%60;
	    hour =   timeStamp/60/60%60;
	}
	
	/**
	 * 开启倒计时
	 */
	public void start() {
		// Without a refresh interval, periodic status requests are switched off regardless of
		// setIsRepeatRequest.
		if(loadAuctionInterval==null||loadAuctionInterval==0){
			isRepeatRequest = false;
		}
		// Created on the thread that calls start, so TimeRunable and the UI updates run on that
		// thread's Looper.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(cancel) return;
				switch(msg.what){
				case 0:
					updateClock();
					// Re-posting after each update keeps the one-second loop alive only while
					// messages are being handled.
					handler.postDelayed(timeRunable, 1000);
					break;
				case 1:
					requestAuctionStatus();
					break;
				case 2:
					warn();
					break;
				case 3:
					error();
					break;
				}
			};
		};
		handler.post(timeRunable);
	}
	
	private void error() {
		tv_span1.setBackgroundResource(R.drawable.time_splite_error);
		tv_span2.setBackgroundResource(R.drawable.time_splite_error);
		tv_hour.setBackgroundResource(R.drawable.bg_time_limit_error);
		tv_minute.setBackgroundResource(R.drawable.bg_time_limit_error);
		tv_second.setBackgroundResource(R.drawable.bg_time_limit_error);
	}
	private void warn() {
		tv_span1.setBackgroundResource(R.drawable.time_splite_warn);
		tv_span2.setBackgroundResource(R.drawable.time_splite_warn);
		tv_hour.setBackgroundResource(R.drawable.bg_time_limit_warn);
		tv_minute.setBackgroundResource(R.drawable.bg_time_limit_warn);
		tv_second.setBackgroundResource(R.drawable.bg_time_limit_warn);
	}
	
	/**
	 * 请求拍卖的状态
	 */
	public void requestAuctionStatus(){
		PostBidPriceService postBidPriceService = ServiceLocator.GetInstance().getInstance(PostBidPriceService.class);
		HashMap<String, Object> param = new HashMap<String, Object>();
    	param.put("postId", postId);
    	param.put("lastReplyTime", lastReplyTime);
    	postBidPriceService.requestAuctionStatus(param,611);
	}
	
	private void updateClock(){
		tv_hour.setText(getTime(hour));
		tv_minute.setText(getTime(minute));
		tv_second.setText(getTime(second));
	}
	
	private String getTime(long time){
		 // Values under 10 get a leading zero, so 7 shows as "07". Otherwise the text is "99" when
		 // hour exceeds 99, or the plain number.
		 return time < 10 ? "0"+time : hour > 99 ? "99":""+time;
	}
	
	/**
	 * 停止倒计时
	 */
	public void stop(){
		// Setting cancel makes any pending tick or status message be dropped in handleMessage.
		cancel = true;
		if(mbButton!=null){
		   mbButton.disableAuction();
		}	
		if(alertBar!=null){
			alertBar.end();
		}
	}	
	
	/**
	 * 是否是重复请求，如果是true的话，倒计时中按刷新间隔定时请求拍卖状态
	 * @param isRepeatRequest
	 */
	public void setIsRepeatRequest(boolean isRepeatRequest){
		this.isRepeatRequest = isRepeatRequest;
	}
	/**
	 * 设置多功能按钮的对象
	 * @param mbButton
	 */
	public void setMbButton(MultiCommentButton mbButton) {
		this.mbButton = mbButton;
	}
	
	public void initPostVo(PostVO postVo) {
		if(postVo!=null){
			// bidLimitTime is taken as remaining milliseconds. The interval values are stored
			// after the start time is set.
			this.setStartTime(postVo.getBidLimitTime());
			loadAuctionInterval = postVo.getLoadAuctionInterval();
			startloadAuctionIntervalTime = postVo.getStartloadAuctionIntervalTime(); 
		}
	}

	public void end(){
		tv_end = new TextView(getContext());
		tv_end.setText("拍卖已结束");
		tv_end.setGravity(Gravity.CENTER);
		tv_end.setTextColor(getResources().getColor(R.color.white));
		tv_end.setBackgroundResource(R.drawable.btn_bg_gray);
		// Replaces the three boxes and separators with a single label of width clockWidth.
		removeAllViews();
		LinearLayout.LayoutParams ll_param = new LayoutParams(
				clockWidth,
				LayoutParams.MATCH_PARENT);
		addView(tv_end,ll_param);
		
	}
	
	class TimeRunable implements Runnable{
		@Override
		public void run() {
			// Reaching zero queues message 1 and calls stop() within the same run.
			if(timeStamp == 0){
				handler.sendEmptyMessage(1);
				stop();
			}else{
				--timeStamp;
				changeTime();
				handler.sendEmptyMessage(0);
				// These are exact matches, so a countdown that starts below a threshold relies on
				// setStartTime for its colors.
				if(timeStamp == WARNING){
					handler.sendEmptyMessage(2);
				}
				if(timeStamp == ERROR){
					handler.sendEmptyMessage(3);
				}
				// Example: with an interval of 10 and a start threshold of 600, requests go out at
				// tickCount 10, 20, 30 and so on, but only once fewer than 600 seconds remain. The
				// flag set next stays true permanently.
				if(isRepeatRequest && loadAuctionInterval != null && loadAuctionInterval != 0 
						&& tickCount !=0 && tickCount%loadAuctionInterval==0&& timeStamp<startloadAuctionIntervalTime){
					isLoadAuctionInterval = true;
					handler.sendEmptyMessage(1);
				}
				tickCount++;
			}
		}
	}

	public void cancel(){
		cancel = true;
	}
	
	public boolean isLoadAuctionInterval() {
		return isLoadAuctionInterval;
	}

}
