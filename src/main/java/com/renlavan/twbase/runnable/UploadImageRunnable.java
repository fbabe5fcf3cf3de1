/*
 * Uploads one selected image to cloud storage on whatever thread runs it, then reports back
 * through the UI handler. The constructor resolves the UI handler and the release service and
 * keeps that service's crop-image list, so the caller's index is looked up in that list only when
 * run executes. run reads the image file behind that entry, turns it into bytes, uploads them
 * under a fresh random key and, on completion, posts UPLOAD_IMAGE_SUCCESS carrying the index and
 * the parsed upload response.
 */
package com.renlavan.twbase.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.service.BaseService;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UIHandler;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UploadImageRunnable implements Runnable {

	private String token;

	private UIHandler uiHandler;

	private ReleaseService rService;

	// 要上传图片的下标。
	private int index;

	private List<CropImageVO> cropImageList;

	public UploadImageRunnable(String token, int index) {
		Log.i("UploadImage", "UploadImageRunnable:" + index);
		this.token = token;
		this.index = index;
		this.uiHandler = ServiceLocator.GetInstance().getInstance(
				UIHandler.class);
		rService = ServiceLocator.GetInstance().getInstance(
				ReleaseService.class);
		// The list reference is taken now, but the entry is read only in run, so changes to the
		// list between construction and run decide which image is sent.
		cropImageList = rService.getCropImageList();
	}

	@Override
	public void run() {
		Log.i("UploadImage", "UploadImageRunnable:" + index + ",run().");
		// Without an upload token nothing is sent and no callback is posted.
		if (StringUtils.isEmpty(token)) {
			Log.e("UploadImage", "token is empty," + index);
			return;
		}

		// A random UUID is the storage key, so each run uploads under a new name even for the same
		// file.
		String key = UUID.randomUUID().toString();

		UploadManager uploadManager = new UploadManager();

		CropImageVO cropVo = ListUtils.getSafeItem(cropImageList, index);
		if (cropVo == null) {
			Log.e("UploadImage", "cropVo:" + index);
			return;
		}

		byte[] buff = analyseImagePath(cropVo.getOriginalImagePath());
		if (buff == null) {
			Log.e("UploadImage", "buff is null," + index);
			return;
		}
		Log.i("UploadImage", buff.length / 1024 + "");
		Log.i("UploadImage", "开始时间：" + key + "," + System.currentTimeMillis());
		uploadManager.put(buff, key, token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						Log.i("UploadImage", "结束时间：" + key + ","
								+ System.currentTimeMillis());
						SyncParam param = new SyncParam();
						// The callback is posted even when response is null; then param keeps its
						// default flag and no data, so the receiver gets neither the index nor a
						// QiniuResponse.
						if (response != null) {
							param.flag = index;
							param.data = new Gson().fromJson(
									response.toString(),
									new TypeToken<QiniuResponse>() {
									}.getType());
						}
						uiHandler.postCallback(BaseService.UPLOAD_IMAGE_SUCCESS, param);
					}
				}, null);
	}

	/**
	 * Decodes the file into a Bitmap and hands it to ImageUtils for conversion to bytes; a null or
	 * empty path gives null without touching the file system.
	 */
	private byte[] analyseImagePath(String originalImagePath) {
		byte[] buff = null;
		if (!StringUtils.isEmpty(originalImagePath)) {
			Bitmap bmp = BitmapFactory.decodeFile(originalImagePath);
			buff = ImageUtils.analyseBitmap(bmp);
		}
		return buff;
	}

}
