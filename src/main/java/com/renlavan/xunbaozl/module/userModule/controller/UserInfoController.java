/*
 * Runs the profile screen's avatar change and profile refresh. requestData fetches an upload token
 * into activity.token. postMsg then uploads the local temp image under a new UUID key and, when a
 * response comes back, calls setHead, which sends the key to modifyUserInfo and shows the new
 * avatar. onSynCalled handles ids 901, 413, 415 and 904 by updating the activity's user data and
 * the current user in UserService. registerCallbacks runs in the constructor and onDestroy undoes
 * it.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.QiniuResponse;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.UUID;

import org.json.JSONObject;

public class UserInfoController implements ISynCallback {
	private UIHandler uiHandler;
	private ServiceLocator serviceLocator;
	private UserInfoActivity activity = null;
	private UserService userService;
	private static final String TAG = "UserInfoController";
	private int[] uidArr;
	private Type[] typeArr; 
	public UserInfoController(UserInfoActivity activity){
		this.activity=activity;
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		userService = serviceLocator.getInstance(UserService.class);
		uidArr = new int[]{ 901, 413, 415, 903, 902, 904 };
		typeArr = new Type[]{ new TypeToken<UserInfo>(){}.getType(),new TypeToken<UserInfo>(){}.getType(),new TypeToken<QiNiuToken>(){}.getType(), new TypeToken<QiniuResponse>(){}.getType()};
		registerCallbacks();
	}
	
	private void registerCallbacks() {
		uiHandler.registerCallback(this, 901);
		uiHandler.registerCallback(this, 413);
		uiHandler.registerCallback(this, 415);
		uiHandler.registerCallback(this, 904);
	}
	
	private void unReegisterCallbacks() {
		uiHandler.dischargeCallback(this, 901);
		uiHandler.dischargeCallback(this, 413);
		uiHandler.dischargeCallback(this, 415);
		uiHandler.dischargeCallback(this, 904);
	}
	public void postMsg(){
		// A new random key is made on each call. When the upload returns a response, its key
		// replaces this one.
		activity.imgKey = UUID.randomUUID().toString();
		// The token is null until requestData has succeeded. In that case the dialog is only
		// dismissed.
		if(activity.token!=null){
			activity.getProgressDialog().show(true);
			String QINIU_TOKEN = activity.token.upToken;
			UploadManager uploadManager = new UploadManager();
			// Uploads a fixed path, the same file setHead later decodes to show the avatar.
			uploadManager.put(new File("/sdcard/temp.jpg"), activity.imgKey, QINIU_TOKEN, new UpCompletionHandler(){
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					TalkingDataStatistics.onEvent("editPage", 2001);
					SyncParam param = new SyncParam();
					// A null response counts as a failure: a toast is shown and setHead is not
					// called. The dialog is dismissed either way.
					if (response != null) {
						activity.response = new Gson().fromJson(response.toString(), new TypeToken<QiniuResponse>() {}.getType());
						activity.imgKey = activity.response.key;
						// setHead ignores its argument and reads activity.userId and
						// activity.imgKey, so imgKey must be set before this call.
						setHead(activity.userId);
					} else {
						Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
					}
					activity.getProgressDialog().dismiss();
				}
			}, null);
		}else{
			activity.getProgressDialog().dismiss();
		}
		
	}
	public String getUserid(){
		return activity.userId;
	}
	public void requestData() {
		RenlaVanApi.requestQiNiu(new AutoParserHttpResponseListener<QiNiuToken>(){
			@Override
			public void onSuccess(QiNiuToken res) {
				activity.token = res;
			}
			
		});
	}
	public void setHead(String userId){
		// Sends the current activity.imgKey, which comes from the upload response on both the
		// postMsg path and the 904 path.
		UserApi.modifyUserInfo(activity.userId, activity.imgKey, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo userInfo) {
				activity.userinfoData = userInfo;
				userService.setCurrentUser(userInfo);
				// Shows the local temp file as a round bitmap, not the image stored on the server.
				activity.iv_head_image.setImageBitmap(ImageUtils.toRoundBitmap(BitmapFactory.decodeFile("/sdcard/temp.jpg")));
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				Log.i(TAG, String.valueOf(activity.userinfoData.getSignature()));
			}
		});
	}
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// 413 and 415 share successUpdateUserinfo, which also refreshes the screen. 901 stores the
		// user without a refresh. 904 takes the key from a QiniuResponse and calls setHead, the
		// same step postMsg's completion takes.
		switch (ulID) {
			case 901:
				activity.userinfoData = (UserInfo) param.data;
				userService.setCurrentUser((UserInfo) param.data);
				break;
			case 413:
				successUpdateUserinfo(param);
				break;
			case 415:
				successUpdateUserinfo(param);
				break;
				case 904:
					activity.response = (QiniuResponse) param.data;
					activity.imgKey = activity.response.key;
					setHead(activity.userId);
					break;
		}
		// Dismisses the dialog after every message, including ids with no case.
		activity.getProgressDialog().dismiss();
	}
	
	private void successUpdateUserinfo(SyncParam param) {
		activity.userinfoData = (UserInfo) param.data;
		userService.setCurrentUser((UserInfo) param.data);
		activity.refreshDate();
	}
	
	/**
	 * Releases the ids that registerCallbacks registered in the constructor.
	 */
	public void onDestroy(){
		unReegisterCallbacks();
	}

	
}
