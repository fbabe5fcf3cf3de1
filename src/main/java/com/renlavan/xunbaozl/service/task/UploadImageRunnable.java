/*
 * Uploads one image with the upload SDK under a random UUID key and posts the parsed response
 * through the UI handler. In edit mode 1 it uploads the mixed image path from the release service;
 * otherwise it uploads the original path of the crop item at the given index. The file is decoded
 * and turned into bytes by ImageUtils first. A blank token, a missing item or a null byte array
 * ends the run with no callback posted.
 */
package com.renlavan.xunbaozl.service.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.QiniuResponse;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传图片
 *
 */
public class UploadImageRunnable implements Runnable{
	private String token;
	private UIHandler uiHandler;
	private int index;
	private CropImageVO cropImageVO;
	private ReleaseService rService;
	private List<CropImageVO> cropImageList;
	
	/** 
	 * 构造方法
	 * @param token 七牛token
	 * @param index 当前是第几张图片
	 */
	public UploadImageRunnable(String token, int index) {
		Log.v("TEST", "UploadImageRunnable:" + index);
		this.token = token;
		this.index = index;
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		// Stores the list reference that the service returns at construction time, so run indexes
		// that list rather than fetching it again.
		cropImageList =  rService.getCropImageList();
	}
	
	@Override
	public void run() {
		if (!StringUtils.isEmpty(token)) {
			// A fresh random key for each upload keeps separate uploads from sharing a storage
			// key.
			final String key = UUID.randomUUID().toString();
			UploadManager uploadManager = new UploadManager();
			String imageUrl = null;
			byte[] buff = null;
			// 编辑模式 1 上传合成后的图片
			if(rService.getEditMode() == 1) {
				imageUrl = rService.getMixedImagePath();
				buff = analyseImagePath(imageUrl);
			} else {
				CropImageVO cropVo = ListUtils.getSafeItem(cropImageList, index);
				if(cropVo == null) {
					Log.v("TEST", "cropVo:" + index);
					return;
				}
				imageUrl = cropVo.getOriginalImagePath();
				buff = analyseImagePath(imageUrl);
			}
			if(buff == null) {
				Log.v("TEST", "buff is null:" + index);
				return;
			}
			Log.v("TEST", String.valueOf(buff.length / 1024));
			Log.v("TEST", "开始时间：" + key + System.currentTimeMillis());
			uploadManager.put(buff, key, token, new UpCompletionHandler(){
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						Log.v("TEST", "结束时间：" + key + System.currentTimeMillis());
						SyncParam param = new SyncParam();
						// When response is null, param is still posted but with flag and data left
						// unset, so the receiver must handle missing data.
						if(response != null) {
							param.flag = index;
							param.data = new Gson().fromJson(response.toString(),
									new TypeToken<QiniuResponse>() {}.getType());
						}
						// The edit mode is read again at completion, and it decides which callback
						// id receives the result.
						if(rService.getEditMode() == 1) {
							uiHandler.postCallback(1376260, param);
						} else {
							uiHandler.postCallback(1376257, param);
						}
					}
				}, null);
		}
	}
	
	/**
	 * Returns null for an empty path; otherwise it decodes the full-size file and passes the
	 * bitmap, which can be null if decoding fails, to ImageUtils.analyseBitmap.
	 */
	private byte[] analyseImagePath(String imageUrl) {
		byte[] buff = null;
		if(!StringUtils.isEmpty(imageUrl)) {
			Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
			buff = ImageUtils.analyseBitmap(bitmap);
		}
		return buff;
	}
}
