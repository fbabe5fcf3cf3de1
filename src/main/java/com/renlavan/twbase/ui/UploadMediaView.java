/*
 * Adds upload-progress polling to MediaView: while the view is attached and online, handler
 * re-posts itself every 100 ms, copying media's upload percentage into pb_upload until it reaches
 * 100, then fades the bar out. Attaching registers for the network-change broadcast through
 * TWHandler, and detaching unregisters and drops pending messages, so a detached view leaves no
 * polling loop. Subclasses must assign pb_upload, and media must be set, before attachment, since
 * onAttachedToWindow reads both.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.TWHandler;

public class UploadMediaView extends MediaView implements TWSyncCallback{
	
	// 进度条
	protected UploadProgressBar pb_upload;
	public static final String BROADCAST_NETWORK_CHANGE = "UploadMediaView_broadcast_network_change";
	
	/**
	 * Each message schedules the next one 100 ms later, so a single sendEmptyMessageDelayed keeps
	 * the loop running; when media is null, the loop ends.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(media != null){
				LogUtils.e("onProgress",media.getImagePath() + "当前进度：" +media.getUploadProgress());
				LogUtils.e("onProgress","vedio:" +media.getVideoPath() + "当前进度：" +media.getUploadProgress());
				pb_upload.setProgress(media.getUploadProgress());
				// Using >= means any value of 100 or more ends the loop.
				if(media.getUploadProgress()>=100){
					ViewCompat.animate(pb_upload).alpha(0.0f).setDuration(100).start();
				}else{
					handler.sendEmptyMessageDelayed(0,100);
				}
			}
		}
		
	};

	public UploadMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UploadMediaView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		TWHandler.getInstance().registerCallback(UploadMediaView.this, BROADCAST_NETWORK_CHANGE);

		// When offline, polling stops but the bar stays as it is; onTWSyncCalled restarts polling
		// when connectivity returns.
		if(NetworkUtils.isNetworkConnected()){
			if(media.getUploadProgress() < 100){
				startProgress();
			}else{
				// 停止更新，隐藏进度条
				handler.removeCallbacksAndMessages(null);
				pb_upload.setVisibility(View.GONE);
			}
		}else{
			// 停止更新
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(UploadMediaView.this, BROADCAST_NETWORK_CHANGE);
		handler.removeCallbacksAndMessages(null);
	}
	
	
	private void startProgress(){
		ViewCompat.animate(pb_upload).alpha(1.0f).setDuration(100).start();
		handler.sendEmptyMessageDelayed(0,100);
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		LogUtils.e("onProgress","重新启动更新进度");
		if(BROADCAST_NETWORK_CHANGE.equals(ulID)){
			if(NetworkUtils.isNetworkConnected()){
				LogUtils.e("onProgress","重新启动更新进度：" +media.getUploadProgress());
				startProgress();
			}else{
				if (handler != null) {
					// 停止更新进度条
					handler.removeCallbacksAndMessages(null);
				}
			}
		}
	}

	public boolean isUploadComplete() {
		// Only exactly 100 counts as complete; a view without media reports false.
		return media != null && media.getUploadProgress() == 100;
	}
}
