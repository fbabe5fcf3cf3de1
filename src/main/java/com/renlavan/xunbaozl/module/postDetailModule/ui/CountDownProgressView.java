/*
 * Circular countdown view for a bid that draws one of three states: a ready text before counting,
 * a number inside a ring while counting, and an end text once the number reaches 0.
 * startCountDown() reads the current auction status from SaleRoomDataCenter and posts DelayRunable
 * after the start delay. DelayRunable shows the parent layout, sets starting and starts a Timer.
 * Each tick adds one to progress, takes one off num every MAX_PROGRESS ticks and posts a redraw to
 * the main handler. stopCountDown cancels pending callbacks and the timer, hides the parent and
 * clears showing and starting.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞价倒计时圆形进度条
 * 
 */
public class CountDownProgressView extends View {

	private final static String TAG = "CountDownProgressView";
	/**
	 * Fallback tick period in milliseconds, used when the configured interval divided by
	 * MAX_PROGRESS comes out at zero or below.
	 */
	private final static int DEFAULT_DELAY_TIME = 30; // 默认数字跳过一次时间，毫秒
	private final static int DEFAULT_START_NUM = 10; // 起始默认值
	/**
	 * Number of ticks per displayed number, and the divisor that maps progress onto 360 degrees,
	 * so one full ring is drawn per number.
	 */
	private final static int MAX_PROGRESS = 100; // 默认进度最大数，关系到背景弧度

	private Paint mPaint;
	private int mMainColor; // 主色调（字体颜色和前景弧度）
	private int mRoundProgressColor; // 背景弧度颜色
	private float mRoundWidth; // 弧度的宽度

	private int startNum = DEFAULT_START_NUM;
	/**
	 * Recomputed on every tick as startNum minus the number of completed rings; at 0 onDraw shows
	 * the end text instead of the ring.
	 */
	private int num = DEFAULT_START_NUM;
	/**
	 * Ticks since the timer started; it is not reset per number, so the ring position comes from
	 * progress modulo MAX_PROGRESS.
	 */
	private int progress = 0;
	/**
	 * Holds the full per-number interval until startCountDown(int, long) replaces it with the
	 * per-tick period.
	 */
	private long delayTime = DEFAULT_DELAY_TIME;
	private Handler handler = new Handler();
	/**
	 * Posted with the start delay; removeCallbacksAndMessages(null) in stopCountDown drops it if
	 * it has not run yet.
	 */
	private DelayRunable delayRunable = new DelayRunable();
	private Timer timer;
	private CountDownLayout parentView;

	/** <on>已显示, <off>不显示 */
	private boolean showing;

	/** <on>竞价开始,<off>未开始(准备中)状态 */
	private boolean starting;

	public CountDownProgressView(Context context) {
		super(context);
		this.init();
	}

	public CountDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * Must be set before startCountDown, since the posted runnables and stopCountDown call
	 * setVisibility on it.
	 */
	public void setParentView(CountDownLayout parentView) {
		this.parentView = parentView;
	}
	
	public boolean isShowing() {
		return showing;
	}

	private void init() {
		mPaint = new Paint();
		mMainColor = Color.rgb(252, 104, 52);
		mRoundProgressColor = Color.WHITE;
		mRoundWidth = this.dpToPx(1.5f);
		setBackgroundResource(R.drawable.bg_white_cricle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, for both the x and y centre, so the drawing assumes a square
		// view.
		int centre = getWidth() / 2; // 获取图片控件的宽度，并计算中心点

		// The ready text shows until DelayRunable sets starting, the ring shows while num is
		// positive, and the end text shows at 0 until the timer stops.
		if (starting) {
			if (num > 0) {
				drawCountDown(canvas, centre);
			} else {
				drawEnd(canvas, centre);
			}
		} else {
			drawReady(canvas, centre);
		}
	}

	/**
	 * 绘制准备状态
	 * 
	 * @param canvas
	 * @param centre
	 */
	private void drawReady(Canvas canvas, int centre) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mMainColor);
		mPaint.setTextSize(this.dpToPx(15)); // 文字设置
		String txt = "即将倒计时";
		float textWidth = mPaint.measureText(txt);
		canvas.drawText(txt, centre - textWidth / 2,
				centre + (dpToPx(6)), mPaint);
	}

	/**
	 * 绘制结束状态
	 * 
	 * @param canvas
	 * @param centre
	 */
	private void drawEnd(Canvas canvas, int centre) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mMainColor);
		mPaint.setTextSize(this.dpToPx(25)); // 文字设置
		String txt = "结束";
		float textWidth = mPaint.measureText(txt);
		canvas.drawText(txt, centre - textWidth / 2,
				centre + (dpToPx(10)), mPaint);
	}

	/**
	 * 绘制倒计时状态
	 * 
	 * @param canvas
	 * @param centre
	 */
	private void drawCountDown(Canvas canvas, int centre) {
		// Inset by the ring's stroke width plus 5dp, which leaves room for the dot drawn on the
		// ring.
		int radius = (int) (centre - mRoundWidth - dpToPx(5)); // 圆环的半径

		/* 绘制背景 */
		mPaint.setColor(mMainColor); // 设置细圈圆环的颜色

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, mPaint); // 画出圆环
		Log.e("log", ""+centre);

		/* 绘制即将（数字）倒计时 */
		// 文字设置
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mMainColor);
		mPaint.setTextSize(this.dpToPx(30)); // 文字设置
		// 判断显示
		String txt = String.valueOf(num);
		float textWidth = mPaint.measureText(txt);
		canvas.drawText(txt, centre - textWidth / 2,
				centre + (dpToPx(11)), mPaint);

		/* 绘制倒计时进度条 */
		// 圆弧
		int padding = 1;
		mPaint.setStrokeWidth(mRoundWidth + 4);
		mPaint.setColor(mRoundProgressColor);
		// Square bounds of the ring, inset by 1px per side so the wider white stroke sits over the
		// ring.
		RectF oval = new RectF(centre - radius + padding, centre - radius
				+ padding, centre + radius - padding, centre + radius - padding); // 用于定义的圆弧的形状和大小的界限
		mPaint.setStyle(Paint.Style.STROKE);
		// 270 degrees is the top of the circle, because Android angles run clockwise from the 3
		// o'clock position.
		int startAngle = 270; // 起始度数
		// E.g. progress 250 gives 250 % 100 = 50, then 50 * 360 / 100 = 180 degrees; integer math
		// truncates, so 51 gives 183.
		int sweepAngle = progress % MAX_PROGRESS * 360 / MAX_PROGRESS; // 当前进度度数
		canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);

		// 小圆点
		mPaint.setColor(mMainColor);
		int smallR = dpToPx(5.5f) / 2;
		mPaint.setStrokeWidth(this.dpToPx(5.5f)); // 设置画圆圈的（圆弧）线宽
		// The dot marks the leading end of the arc: at sweep 0 the angle is 270, cos 0 and sin -1,
		// which puts it at (centre, centre - radius); at sweep 90 it is at (centre + radius,
		// centre).
		int nowAngle = startAngle + sweepAngle;
		double angle = Math.toRadians(nowAngle);
		int cx = centre + (int) (radius * Math.cos(angle));
		int cy = centre + (int) (radius * Math.sin(angle));
		mPaint.setAntiAlias(true);
		Log.d("log", "Angle:" + nowAngle + ",cx:" + cx + ",cy:" + cy);
		canvas.drawCircle(cx, cy, smallR, mPaint);

	}

	/**
	 * 将DensityIndependentPixel转换为像素进行绘图
	 * 
	 * @param dp
	 * @return
	 */
	public int dpToPx(float dp) {
		// The result is truncated to int, e.g. 1.5dp at density 1.5 is 2.25px and returns 2.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
		return (int) px;
	}

	/**
	 * 按当前拍卖状态的参数开始倒计时
	 */
	public void startCountDown() {

		LogUtils.e("showCountdownDialog","startCountDown");
		progress = 0;
		// showing becomes true even when no auction status is available; in that case nothing is
		// scheduled.
		this.showing = true;

		ChoicenessAuctionStatusVO choicenessAuctionStatusVO = SaleRoomDataCenter.getInstance()
				.getCurrentAuctionStatus();
		if (choicenessAuctionStatusVO != null) {
			// 倒计时开始前的延迟时间
			int startTime = choicenessAuctionStatusVO
					.getStartCountDownLimitTime();
			// The status supplies the starting number, the per-number interval in milliseconds and
			// the start delay.
			startNum = choicenessAuctionStatusVO.getMaxCount();
			delayTime = choicenessAuctionStatusVO
					.getCountDownInterval().intValue();
			LogUtils.e("showCountdownDialog","startNum:" + startNum
					+ " delayTime:" + delayTime);
		
			// Users with auction rights see the parent layout and the ready text at once; for
			// others it appears only when DelayRunable runs.
			if (UserAuthUtil.hasAuctionAuth()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						CountDownProgressView.this.invalidate();
						parentView.setVisibility(View.VISIBLE);
					}
				});
			}
			handler.postDelayed(delayRunable, startTime);
		}
	}

	/**
	 * Any earlier timer is cancelled first, so two timers never tick the same fields.
	 */
	private synchronized void startCountDown(int startNum, long delayTime) {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Rejected only when both values are out of range, e.g. startNum 0 with a 2000 ms interval
		// still starts and shows the end text.
		if (startNum < 1 && delayTime < 1000) {
			Log.e(TAG, "params set error.");
		} else {
			this.startNum = startNum;
			this.num = this.startNum;
			// Per-tick period: a 1000 ms interval gives 10 ms ticks, so 100 ticks move one number
			// per second; below 100 ms the division gives 0 and the 30 ms default is used.
			this.delayTime = delayTime / MAX_PROGRESS;
			progress = 0;

			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The task runs on the Timer's own thread, so redraws are posted to the
					// main-thread handler.
					handler.post(new Runnable() {

						@Override
						public void run() {
							CountDownProgressView.this.invalidate();
						}
					});
					progress++;
					// With startNum 10, progress 1000 gives num 0 (end text) and progress 1100
					// gives -1, which stops the timer.
					num = CountDownProgressView.this.startNum - progress / MAX_PROGRESS;
					LogUtils.e("showCountdownDialog","num=" + num);
					if (num < 0) {
						// 轮训结束停止计时器
						stopCountDown();
					}
				}
			}, 0, this.delayTime <= 0 ? DEFAULT_DELAY_TIME : this.delayTime);

		}
	}

	public synchronized void stopCountDown() {
		LogUtils.e("showCountdownDialog","stopCountDown");
		// Acts only while showing, so a second call does nothing.
		if (showing) {
			// Drops the pending DelayRunable and any queued redraws before the hide is posted.
			handler.removeCallbacksAndMessages(null);
			handler.post(new Runnable() {
				@Override
				public void run() {
					parentView.setVisibility(View.GONE);
					CountDownProgressView.this.showing = false;
				}
			});
			// 延迟启动前停止时计时器尚未创建
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			this.showing = false;
			this.starting = false;
		}
	}

	/**
	 * Runs after the start delay: it shows the parent, switches onDraw to the counting states and
	 * starts the timer with the values startCountDown() read.
	 */
	class DelayRunable implements Runnable {
		@Override
		public void run() {
			parentView.setVisibility(View.VISIBLE);
			CountDownProgressView.this.starting = true;
			startCountDown(startNum, delayTime);
		}
	}

}
