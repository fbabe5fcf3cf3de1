/*
 * A video player view that draws a MediaPlayer onto a SurfaceView and adds a bottom controller bar
 * and a thumbnail. initMediaPlayer only sets the source and listeners. The first tap calls
 * resumePlay, which prepares the player on an io thread, and onPrepared then posts playback start
 * and a one-second Timer to the UI handler. The Timer's WHAT messages refresh the time text and
 * the seek bar. The mediaPlayer, isPrepared and timer fields are shared by the UI, io and timer
 * threads. Surface destruction, the ON_PAUSE event and the fullscreen button release the player,
 * and surfaceCreated and ON_RESUME rebuild it from the saved URLs.
 */
package com.renlavan.xunbaozl.module.videoModule;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 自定义视频播放器控件
 */
public class VideoView extends FrameLayout implements View.OnClickListener,TWSyncCallback {


	/**
	 * Auto-hide delay for the controller bar, in milliseconds (5 seconds).
	 */
	private static final int HIDDEN_TIME = 5000;
	private static final int WHAT = 0;
	private String sourceUrl = null;
	private SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	private MediaPlayer mediaPlayer = null;
	private ImageView imageView_main_show = null;
	private boolean isFullScreen;
	private float densityRatio = 1.0f;
	private View   controllerView;
	private ImageView  imageView_fullscreen;
	private ImageView  imageView_play;
	private SeekBar   seekBar;
	private ImageView iv_firstimg;
	private ProgressBar pb_bar;
	private TextView  textView_playTime;
	private TextView  textView_duration;
	private String 	firstImageUrl;
	/**
	 * Cleared wherever the player is released or fails, which lets initMediaPlayer build it again;
	 * while true, initMediaPlayer returns at once.
	 */
	private boolean   isPrepared = false;
	/**
	 * This runnable is only posted after the bar has been shown, so running it takes the hide
	 * branch.
	 */
	private Runnable hideControllerRunnable = new Runnable() {

		@Override
		public void run() {
			showOrHiddenController();
		}
	};
	private  Timer timer =null;
	/**
	 * The Timer thread only sends messages here, so the view updates happen on the thread that
	 * built the view.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try{
				switch (msg.what) {
					case WHAT:
						int currentPlayer;
						if(mediaPlayer != null){
							currentPlayer = mediaPlayer.getCurrentPosition();
							if(currentPlayer > 0){
								mediaPlayer.getCurrentPosition();
								textView_playTime.setText(formatTime(currentPlayer));
								// Progress is a percentage of the duration. For example, position
								// 30000 of 120000 ms gives 0.25 × 100 = 25.
								seekBar.setProgress((int)(((float) currentPlayer/mediaPlayer.getDuration()) * 100));
							}else{
								textView_playTime.setText("00:00");
								seekBar.setProgress(0);
							}
						}
						break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		};

		;
	};
	private boolean isBottomShowing = false;
	public static final String ON_RESUME = "ON_RESUME";
	public static final String ON_PAUSE = "ON_PAUSE";
	public VideoView(Context context) {
		super(context);
		init();
	}

	private String formatTime(long playerTime){
		// Minutes do not wrap at 60. For example, 3725000 ms gives 3725000 / 60000 = 62 minutes
		// and 3725 % 60 = 5 seconds, so "62:05".
		return String.format("%02d:%02d", playerTime / 60000, playerTime / 1000 % 60);
	}
	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_video, this);
		initView();
		initController();
	}
	private void initController(){
		controllerView = findViewById(R.id.bottom_layout);
		imageView_play = (ImageView)findViewById(R.id.imageView_play);
		imageView_fullscreen = (ImageView)findViewById(R.id.imageView_fullscreen);
		seekBar = (SeekBar)findViewById(R.id.seekbar);
		iv_firstimg = (ImageView)findViewById(R.id.iv_firstimg);
		iv_firstimg.setOnClickListener(this);
		pb_bar = (ProgressBar)findViewById(R.id.pb_bar);
		textView_playTime = (TextView) findViewById(R.id.textView_playtime);
		textView_duration = (TextView) findViewById(R.id.textView_totaltime);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
					// The auto-hide is armed again only when the drag ends.
					handler.postDelayed(hideControllerRunnable, HIDDEN_TIME);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The pending auto-hide is cancelled so the bar cannot vanish during a drag.
				handler.removeCallbacks(hideControllerRunnable);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					// This maps the percentage back to milliseconds. For example, progress 40 of a
					// 200000 ms video seeks to 80000.
					int playtime = mediaPlayer.getDuration() * progress / 100 ;
					mediaPlayer.seekTo(playtime);
				}
			}
		});
		imageView_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleStatus();
			}
		});
		imageView_fullscreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The inline player is released before the full-screen activity opens with the
				// same URL, and pending ticks are dropped so none of them reads the released
				// player.
				if(mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
					isPrepared = false;
				}
				handler.removeCallbacksAndMessages(null);
				VideoPlayActivity.toThisActivity(getContext(), sourceUrl);
			}
		});


	}

	private void pausePlay(){
		mediaPlayer.pause();
		imageView_play.setImageResource(R.drawable.video_btn_down);
		imageView_main_show.setVisibility(View.VISIBLE);
	}

	private void resumePlay(){
		// isPrepared means preparation was requested, not finished. The first call sets it and
		// prepares on an io thread, so the blocking prepare() stays off the UI thread. onPrepared
		// then starts playback. Later calls resume once preparation has finished.
		if(isPrepared == false){
			isPrepared = true;
			imageView_main_show.setVisibility(View.GONE);
			pb_bar.setVisibility(View.VISIBLE);
			// observeOn(io) moves onCompleted onto an io thread, so the blocking prepare() runs
			// there.
			Observable observable = Observable.just(0);
			observable.observeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
				@Override
				public void onCompleted() {
					// The player is captured so that the retry below acts only if mediaPlayer is
					// still this instance. If a pause or a surface teardown replaced or released
					// it meanwhile, the failure is ignored.
					final MediaPlayer player = mediaPlayer;
					try {
						player.prepare();
					} catch (Exception e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(player != null && mediaPlayer == player){
									pb_bar.setVisibility(View.GONE);
									mediaPlayer.release();
									mediaPlayer = null;
									isPrepared = false;
									// The rebuilt player is left unprepared, so playback needs
									// another tap.
									initMediaPlayer(sourceUrl, firstImageUrl);
								}
							}
						});
					}
				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(Integer integer) {

				}
			});
		}else if(pb_bar.getVisibility() != View.VISIBLE){
			iv_firstimg.setVisibility(View.GONE);
			mediaPlayer.start();
			imageView_play.setImageResource(R.drawable.video_btn_on);
			imageView_main_show.setVisibility(View.GONE);
		}
	}

	private void toggleStatus(){
		// Taps do nothing while no player exists, for example before any URL has been set.
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				pausePlay();
			}else{
				resumePlay();
			}
		}
	}

	private void showOrHiddenController() {
		// The bar cannot be toggled before preparation has been requested.
		if(isPrepared == false){
			return;
		}
		if(isBottomShowing){
			handler.removeCallbacks(hideControllerRunnable);
			controllerView.setVisibility(View.GONE);
			isBottomShowing = false;
		}else{
			isBottomShowing = true;
			controllerView.setVisibility(View.VISIBLE);
			handler.postDelayed(hideControllerRunnable, HIDDEN_TIME);
		}
	}

	public void initMediaPlayer(final String sourceUrl,final String firstImageUrl){
		// Both URLs are required. With either one empty, no player is built and later taps do
		// nothing.
		if(StringUtils.isEmpty(sourceUrl) || StringUtils.isEmpty(firstImageUrl)){
			return;
		}
		// This guard keeps a live player untouched. For example, ON_RESUME while the video is
		// still prepared leaves playback as it is.
		if(isPrepared){
			return;
		}
		controllerView.setVisibility(View.GONE);
		textView_playTime.setText("00:00");
		seekBar.setProgress(0);
		iv_firstimg.setVisibility(View.VISIBLE);
		imageView_play.setImageResource(R.drawable.video_btn_down);
		imageView_main_show.setVisibility(View.VISIBLE);
		ImageUtils.loadBabyImage(iv_firstimg, firstImageUrl);
		this.sourceUrl = sourceUrl;
		this.firstImageUrl = firstImageUrl;
		// An existing player is reused, and only its listeners are replaced below.
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(sourceUrl);
				mediaPlayer.setLooping(false);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						textView_duration.setText(formatTime(mediaPlayer.getDuration()));
						// The first tick fires at once and later ones every 1000 ms. A new Timer
						// is made on each prepare and is cancelled on error, surface teardown and
						// ON_PAUSE.
						timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								handler.sendEmptyMessage(WHAT);
							}
						}, 0, 1000);
						iv_firstimg.setVisibility(View.GONE);
						mediaPlayer.start();
						imageView_play.setImageResource(R.drawable.video_btn_on);
						imageView_main_show.setVisibility(View.GONE);
						pb_bar.setVisibility(View.GONE);
						controllerView.setVisibility(View.VISIBLE);
						// The surface is sized here because the video's dimensions are known only
						// after preparation.
						initSurfaceViewParam();
					}
				});
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Resetting the player and setting the same source again lets the next tap prepare
				// it anew. Returning false makes MediaPlayer also call the completion listener,
				// which restores the play icon.
				mp.reset();
				isPrepared = false;
				if(timer != null){
					timer.cancel();
				}
				try {
					mp.setDataSource(sourceUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// isPrepared stays true after completion, so the next tap takes resumePlay's start
				// branch.
				imageView_main_show.setVisibility(View.VISIBLE);
				imageView_play.setImageResource(R.drawable.video_btn_down);

			}
		});
	}



	private void initView(){
		densityRatio = getResources().getDisplayMetrics().density;
		imageView_main_show = (ImageView)findViewById(R.id.imageView_main_play);
		surfaceView = (SurfaceView)findViewById(R.id.surfaceView_main);
		surfaceHolder = surfaceView.getHolder();
		imageView_main_show.setOnClickListener(this);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Releasing the player when the surface goes away means surfaceCreated must
				// rebuild it.
				if(timer != null){
					timer.cancel();
				}
				if(mediaPlayer != null){
					mediaPlayer.release();
					mediaPlayer = null;
					isPrepared = false;
				}
				handler.removeCallbacksAndMessages(null);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// The player can still be null after this when the saved URLs are empty, hence the
				// second check.
				if(mediaPlayer == null){
					initMediaPlayer(sourceUrl, firstImageUrl);
				}
				if(mediaPlayer != null){
					mediaPlayer.setDisplay(surfaceHolder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
        surfaceView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					showOrHiddenController();
					break;

				 default:
					 break;
				}
				// Returning true consumes every touch event on the surface.
				return true;
			}
		});

	}

	private void initSurfaceViewParam() {
		android.widget.RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		if(param == null){
			param = new android.widget.RelativeLayout.LayoutParams(0, 0);
		}
		// The video is fitted into a square of screen width minus 20 dp. For example, on a 1080 px
		// screen at density 3 the square is 1020 px. A 720×1280 video gets 1020 / 1.78 = 573 px
		// width and 1020 height, and a 1920×1080 video gets 1020 width and 573 height.
		int parentWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels - DisplayUtils.dip2px(getContext(), 20);
		int parentHeight = parentWidth;
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		if(videoHeight > videoWidth){
			double radio = ((videoHeight + 0.0) / videoWidth) ;
			param.width = (int) (parentWidth / radio );
			param.height = parentHeight;
		}else{
			double radio = (videoWidth + 0.0) / videoHeight;
			param.width = parentWidth;
			param.height = (int) (parentHeight / radio);
		}
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_main_play:
			toggleStatus();
			break;
		case R.id.iv_firstimg:
			toggleStatus();
			break;
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		TWHandler.getInstance().registerCallback(this,VideoView.ON_RESUME);
		TWHandler.getInstance().registerCallback(this,VideoView.ON_PAUSE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this,ON_RESUME);
		TWHandler.getInstance().unRegisterCallback(this, ON_PAUSE);
	}

	@Override
	public void onTWSyncCalled(String ullnID, Bundle bundle) {
		// Only views whose context hash matches the one in the bundle react, so events meant for
		// another activity are ignored.
		int hashCode = bundle.getInt("HASHCODE");
		if(hashCode != getContext().hashCode()){
			return;
		}
		if(ON_RESUME.equals(ullnID)){
			// If the player is still prepared, the guard in initMediaPlayer keeps it, and only the
			// display is attached again.
			initMediaPlayer(sourceUrl,firstImageUrl);
			if(mediaPlayer != null){
				mediaPlayer.setDisplay(surfaceView.getHolder());
			}
		}else if(ON_PAUSE.equals(ullnID)){
			if(timer!=null){
				timer.cancel();
			}
			if(mediaPlayer != null){
				// This does the same release as surfaceDestroyed, and the display is detached
				// before release.
				isPrepared = false;
				mediaPlayer.setDisplay(null);
				mediaPlayer.release();
				mediaPlayer = null;
			}
			handler.removeCallbacksAndMessages(null);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height makes the view measure as a square, matching the
		// square box used in initSurfaceViewParam.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
