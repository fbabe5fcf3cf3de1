/*
 * Loading indicator with two modes, chosen by isFirst at show time: three pulsing dots, or a plain
 * progressBar over a transparent background. In dot mode, each start of dot 0 schedules dots 1 and
 * 2 at 150 and 300 ms, and each end of dot 0 restarts the cycle until isStop is set. Then
 * ll_progress fades out over 200 ms, and only the end of that fade closes the dialog and notifies
 * OnProgressListener. hide and dismiss request the stop, and hide never before 800 ms after
 * showing.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public class ProgressDialog extends BaseDialog {
	/**
	 * Minimum milliseconds the dot animation stays up, measured from startShowTime when hide is
	 * called.
	 */
	private static final long MIN_SHOWTIME = 800;
	private ImageView[] dotImgs;
	private LinearLayout ll_progress;
	private RelativeLayout progressBar;
	private AlphaAnimation anim;
	/**
	 * Set only when dot mode is shown. Before that it stays 0, so hide stops at once because the
	 * elapsed time exceeds MIN_SHOWTIME.
	 */
	private long startShowTime;
	private Handler handler;// 定时
	/**
	 * Delay in milliseconds between the starts of successive dots.
	 */
	private static final int INTERVAL = 150;
	private Context context;
	/**
	 * True selects dot mode on the next show. show resets it to false, so later shows use the
	 * progress bar unless setIsFirst(true) or show(false) is called first.
	 */
	private boolean isFirst = true;
	private boolean isShow = false;
	private TextView tvTip;

	private Animation[] animations = new Animation[3];

	public ProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
		init(context);
	}

	public ProgressDialog(Context context, boolean isFirst) {
		super(context, R.style.ProgressDialog);
		this.isFirst = isFirst;
		init(context);
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	private void init(Context context) {
		this.context = context;
		setContentView(R.layout.dialog_progress);
		ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
		progressBar = (RelativeLayout) findViewById(R.id.progressBar);
		tvTip = (TextView) findViewById(R.id.tvTip);
		// Created without a Looper argument, so it posts to the constructing thread's looper. It
		// is used only for postDelayed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		// 通过ImageView封装小圆点Bean
		dotImgs = new ImageView[3];
		// Dots are added to ll_progress invisible and only appear when their animation starts.
		for (int i = 0; i < dotImgs.length; i++) {
			newDotImage(i);
		}

		// 动画-逐渐消失效果
		anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(200);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the background before the real dismiss keeps it transparent for any
				// later show.
				ll_progress.setBackgroundResource(android.R.color.transparent);
				isShow = false;
				// Calls Dialog's dismiss directly, because this class's override does not close
				// the window in dot mode.
				ProgressDialog.super.dismiss();
				if (onProgressListener != null) {
					onProgressListener.onProgressStop();

				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		for (int i = 0; i < dotImgs.length; i++) {
			final int index = i;
			animations[index] = AnimationUtils.loadAnimation(getContext(),
					R.anim.anim_loading);
			animations[index].setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					dotImgs[index].setVisibility(View.VISIBLE);
					// Only dot 0 drives the cycle. Each of its starts schedules the other two, so
					// all three run again every round.
					if (index == 0) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dotImgs[1].startAnimation(animations[1]);
							}
						}, INTERVAL);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dotImgs[2].startAnimation(animations[2]);
							}
						}, INTERVAL * 2);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (index == 0) {
						// isStop is read only when dot 0 finishes, so a stop takes effect after
						// the current pulse ends.
						if (!isStop) {
							dotImgs[0].startAnimation(animations[0]);
						} else {
							ll_progress.startAnimation(anim);
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

		}

	}

	private void newDotImage(int i) {
		// Dots are 15 dp squares with a 20 dp left margin, converted to pixels.
		final int DOT_WIDTH = DisplayUtils.dip2px(getContext(), 15);
		final int DOT_LEFT_MARGIN = DisplayUtils.dip2px(getContext(), 20);
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(DOT_WIDTH,
				DOT_WIDTH);
		dotImgs[i] = new ImageView(getContext());
		dotImgs[i].setImageResource(R.drawable.main_dot);
		dotImgs[i].setVisibility(View.INVISIBLE);
		ll_param.leftMargin = DOT_LEFT_MARGIN;
		ll_progress.addView(dotImgs[i], ll_param);
	}

	/**
	 * 显示进度条
	 * 
	 * @param isAlpha
	 *            是否透明背景
	 */
	public void show(boolean isAlpha) {
		// isAlpha true selects progress bar mode with a transparent background, and false selects
		// dot mode.
		isFirst = !isAlpha;
		if (!isFirst) {
			ll_progress.setBackgroundResource(android.R.color.transparent);
		}

		show();
	}

	public void show(boolean isAlpha, String tip) {
		isFirst = !isAlpha;
		if (isAlpha) {
			ll_progress.setBackgroundResource(android.R.color.transparent);
		}
		// A null tip hides the label rather than clearing its text.
		if (tip != null) {
			tvTip.setText(tip);
			tvTip.setVisibility(View.VISIBLE);
		} else {
			tvTip.setVisibility(View.GONE);
		}
		show();

	}

	@Override
	public void show() {
		// Repeated shows are ignored until dismiss or the end of the dot fade clears isShow.
		if (isShow) {

		} else {
			isShow = true;
			if (isFirst) {
				isStop = false;
				progressBar.setVisibility(View.GONE);
				// Dot 0 starts 250 ms (INTERVAL + 100) after the dialog is shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dotImgs[0].startAnimation(animations[0]);
					}
				}, INTERVAL + 100);
				super.show();
				startShowTime = System.currentTimeMillis();
			} else {
				ll_progress.setBackgroundResource(android.R.color.transparent);
				progressBar.setVisibility(View.VISIBLE);
				dotImgs[0].setVisibility(View.GONE);
				dotImgs[1].setVisibility(View.GONE);
				dotImgs[2].setVisibility(View.GONE);
				// Exceptions from Dialog.show are printed and swallowed, and isShow stays true.
				try {
					super.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			isFirst = false;
		}
	}

	@Override
	public void dismiss() {
		isShow = false;
		tvTip.setVisibility(View.GONE);
		// Only progress bar mode closes the window here. In dot mode the bar is GONE, and the
		// window closes when the fade triggered by stopAnim ends.
		if (progressBar.getVisibility() == View.VISIBLE) {

			try {
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		stopAnim();
	}

	@Override
	public void hide() {
		long hideTime = System.currentTimeMillis();
		long timeStamp = hideTime - startShowTime;
		// For example, hide 300 ms after show posts stopAnim with a 500 ms delay, while hide at
		// 900 ms stops at once.
		if (timeStamp < MIN_SHOWTIME) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					stopAnim();
				}
			}, MIN_SHOWTIME - timeStamp);
		} else {
			stopAnim();
		}
	}

	private void stopAnim() {
		isStop = true;
	}

	private OnProgressListener onProgressListener;

	private boolean isStop;

	public interface OnProgressListener {
		public void onProgressStop();
	}

}
