/*
 * Drives profile editing for the user-info screen. It fetches an upload token, uploads the local
 * temp image to Qiniu storage under a random key, then sends that key to the server as the new
 * avatar and stores the returned user in both the activity and `UserService`. It also answers
 * `UIHandler` messages for four codes by copying the delivered data into the activity. All working
 * state (token, image key, upload response, user data) lives in fields of `UserInfoActivity`.
 * `requestData` must have succeeded before `postMsg` can upload, and `onDestroy` must be called to
 * release the callbacks.
 */
package com.renlavan.usermodule.controller;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.activity.UserInfoActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.UUID;

import org.json.JSONObject;

public class UserInfoController implements ISynCallback {

    private static final String TAG = "UserInfoController";

    private UserInfoActivity activity = null;
    private ServiceLocator serviceLocator;
    private UserService userService;
    private UIHandler uiHandler;

    private int[] uidArr;
    private Type[] typeArr;

    public UserInfoController(UserInfoActivity activity) {
        this.activity = activity;
        this.serviceLocator = ServiceLocator.GetInstance();
        this.uiHandler = serviceLocator.getInstance(UIHandler.class);
        this.userService = serviceLocator.getInstance(UserService.class);

        uidArr = new int[]{CommonMessageCode.MESSAGE_USERINFO, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS, CommonMessageCode.MESSAGE_USERINFO_MODIFYUSERINFO, CommonMessageCode.MESSAGE_USERINFO_QINIU_TOKEN, CommonMessageCode.MESSAGE_USERINFO_SETTING_HEAD};
        typeArr = new Type[]{new TypeToken<UserInfo>() {
        }.getType(), new TypeToken<UserInfo>() {
        }.getType(), new TypeToken<QiNiuToken>() {
        }.getType(), new TypeToken<QiniuResponse>() {
        }.getType()};
        // Registering here means every controller must be paired with a call to `onDestroy`, or
        // `UIHandler` keeps a reference to this controller and its activity.
        registerCallbacks();
    }

    /**
     * These four codes must stay the same as the ones discharged in `unReegisterCallbacks`, or a
     * code stays registered after `onDestroy`.
     */
    private void registerCallbacks() {
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_USERINFO);
        uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
        uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS);
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_USERINFO_SETTING_HEAD);
    }

    private void unReegisterCallbacks() {
        uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_USERINFO);
        uiHandler.dischargeCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER);
        uiHandler.dischargeCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS);
        uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_USERINFO_SETTING_HEAD);
    }

    /**
     * Each call makes a new random key and uploads the fixed temp file under it; the progress
     * dialog is shown first and dismissed on every path below.
     */
    public void postMsg() {
        activity.getProgressDialog().show(true);
        activity.imgKey = UUID.randomUUID().toString();
        // The token is only set once `requestData` has succeeded, so before that this does no
        // upload and just closes the dialog.
        if (activity.token != null) {
            String token = activity.token.upToken;
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(new File("/sdcard/temp.jpg"), activity.imgKey, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            StatisticsApi.clickableApi("editPage", 2001);
                            SyncParam param = new SyncParam();
                            // With a null response the profile is not changed; a toast tells of
                            // the failed upload and the dialog is still dismissed below.
                            if (response != null) {
                                Gson gson = new Gson();
                                // Qiniu's JSON reply is parsed with Gson, and its key replaces the
                                // UUID so the server is told the key that storage actually stored.
                                activity.response = gson.fromJson(response.toString(),
                                        new TypeToken<QiniuResponse>() {
                                        }.getType());
                                activity.imgKey = activity.response.key;
                                setHead(activity.userId);
                            } else {
                                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog closes once the upload finishes, while the `setHead`
                            // request may still be pending.
                            activity.getProgressDialog().dismiss();
                        }
                    }, null);
        } else {
            activity.getProgressDialog().dismiss();
        }


    }

    public String getUserid() {
        return activity.userId;
    }

    //调用接口获取七牛的token
    public void requestData() {
        // Only `onSuccess` is handled, so a failed request leaves `activity.token` as it was, and
        // `postMsg` then only dismisses its dialog.
        RenlaVanApi.requestQiNiu(new AutoParserHttpResponseListener<QiNiuToken>() {
            @Override
            public void onSuccess(QiNiuToken data) {
                activity.token = data;
            }
        });
    }

    /**
     * Sends `activity.userId` and `activity.imgKey` to the server; on success the returned user
     * becomes the current user.
     */
    public void setHead(String userId) {
        UserApi.modifyUserInfo(activity.userId, activity.imgKey, new AutoParserHttpResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                activity.userinfoData = data;
                userService.setCurrentUser(data);
                // The header shows the just-uploaded local file, rounded, instead of downloading
                // the new avatar.
                activity.iv_head_image.setImageBitmap(ImageUtils.toRoundBitmap(BitmapFactory.decodeFile("/sdcard/temp.jpg")));
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                Log.i(TAG, String.valueOf(activity.userinfoData.getSignature()));
            }
        });
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        // Gender and address updates also refresh the screen through `refreshDate`, whereas
        // `MESSAGE_USERINFO` only stores the user.
        switch (ulID) {
            case CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER:
                successUpdateUserinfo(param);
                break;
            case CommonMessageCode.UI_MYLOCAL_UPDATE_USER_ADDRESS:
                successUpdateUserinfo(param);
                break;
            case CommonMessageCode.MESSAGE_USERINFO:
                activity.userinfoData = (UserInfo) param.data;
                userService.setCurrentUser((UserInfo) param.data);
                break;
            // This path skips the upload and takes the key straight from a delivered
            // `QiniuResponse`.
            case CommonMessageCode.MESSAGE_USERINFO_SETTING_HEAD:
                activity.response = (QiniuResponse) param.data;
                activity.imgKey = activity.response.key;
                setHead(activity.userId);
                break;
            default:
                break;
        }
        // Runs for every code, including unhandled ones, so any message closes the dialog.
        activity.getProgressDialog().dismiss();
    }

    /**
     * `param.data` must be a `UserInfo`, otherwise the cast throws `ClassCastException`.
     */
    private void successUpdateUserinfo(SyncParam param) {
        activity.userinfoData = (UserInfo) param.data;
        userService.setCurrentUser((UserInfo) param.data);
        activity.refreshDate();
    }

    public void onDestroy() {
        unReegisterCallbacks();
    }

}
