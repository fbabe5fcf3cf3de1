/*
 * Bound service that uploads local images and one video and records their progress so that bound
 * clients can poll it. Clients reach the instance through UploadBinder.getService, which builds
 * the image helper and both maps on first call; the upload methods and getters need that to have
 * happened. Image progress arrives through onProgress and video progress through a listener set in
 * uploadVideo, and both write keyMap (local path to remote key) and progressMap (local path to
 * progress). getTotalProgress averages progressMap and reUploadAll replays it, while a progress of
 * -1 or a failed video completion sets isFailed instead.
 */
package com.renlavan.twbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qiniu.android.http.ResponseInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.helper.UploadHelp;
import com.renlavan.twbase.helper.UploadVideoHelper;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class UploadService extends Service implements UploadHelp.UploadProgressCallBack {
	private UploadBinder mBinder = new UploadBinder();
	public class UploadBinder extends Binder{
		public UploadService getService() {
			// Lazy setup, so the maps and helper exist before a client can call any upload method.
			if(!hasInit){
				init();
			}
			return UploadService.this;
		}
	}
	private boolean isFailed = false;
	public boolean isFailed() {
		return isFailed;
	}

	@Override
	public void onProgress(String imageKey, String path, double progress) {
		// -1 marks a failed upload; nothing is stored then, so the path keeps its last recorded
		// progress.
		if(progress == -1){
			isFailed = true;
		}else{
			keyMap.put(path, imageKey);
			progressMap.put(path, progress);
		}
		LogUtils.e("UPLOAD", "onProgress: "+"path:" + path+" "+"progress:" + progress);
	}
	private UploadHelp uploadHelp = null;
	private Map<String, String> keyMap = null;
	private Map<String, Double> progressMap = null;
	public void uploadImageByPath(List<String> pics,UploadHelp.UploadCallBack uploadCallBack,boolean isSequential){
		uploadHelp.uploadImageByPath(pics, uploadCallBack, isSequential);
		// Each path is seeded with 0 after the upload starts, so it counts in the average before
		// its first callback; paths already present keep their value.
		if(pics != null){
			for(String pic : pics){
				if(!progressMap.containsKey(pic)){
					progressMap.put(pic, 0d);
				}
			}
		}
	}
	
	private String videoPath = null;
	public void uploadVideo(final String path){
		videoPath = path;
		if(!progressMap.containsKey(path)){
			progressMap.put(path, 0d);
		}
		// The listener captures this path, so keyMap and progressMap are keyed by the local path,
		// not by the remote key.
		UploadVideoHelper.getInstance().upload(path);
		UploadVideoHelper.getInstance().setListener(new UploadVideoHelper.UploadVideoListener() {
			
			@Override
			public void onProgress(String key, double percent) {
				keyMap.put(path, key);
				progressMap.put(path, percent);
			}
			
			@Override
			public void onComplete(final String key, ResponseInfo info, JSONObject response) {
				// On success the server is asked to convert the uploaded key into a new random
				// target key; the reply is ignored.
				if(info!=null&&info.isOK()){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("sourceKey", key);
					String targetKey = UUID.randomUUID().toString();
					params.put("targetKey", targetKey);
					HttpUtils.post(UrlConstant.BASEURL+"post/convertPostVideo", params, new DefaultHttpResponseHandler() {
						
						@Override
						public void onSuccess(String data) {
						}
					});
					
				}else{
					isFailed = true;
				}
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}
	
	public String getImageKey(String path){
		return keyMap.get(path);
	}

	/**
	 * Averages all stored values and scales by 100: entries 0.5 and 1.0 give (1.5 / 2) * 100 = 75;
	 * an empty map gives -1.
	 */
	public int getTotalProgress(){
		int totalProgress = -1;
		double progress = 0;
		LogUtils.e("UPLOAD", "getTotalProgress:"+progressMap.size());
		if(progressMap != null){
			double pathCount = progressMap.size();
			Set<Entry<String, Double>> set = progressMap.entrySet();
			for(Entry<String, Double> entry : set){
				Double d = entry.getValue();
				if(d != null){
					progress += d;
					LogUtils.e("UPLOAD", "getTotalProgress:"+d);
				}
			}
			LogUtils.e("UPLOAD", "getTotalProgress:"+pathCount);
			if(pathCount!=0){
				totalProgress = (int)((progress / pathCount) * 100);
			}
			
		}
		return totalProgress;
	}
	/**
	 * The stored video path is sent again through uploadVideo and every other path goes into one
	 * sequential image upload with no callback; existing progress values are not reset because the
	 * paths are already in the map.
	 */
	public void reUploadAll(){
		if(progressMap != null){
			List<String> reUpload = new ArrayList<String>();
			Set<Entry<String, Double>> set = progressMap.entrySet();
			for(Entry<String, Double> entry : set){
				if(StringUtils.equals(entry.getKey(), videoPath)){
					if(!StringUtils.isEmpty(videoPath)){
						uploadVideo(videoPath);
					}
				}else{
					reUpload.add(entry.getKey());
				}
			}
			uploadImageByPath(reUpload, null, true);
		}
	}
	public Double getProgress(String path){
		Double progress = progressMap.get(path);
		// An unknown path reads as 0 rather than null.
		return progress == null ? 0 : progress;
	}
	private boolean hasInit = false;
	private void init(){
		uploadHelp = new UploadHelp(this);
	    uploadHelp.setUploadProgressCallBack(this);
	    keyMap = new HashMap<String, String>();
	    progressMap = new HashMap<String, Double>();
	    hasInit = true;
	}
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

}
