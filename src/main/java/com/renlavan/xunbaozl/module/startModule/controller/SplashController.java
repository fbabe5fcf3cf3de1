/*
 * Runs the splash screen's startup steps and hands the launch image back to the SplashActivity.
 * initApplication first applies any config cached in preferences, which sets hasConfiged; it then
 * requests a fresh config, which is always saved but applied only when no cached one was found.
 * Applying a config posts the safe-token save and ConfigService.dealBidList to the logic handler,
 * then calls activity.returnImage with the image URLs. The user session is loaded and checked
 * against the server, and on success the user is connected to RongCloud, stored as an avatar
 * record and set as the current user.
 */
package com.renlavan.xunbaozl.module.startModule.controller;

import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.xunbaozl.base.model.ConfigVO;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.startModule.activity.SplashActivity;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashController {

        private ServiceLocator serviceLocator;
        private UIHandler uiHandler;
        private static final String TAG = "SplashController";
        private SplashActivity activity;
        public SplashController(SplashActivity activity){
            this.activity = activity;
            serviceLocator = ServiceLocator.GetInstance();
            uiHandler = serviceLocator.getInstance(UIHandler.class);

        }
        /**
         * The order matters: initConfig sets hasConfiged before loadConfig sends its request, so
         * the network callback knows whether the cached config has already been shown.
         */
        public void initApplication() {
            initConfig();
            loadConfig();
            initUserInfo();
            initIndexMenu();
        }

        /**
         * A cached config is applied at once, so the launch image from the previous run is shown
         * without waiting for the network.
         */
        private void initConfig() {
            ConfigVO config = (ConfigVO) SharePerferenceHelper.getObject("config");
            if (config != null) {
                hasConfiged = true;
                dealConfig(config);
            }
        }

        private void initIndexMenu() {
            // Requests the menus for selectors 5 and 7. Neither result is handled here: the first
            // listener's onSuccess is empty and the second request passes no listener.
            serviceLocator.GetInstance().getInstance(IndexMenuService.class).requestSelectMenu(5, new IndexMenuService.ModuleMenuRequest() {
                @Override
                public void onSuccess(List<IndexMenu> indexMenus) {
                }
            });
            serviceLocator.GetInstance().getInstance(IndexMenuService.class).requestSelectMenu(7, null);
        }

        /**
         * The stored token and session are loaded before the local and remote sign checks run.
         */
        private void initUserInfo() {
            LogUtils.log("beginInit initUserInfo");
            UserService userService = serviceLocator.getInstance(UserService.class);
            userService.loadUserTokenAndSession();
            if (userService != null) {
                userService.signCheckLocalUser();
                RenlaVanApi.signCheck(new AutoParserHttpResponseListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        dealUserInfo(userInfo);
                    }
                });
            }
        }
        /**
         * A null user is ignored. Otherwise the RongCloud connection, the avatar record built from
         * id, nick and avatar URL, and the current user are all taken from the same UserInfo.
         */
        private void dealUserInfo(UserInfo userInfo) {
            if (userInfo != null) {
                RongCloudUtils.ConntectToRongServer(userInfo);
                RongAvatar avatar = new RongAvatar(userInfo.getId(),userInfo.getNick(),userInfo.getAvatarUrl());
                avatar.save();
                UserService userService = serviceLocator.getInstance(UserService.class);
                userService.setCurrentUser(userInfo);
                LogUtils.log("end dealUserInfo");
            }
        }
            /**
             * This is true once a cached config has been applied, and it stops the network config
             * from being applied a second time.
             */
            private boolean hasConfiged;

            /**
             * This marker is put in the "url" entry when no launch image URL is available.
             */
            private static final String DEFAULT_IMAGE = "show default image";
            private void loadConfig() {
                LogUtils.log("beginInit loadConfig");
                RenlaVanApi.loadConfig(DisplayUtils.getScreenSize(), new AutoParserHttpResponseListener<ConfigVO>() {
                    @Override
                    public void onSuccess(ConfigVO configVO) {
                        if (configVO != null) {
                            LogUtils.log("endInit loadConfig");
                            SharePerferenceHelper.saveObject("config", configVO);
                            // For example, if a cached config exists, hasConfiged is already true,
                            // so the fresh config is only saved and is applied by initConfig on
                            // the next launch.
                            if (!hasConfiged) {
                                dealConfig(configVO);
                            }
                        }
                    }

                });
            }

            /**
             * The result map is always delivered, even when config is null. In that case "url" is
             * DEFAULT_IMAGE and the access URL is null.
             */
            private void dealConfig(final ConfigVO config) {
                String imageUrl = null;
                String imagAccessUrl = null;
                if (config != null) {
                    imageUrl = config.getLaunchImgUrl();
                    imagAccessUrl = config.getLaunchImgAccessUrl();
                    if (imageUrl == null) {
                        imageUrl = DEFAULT_IMAGE;
                    }
                    // The config parameter is final so this posted task can use it. Saving the
                    // token and handling the bid list run on the logic handler, not in this call.
                    HandlerUtils.getLogicHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            SharePerferenceHelper.saveSafeToken(config.getSafeToken());
                            ConfigService configService = serviceLocator.getInstance(ConfigService.class);
                            configService.dealBidList(config);
                        }
                    });
                } else {
                    imageUrl = DEFAULT_IMAGE;
                }
                // The activity reads the keys "url" and "launchImagAccessUrl". The access URL may
                // be null even when a config is present.
                Map<String, String> result = new HashMap<String, String>();
                result.put("url", imageUrl);
                result.put("launchImagAccessUrl", imagAccessUrl);
                LogUtils.log("endInit UserInfo && config");
                activity.returnImage(result);
            }
}
