/*
 * Shows a two-option pop-up menu over a camera button, with sound and animation. On show the
 * background fades in, both option rows grow up from their bottom edge and the camera icon turns
 * 180 degrees. On dismiss the rows shrink away one after the other and the icon turns 225 degrees
 * before the window really closes. The isShow flag is shared by show, dismiss and the animation
 * listeners to refuse new calls while those animations run. Tapping an option opens a screen if
 * the user is logged in and closes the dialog at once, without the closing animation.
 */
package com.renlavan.xunbaozl.module.startModule.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;

/**
 * 拍照按钮二级菜单
 */
public class MainCamaraDialog extends Dialog implements android.view.View.OnClickListener {
	private static final String TAG = MainCamaraDialog.class.getSimpleName();
	private RelativeLayout rl_main;
	private LinearLayout ll_post;
	private LinearLayout ll_one_price;
	private TextView tv_post;
	private TextView tv_one_price;
	private ImageView iv_camara;
	private ImageView iv_post;
	private ImageView iv_one_price;
	/**
	 * True while an opening animation or the closing sequence runs; while it is true, show and
	 * dismiss both do nothing.
	 */
	private boolean isShow = false;
	/**
	 * Pivots at the view's centre; the 180 degree open turn and 225 degree close turn both start
	 * from 0, and fillAfter keeps each end angle.
	 */
	private RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
	private RotateAnimation rotateAnimation_end = new RotateAnimation(0f, 225f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF,

			0.5f);
	/**
	 * This and scaleAnimation are single instances shared by both rows' opening sets; the scale
	 * pivots at the bottom centre (y 1.0) so rows grow upward.
	 */
	private AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
	private ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
	/**
	 * Squashes height to 85% around the centre; it is played on a row's icon after that row
	 * finishes appearing.
	 */
	private ScaleAnimation scaleAnimation_return = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.85f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	private AlphaAnimation backAnimation = new AlphaAnimation(0.0f, 1.0f);

	// 动画效果,音效
	private SoundPool sp;
	private int openMusic;
	private int closeMusic;

	// 处理动画交替
	private Handler handler;

	/**
	 * 初始化设置
	 * 
	 * @param context
	 */
	public MainCamaraDialog(Context context) {
		super(context, R.style.ProgressDialog);
		init();
	}

	private void init() {
		LogUtils.d(TAG, "init().");
		setContentView(R.layout.dialog_main_camara);
		initView();
		initAnimation();
		// 处理动画交替
		handler = new Handler();

		// Allows up to 10 simultaneous streams on the system stream; load returns the sound ids
		// later passed to play.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		openMusic = sp.load(getContext(), R.raw.composer_open, 1);
		closeMusic = sp.load(getContext(), R.raw.composer_close, 1);
	}

	/**
	 * 获取开始的动画
	 * 
	 * @param index
	 * @return
	 */
	private AnimationSet getStartAnimationSet(final int index) {
		// Passing true makes the children share the set's interpolator, and the 200 ms duration
		// set on the set applies to both children.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(200);
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Both rows' sets raise and clear the flag, so show and dismiss stay blocked from
				// the start of the opening until the rows finish.
				isShow = true;
				tv_post.setVisibility(View.INVISIBLE);
				tv_one_price.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isShow = false;
				tv_post.setVisibility(View.VISIBLE);
				tv_one_price.setVisibility(View.VISIBLE);
				// index picks which icon bounces: 0 the post icon, 1 the one-price icon.
				if (index == 0) {
					iv_post.startAnimation(scaleAnimation_return);
				} else if (index == 1) {
					iv_one_price.startAnimation(scaleAnimation_return);
				}
			}
		});

		return animationSet;

	}

	/**
	 * 点击消失的动画
	 * 
	 * @param index
	 * @return
	 */
	private AnimationSet getEndAnimationSet(final int index) {
		// Created fresh on every call, unlike the opening animations, so each row runs its own
		// closing set.
		AlphaAnimation alphaAnimation_end = new AlphaAnimation(1.0f, 0.1f);
		ScaleAnimation scaleAnimation_end = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
		AnimationSet animationSet_end = new AnimationSet(true);
		animationSet_end.addAnimation(alphaAnimation_end);
		animationSet_end.addAnimation(scaleAnimation_end);
		animationSet_end.setDuration(200);
		animationSet_end.setFillAfter(true);
		animationSet_end.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Only the one-price row, which dismiss starts first, raises the flag, so further
				// calls are locked out from the start of the closing sequence.
				if (index == 1) {
					isShow = true;
					tv_post.setVisibility(View.INVISIBLE);
					tv_one_price.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the post row, started 50 ms later and so ending last, clears the flag and
				// calls Dialog's own dismiss to close the window. Calling this class's dismiss
				// would only start the closing animations again.
				if (index == 0) {
					isShow = false;
					MainCamaraDialog.super.dismiss();
				}
			}
		});

		return animationSet_end;

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_main.setOnClickListener(this);
		ll_post = (LinearLayout) findViewById(R.id.ll_post);
		ll_one_price = (LinearLayout) findViewById(R.id.ll_one_price);
		tv_post = (TextView) findViewById(R.id.tv_post);
		tv_one_price = (TextView) findViewById(R.id.tv_one_price);
		// Labels start hidden and are only shown when an opening animation ends.
		tv_post.setVisibility(View.INVISIBLE);
		tv_one_price.setVisibility(View.INVISIBLE);
		iv_camara = (ImageView) findViewById(R.id.iv_camara);
		iv_post = (ImageView) findViewById(R.id.iv_post);
		iv_one_price = (ImageView) findViewById(R.id.iv_one_price);
		iv_post.setOnClickListener(this);
		iv_one_price.setOnClickListener(this);

	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {

		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(300);

		rotateAnimation_end.setFillAfter(true);
		rotateAnimation_end.setDuration(300);

		scaleAnimation_return.setDuration(100);
		scaleAnimation_return.setFillAfter(true);
		// REVERSE with a repeat count of 1 plays the squash forward and then back, 200 ms in all.
		scaleAnimation_return.setRepeatMode(Animation.REVERSE);
		scaleAnimation_return.setRepeatCount(1);
	}

	/**
	 * 显示动画and锁定
	 */
	@Override
	public void show() {
		if (!isShow) {
			// super.show comes first so the views are attached before their animations start.
			super.show();
			// 开始放音效
			sp.play(openMusic, 1, 1, 0, 0, 1);
			backAnimation.setDuration(300);
			rl_main.startAnimation(backAnimation);
			ll_post.startAnimation(getStartAnimationSet(0));
			ll_one_price.startAnimation(getStartAnimationSet(1));
			iv_camara.startAnimation(rotateAnimation);
		}
	}

	/**
	 * 点击关闭动画
	 */
	@Override
	public void dismiss() {
		if (isShow) {
			// Any call made while an animation is running is dropped.
			return;
		}
		// 开始放音效
		sp.play(closeMusic, 1, 1, 0, 0, 1);
		iv_camara.startAnimation(rotateAnimation_end);
		ll_one_price.startAnimation(getEndAnimationSet(1));
		// The post row closes 50 ms after the one-price row, giving a staggered exit; its end
		// listener is what finally closes the dialog.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ll_post.startAnimation(getEndAnimationSet(0));
			}
		}, 50);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main://关闭动画
			// Tapping the background closes the dialog through the animated sequence.
			dismiss();
			break;
		case R.id.iv_post://发布作品
			String postReleaseType = (String) DataLocator.GetInstance().getInstance(
					R.string.data_statictics_type_post_elease);
			// The statistic is recorded before the login check, so it is counted even when the
			// user is not logged in.
			StatisticsApi.postRelease("2", postReleaseType, null);

			if(UserUtils.checkUserLogin(getContext())){
				MultiImageSelectorActivity.toThisActivity(getContext(), Integer.valueOf(0));
			}
			// super.dismiss closes at once, skipping the closing animation and the isShow guard.
			super.dismiss();
			break;
		case R.id.iv_one_price://我要一口价
			if(UserUtils.checkUserLogin(getContext())){
				ReleaseActivity.toThisActivity(getContext(), 3, 0);
			}
			// Closes at once, as for the post option, whether or not the user was logged in.
			super.dismiss();
			break;
		default:
			break;
		}

	}
}
