/*
 * Row of three 20 dp dots on white whose looping loading animations start one after another. show
 * schedules each dot's start through the handler. hide drops pending starts, cancels started
 * animations and sets the view GONE, and dismiss does the same.
 */
package com.renlavan.xunbaozl.base.ui;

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

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.R;

/**
 * 加载中布局；三个圆点依次播放加载动画
 * 
 * 
 */
public class EmptyLayout extends LinearLayout {
	/**
	 * Delay in ms between dot starts: the dots begin at 0, 357 and 714.
	 */
	private static final int INTERVAL = 357;
	
	/**
	 * A slot is filled only when its dot starts, so hide skips null slots.
	 */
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

	/**
	 * 加载界面
	 */
	private void init() {
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
			
		};
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.color.white);
		dotImgs = new ImageView[3];
		for(int i = 0;i < dotImgs.length;i++){
			newDotImage(i);
		}
	}
	
	private void newDotImage(int i){
		// 20 dp serves as both the dot size and its left margin, the first dot included.
		int dp20 = DisplayUtils.dip2px(getContext(), 20);
		LayoutParams ll_param = new LayoutParams(dp20,dp20);
		dotImgs[i] = new ImageView(getContext());
		dotImgs[i].setImageResource(R.drawable.main_dot);
		ll_param.leftMargin = dp20;
		addView(dotImgs[i],ll_param);
	}

	
	public void show() {
 		for(int i = 0;i < dotImgs.length;i++){
 			final int index = i;
 			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					animations[index] = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
					// Integer.MAX_VALUE repeats keep the animation looping until hide cancels it.
					animations[index].setRepeatCount(Integer.MAX_VALUE);
	 				dotImgs[index].startAnimation(animations[index]);
				}
			}, INTERVAL * i);
 		}
	}
	
	public void hide() {
		// Removing every pending runnable means a hide within 714 ms is not followed by late dot
		// starts.
		handler.removeCallbacksAndMessages(null);
		for(Animation animation : animations){
			if(animation != null){
				animation.cancel();
			}
		}
		// show does not change visibility, so after hide the view stays GONE until the caller
		// makes it visible.
		setVisibility(View.GONE);
	}

	public void dismiss() {
		hide();
	}
}
