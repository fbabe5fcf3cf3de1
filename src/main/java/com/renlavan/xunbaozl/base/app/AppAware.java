/*
 * Singleton that starts the app's services and outside SDKs once per process. initApplication runs
 * handler, service and helper registration, then image loader, database and task setup from the
 * calling thread, and finally posts the remaining SDK setup to the logic handler. Each step has
 * its own boolean flag, so calling a step again is a no-op, and the public steps can also be
 * called on their own. Services are registered by instance in the shared ServiceLocator and
 * fetched later by class, as the unread-count listener does with UIHandler.
 */
package com.renlavan.xunbaozl.base.app;

import android.content.Context;
import android.view.View;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.sharesdk.framework.ShareSDK;

import com.activeandroid.ActiveAndroid;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.rong.CustomMessage;
import com.renlavan.twbase.rong.CustomMessageItemProvider;
import com.renlavan.twbase.rong.PhotoCollectionsProvider;
import com.renlavan.twbase.rong.RongMyFavourite;
import com.renlavan.twbase.rong.RongMyPublish;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.service.IndexMenuService;
import com.renlavan.twbase.service.LoadUsersService;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.task.TaskManager;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.Data;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.QuPaiUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StatisticsUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.WebUtils;
import com.renlavan.xunbaozl.module.actionModule.XunbaoActionHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.ConfigUtils;
import com.renlavan.xunbaozl.common.CrashHandler;
import com.renlavan.xunbaozl.impl.ActivityHelperImpl;
import com.renlavan.xunbaozl.impl.FeatureViewFactoryImpl;
import com.renlavan.xunbaozl.impl.IntentHelperImpl;
import com.renlavan.xunbaozl.impl.WebHelperImpl;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

public class AppAware {
    /**
     * One guard flag per init step; initSDK guards ShareSDK. Most steps set their flag before the
     * work, so a step that throws is not retried.
     */
    private boolean initNeed = false;
    private boolean initRongCloud = false;
    private boolean initStatistic = false;
    private boolean initBugly = false;
    private boolean initImageLoader = false;
    private boolean initBaiduTongJi = false;
    private boolean initSDK = false;
    private boolean initBee = false;
    private boolean initPushManager = false;
    private boolean initActive = false;
    private boolean initTask = false;
    private boolean initQuPai = false;
    /**
     * Read when the instance is constructed, so getInstance must not be called before
     * RenlaVanApplication.onCreate. Otherwise this context stays null.
     */
    private Context context = RenlaVanApplication.getInstance();
    private ServiceLocator serviceLocator = ServiceLocator.GetInstance();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;//融云地址信息
    public static final String BASEURL =  UrlConstant.BASEURL;

    private static AppAware mAppAware;
    /**
     * Created lazily on the first call without any lock, which is also when the context and
     * service locator fields are read.
     */
    public static AppAware getInstance(){
        if(mAppAware==null){
            mAppAware =new AppAware();
        }
        return mAppAware;
    }

    /**
     * Handlers are registered first, then services and then helpers. The flag is set only after
     * all three, so an exception leaves it false and a later call runs them again.
     */
    public void initNeed(){
        if (!initNeed) {
            initHandler();
            initService();
            initHelper();
            initNeed = true;
        }
    }

    public void initActive(){
        if(!initActive){
            // The flag is set before posting, so a second call made while the first task is still
            // queued posts nothing.
            initActive = true;
            HandlerUtils.getLogicHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("init sqllite");
                    LogUtils.log("init ActiveAndroid");
                    ActiveAndroid.initialize(RenlaVanApplication.getInstance());
                    LogUtils.log("initTables");
                    LogUtils.log("endinit sqllite");
                }
            });
        }
    }

    /**
     * The first four steps run on the caller's thread, and initTask needs that to be the main
     * thread. The posted batch runs on the logic handler after any database task posted by
     * initActive, because posts to the same handler are handled in order.
     */
    public void initApplication(){
        initNeed();
        initImageLoader();
        initActive();
        initTask();
        HandlerUtils.getLogicHandler().post(new Runnable() {
            @Override
            public void run() {
                initRongCloud();
                initStatistic();
                initBugly();
                initBaiduTongJi();
                initShareSdk();
                initBee();
                initPushManager();
                initQuPai();
            }
        });
    }

    /**
     * 统计初始化
     */
    private void initStatistic(){
        if(!initStatistic){
            // StatisticsUtils is set up before StatisticsApi.launch sends its launch event.
            initStatistic = true;
            StatisticsUtils.init(context, true);
            StatisticsApi.launch();
        }
    }

    public void initPushManager(){
        if(!initPushManager){
            LogUtils.log("initPushManager");
            PushManager.getInstance().initialize(context);
            // Unlike most steps, the flag is set after the call, so a failed PushManager init can
            // be retried by calling again.
            initPushManager = true;
        }
    }

    public void initShareSdk(){
        if(!initSDK) {
            LogUtils.log("initShareSDK");
            initSDK = true;
            ShareSDK.initSDK(context);
        }
    }

    public void initBee(){
        if(!initBee) {
            LogUtils.log("initBee");
            initBee = true;
            // Both the app id pair and the WeChat pay id are passed as literal strings at this
            // point.
            BeeCloud.setAppIdAndSecret("BEECLOUD_APP_ID", "BEECLOUD_APP_SECRET");
            BCPay.initWechatPay(context, "WECHAT_APP_ID");
        }
    }

    public void initRongCloud() {
        if (!initRongCloud) {
                initRongCloud = true;
                LogUtils.log("initRongCloud()");
                RongIM.init(context);
                RongIM.setOnReceivePushMessageListener(new MyReceivePushMessageListener());
                RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
                RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                // The same four input extensions are installed for both private and
                // customer-service conversations.
                InputProvider.ExtendProvider[] providers = {
                        new PhotoCollectionsProvider(RongContext.getInstance()),
                        new CameraInputProvider(RongContext.getInstance()),
                        new RongMyPublish(RongContext.getInstance()),
                        new RongMyFavourite(RongContext.getInstance())
                };
                RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
                RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, providers);
                //消息未读数监听
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
                    @Override
                    public void onMessageIncreased(int i) {
                        Data.registerData(Data.DataType.RONG_UNREAD, i);
                        ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(
                                36865, new SyncParam(i));
                    }
                }, Conversation.ConversationType.PRIVATE);

                //自定义消息
                RongIM.getInstance().registerMessageType(CustomMessage.class);
                RongIM.getInstance().registerMessageTemplate(new CustomMessageItemProvider());
        }
    }

    /**
     * Every callback returns false, so each click and long click is left to the kit's default
     * handling.
     */
    private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
    }

    /**
     * Returns false while RongCloudUtils.connetcFlag is set and true otherwise. The SDK reads true
     * as the listener having handled the push itself.
     */
    private class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {

        @Override
        public boolean onReceivePushMessage(PushNotificationMessage message) {
            if (RongCloudUtils.connetcFlag) {
                return false;
            }
            return true;
        }
    }

    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        /**
         * While connected, it refreshes the sender's user info for each message. A received
         * CustomMessage has its content cleared and returns true, while any other message returns
         * false. When not connected, every message returns true. The int is the count of messages
         * still to come, logged as "left".
         */
        @Override
        public boolean onReceived(Message message, int i) {
            LogUtils.d("RongCloudMsg", "message:" + message + "left:" + i);
            if (RongCloudUtils.connetcFlag) {
                RongCloudUtils.refreshUserInfo(message.getTargetId());
                MessageContent content = message.getContent();
                if (content instanceof CustomMessage && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    message.setContent(null);
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }

    public void initImageLoader(){
        if(!initImageLoader) {
            LogUtils.log("initImageLoader");
            initImageLoader = true;
            // Images are cached in memory and on disk and show the default drawable while loading.
            // The 400 ms fade applies to images loaded from the network or disk but not to those
            // from memory.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.default_160_160)
                    .displayer(new FadeInBitmapDisplayer(400, true, true, false))
                    .build();
            // Three loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). Memory and disk
            // caches are each 50 * 1024 * 1024 = 52,428,800 bytes, with the disk also capped at
            // 2000 files named by MD5. LIFO order loads the newest requests first, such as rows
            // just scrolled into view.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .defaultDisplayImageOptions(options)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new LruMemoryCache(50 * 1024 * 1024))
                    .memoryCacheSize(50 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileCount(2000)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    public void initBugly(){
        if(!initBugly) {
            initBugly = true;
            LogUtils.log("initBugly");
            // The app's own crash handler is installed before Bugly is started, and the Bugly
            // debug mode comes from the Bugly_Debug boolean resource.
            CrashHandler.getInstance().init(context);// 捕捉异常信息
            String appId = "BUGLY_APP_ID";//Bugly平台appId
            boolean isDebug = ConfigUtils.getBoolProperty(R.bool.Bugly_Debug);
            CrashReport.initCrashReport(context, appId, isDebug);
        }
    }

    public void initBaiduTongJi(){
        if(!initBaiduTongJi) {
            LogUtils.log("initBaiduTongJi");
            initBaiduTongJi = true;
            // When the BaiduTongJi_Debug resource is true, none of these settings are applied, so
            // the StatService defaults remain. Otherwise logs are sent at app start with a sender
            // delay of 5, and sessions end after 30 seconds.
            if (!ConfigUtils.getBoolProperty(R.bool.BaiduTongJi_Debug)) {
                //设置发送日志策略和上传频率
                StatService.setLogSenderDelayed(5);
                StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, true);
                StatService.setDebugOn(false);
                //Session的间隔, 单位为s
                StatService.setSessionTimeOut(30);
            }
        }
    }

    private void initHandler(){
        // UIHandler is a fresh instance, while TWHandler is its shared singleton; both are later
        // found in the locator by class.
        serviceLocator.register(new UIHandler());
        serviceLocator.register(TWHandler.getInstance());
    }

    /**
     * The current classes reach the other modules only through these holders.
     */
    private void initHelper(){
        IntentManager.init(new IntentHelperImpl());
        ActivityUtils.init(new ActivityHelperImpl());
        WebUtils.init(new WebHelperImpl());
        FeatureManager.init(new FeatureViewFactoryImpl());
        ActionUtils.init(new XunbaoActionHelper());
    }

    /**
     * 启动图等任务的定时请求；TaskManager的Handler绑定当前线程，须在主线程调用
     */
    private void initTask(){
        if(!initTask){
            initTask = true;
            TaskManager.init();
        }
    }

    /**
     * 小视频拍摄sdk，须在打开拍摄页之前初始化
     */
    private void initQuPai(){
        if(!initQuPai){
            initQuPai = true;
            QuPaiUtils.init(context);
        }
    }

    private void initService(){
        // Two IndexMenuService classes from different packages are both registered, and lookup by
        // class keeps them apart.
        serviceLocator.register(new UserService());
        serviceLocator.register(new ReleaseService());
        serviceLocator.register(new ConfigService());
        serviceLocator.register(new ImageService());
        serviceLocator.register(new IndexMenuService());
        serviceLocator.register(new com.renlavan.xunbaozl.service.IndexMenuService());
        serviceLocator.register(new LoadUsersService());
    }

}
