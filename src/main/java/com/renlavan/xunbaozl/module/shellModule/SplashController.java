/*
 * Drives app start-up for the splash screen: initApplication fetches the UI handler, then loads
 * the stored user, registers for push messages, requests remote config and loads contacts. Results
 * come back through OnSynCall keyed by the IDs registered on uiHandler, 65536 for the user and
 * 1245184 for the config, and each ID is unregistered after it is handled. The config result is
 * turned into an image URL map and passed to SplashActivity.returnImage, which starts the splash
 * fade.
 */
package com.renlavan.xunbaozl.module.shellModule;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.Statistics.LaunchParam;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.db.table.RongAvatar;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.LoadUsersService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.ConfigUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.utils.RongCloudUtils;
import com.renlavan.xunbaozl.vo.ConfigVO;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SplashController extends BaseController {

    /**
     * Strong reference used to report the config result through returnImage; the push handler
     * below holds only a weak one.
     */
    private SplashActivity activity;

    private static final String TAG = "SplashController";

    /**
     * Same literal as SplashActivity.DEFAULT_IMAGE, so the activity's reference comparison matches
     * it.
     */
    private static final String DEFAULT_IMAGE = "show default image";

    public SplashController(SplashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void setTypeArr() {
        super.setTypeArr();
        // Single entry, ConfigVO, matching the type the config callback casts param.data to.
        typeArr = new Type[]{
                new TypeToken<ConfigVO>() {}.getType()
        };
    }

    public void initApplication(){
        // Must be set first: initUserInfo and loadConfig register their callbacks on it.
        uiHandler = serviceLocator.getInstance(UIHandler.class);

        initUserInfo();
        initXG();
        loadConfig();

        initContacts();
    }

    private void initContacts(){
        LoadUsersService loadUsersService = serviceLocator.getInstance(LoadUsersService.class);
        loadUsersService.initData();
        loadUsersService.requestData();
    }

    private void initUserInfo() {
        // Registers ID 65536 before the user load starts so its result reaches OnSynCall.
        uiHandler.registerCallback(this, 65536);
        UserService userService = serviceLocator.getInstance(UserService.class);
        userService.loadUserTokenAndSession();
        if(userService != null) {
            userService.signCheckLocalUser();
        }
    }

    private void initXG(){
        // 按配置开启logcat输出，方便debug
        XGPushConfig.enableDebug(activity, ConfigUtils.getBoolProperty("XGPush_Debug"));


        Context context = activity.getApplicationContext();
        // Only one Message is obtained, and whichever callback runs sends it, so HandlerExtension
        // gets the registration result once for logging.
        final Handler handler = new HandlerExtension(activity);
        final Message message = handler.obtainMessage();
        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "信鸽注册成功,token:"+data);
                message.obj = "+++ register push sucess. token:" + data;
                message.sendToTarget();
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "信鸽注册失败,token:"+data);
                message.obj = "+++ register push sucess. token:" + data;
                message.sendToTarget();
            }
        };

        XGPushManager.registerPush(context, callback);

    }

    /**
     * Turns MTA debug output on or off from config, leaves automatic exception capture off and
     * sends stats in batches; a failed start is only printed.
     */
    private void initMTA(){
        // MTA SDK初始化及配置
        StatConfig.setDebugEnable(ConfigUtils.getBoolProperty("MTA_Debug"));
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setStatSendStrategy(StatReportStrategy.BATCH);
        try {
            StatService.startStatService(activity, "MTA_APP_KEY_PLACEHOLDER", "2.0.2");
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    private void loadConfig(){
        // Registered before the request so the config response reaches OnSynCall under ID 1245184.
        uiHandler.registerCallback(this, 1245184);
        ConfigService configService = serviceLocator.getInstance(ConfigService.class);
        configService.requestConfig();
        LogUtils.e("config", "request:" + System.currentTimeMillis());
    }


    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        switch (ulID){
            case 65536:
                // User result: connects to the chat server, stores the user's id, nick and avatar
                // URL as a RongAvatar row, then stops listening for this ID.
                UserInfo mUserInfo = (UserInfo)param.data;
                if(mUserInfo != null){
                    RongCloudUtils.ConntectToRongServer(mUserInfo);

                    RongAvatar mAvatar = new RongAvatar(mUserInfo.getId(), mUserInfo.getNick(), mUserInfo.getAvatarUrl());
                    mAvatar.save();
                }
                uiHandler.unRegisterCallback(65536);

                // Type-checked separately so only a real UserInfo becomes the current user.
                if(param != null && param.data != null &&param.data instanceof UserInfo){
                    UserInfo userBean = (UserInfo)param.data;
                    if(userBean != null){
                        final UserService userService = serviceLocator.getInstance(UserService.class);
                        userService.setCurrentUser(userBean);
                    }
                }
                break;
            case 1245184:
                LogUtils.e("config", "get:" + System.currentTimeMillis());
                String url = null;
                String launchImagAccessUrl = null;
                ConfigVO configVO = (ConfigVO)param.data;
                // Example: a config with no launch image URL yields DEFAULT_IMAGE and keeps its
                // access URL; no config at all yields DEFAULT_IMAGE and a null access URL, so the
                // splash still shows the default image and routes on.
                if(configVO != null){
                    url =  configVO.getLaunchImgUrl();
                    launchImagAccessUrl = configVO.getLaunchImgAccessUrl();
                    if(url == null){
                        Log.e(TAG, "返回url为空");
                        url = DEFAULT_IMAGE;
                    }
                    // Stores the safe token and hands the config to ConfigService for the bid list
                    // fields before the splash is told.
                    AppDataUtils.saveSafeToken(configVO.getSafeToken());
                    //竞拍列表的特殊字段
                    ConfigService configService = serviceLocator.getInstance(ConfigService.class);
                    configService.dealBidList(configVO);

                }else{
                    Log.e(TAG, "返回config为空");
                    url = DEFAULT_IMAGE;
                }
                Map<String,String> map = new HashMap<String,String>();
                map.put("url", url);
                map.put("launchImagAccessUrl", launchImagAccessUrl);
                activity.returnImage(map);

                if(uiHandler != null){
                    uiHandler.unRegisterCallback(1245184);
                }
                // The index menu is requested only after the config has arrived and the splash has
                // been given its image.
                IndexMenuService indexMenuRequest = serviceLocator.getInstance(IndexMenuService.class);
                indexMenuRequest.requestSelectMenu();
                break;
        }
    }

    /**
     * Records the launch statistics event through LaunchParam; SplashActivity calls it from its
     * first-instance setup.
     */
    public void mtaLaunchEvent(){
        LaunchParam launch = new LaunchParam();
        launch.mtaEvent();
    }


    /**
     * Static, with a weak activity reference so a pending push-registration message does not keep
     * the splash alive; it only logs the message text.
     */
    private static class HandlerExtension extends Handler {
        WeakReference<SplashActivity> mActivity;
        HandlerExtension(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity theActivity = mActivity.get();
            if (theActivity == null) {
                theActivity = new SplashActivity();
            }
            if(msg != null){
                Log.w("TPush",msg.obj.toString());
            }
        }
    }



}
