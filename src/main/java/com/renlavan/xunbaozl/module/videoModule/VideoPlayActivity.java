package com.renlavan.xunbaozl.module.videoModule;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.xunbaozl.R;

/**
 * Full-screen player of the video at "videoUrl" (a link or a local path). It starts at once;
 * a tap pauses or goes on, and the end of the video closes the screen.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnTouchListener, MediaPlayer.OnCompletionListener {

	private VideoView videoView;

	public static void toThisActivity(Context context, String videoUrl) {
		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		videoView = (VideoView) findViewById(R.id.videoView);
		// Its own bar stays hidden: playing is driven by taps on the video.
		videoView.setMediaController(new VideoControllerView(this));
		videoView.setOnTouchListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		videoView.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (videoView.isPlaying()) {
				videoView.pause();
			} else {
				videoView.start();
			}
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}
}
