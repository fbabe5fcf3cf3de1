/*
 * A white, centered row of three dot images that animate one after another as a loading indicator.
 * show schedules each dot's looping animation on a Handler, delayed in 357 ms steps; hide clears
 * pending posts, cancels the animations and sets the view to GONE.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

/**
 * 加载和空数据显示
 */
public class EmptyLayout extends LinearLayout {

	/**
	 * Delay step between dots: dot 0 starts at 0 ms, dot 1 at 357 ms, dot 2 at 714 ms.
	 */
	private static final int INTERVAL = 357;

	private Animation[] animations = new Animation[3];
	private Handler handler;
	private ImageView[] dotImgs;

	public EmptyLayout(Context context) {
		super(context);
		init();
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Used only for postDelayed and removeCallbacksAndMessages; the no-argument Handler binds
		// to the constructing thread's Looper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

			}

		};

		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.color.white);
		dotImgs = new ImageView[3];
		for (int i = 0; i < dotImgs.length; i++) {
			newDotImage(i);
		}
	}

	/**
	 * Each dot is a 20 dp square with a 20 dp left margin, so the first dot is offset as well.
	 */
	private void newDotImage(int i) {
		int dp20 = DisplayUtils.dip2px(getContext(), 20);
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(dp20, dp20);
		dotImgs[i] = new ImageView(getContext());
		dotImgs[i].setImageResource(R.drawable.main_dot);
		ll_param.leftMargin = dp20;
		addView(dotImgs[i], ll_param);
	}

	/**
	 * Every call posts three new delayed starts. hide removes the pending starts and cancels the
	 * animations already created.
	 */
	public void show() {
		for (int i = 0; i < dotImgs.length; i++) {
			final int index = i;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					animations[index] = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
					// Integer.MAX_VALUE repeats make the animation loop for as long as the view is
					// shown.
					animations[index].setRepeatCount(Integer.MAX_VALUE);

					dotImgs[index].startAnimation(animations[index]);
				}
			}, index * INTERVAL);

		}
	}

	public void hide() {
		// A null token removes every pending callback and message, including starts not yet run.
		handler.removeCallbacksAndMessages(null);
		for (Animation an : animations) {
			if (an != null)
				an.cancel();
		}
		setVisibility(View.GONE);
	}

	/**
	 * Same as hide.
	 */
	public void dismiss()
	{
		hide();
	}
}
