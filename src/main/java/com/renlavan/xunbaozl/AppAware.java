/*
 * Sets up the app's third-party libraries and shared objects from one lazily created instance.
 * initApplication starts the database layer, image loader, crash reporting, statistics and
 * sharing, then registers a table object. initNeed registers handlers and then services into the
 * service locator, where later code fetches them by class. initRongCloud starts the messaging SDK
 * and installs a push listener, the message-input extension entries and a location provider. The
 * location provider keeps the callback from the latest location request on this instance, so it
 * can be fetched through the getter while the location screen is open.
 */
package com.renlavan.xunbaozl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.activeandroid.ActiveAndroid;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renlavan.xunbaozl.activity.SOSOLocationActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.FailedHandler;
import com.renlavan.xunbaozl.common.ToastHandler;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.db.table.UsedTagTable;
import com.renlavan.xunbaozl.photo.PhotoCollectionsProvider;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.DiscoveryPostService;
import com.renlavan.xunbaozl.service.DiscoveryTagService;
import com.renlavan.xunbaozl.service.DiscoveryUserService;
import com.renlavan.xunbaozl.service.FeedService;
import com.renlavan.xunbaozl.service.HostSearchService;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.ListPostService;
import com.renlavan.xunbaozl.service.LoadUsersService;
import com.renlavan.xunbaozl.service.NewMsgService;
import com.renlavan.xunbaozl.service.OpinionPostService;
import com.renlavan.xunbaozl.service.PostBidPriceService;
import com.renlavan.xunbaozl.service.PostLikeMVOService;
import com.renlavan.xunbaozl.service.PostReplyMVOService;
import com.renlavan.xunbaozl.service.PostReplyService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.PraiseService;
import com.renlavan.xunbaozl.service.PullSettingService;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.SimpleUserService;
import com.renlavan.xunbaozl.service.TagDetailService;
import com.renlavan.xunbaozl.service.TagService;
import com.renlavan.xunbaozl.service.TopicService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.ui.MyPublish;
import com.renlavan.xunbaozl.ui.myFavourite;
import com.renlavan.xunbaozl.utils.ConfigUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.utils.RongCloudUtils;
import com.renlavan.xunbaozl.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

public class AppAware {
    /**
     * Endpoints are built by appending to the base, so URL_USERINFO is the base followed by
     * userInfo/, ending in a slash.
     */
    public static final String BASEURL = "http://api.app.example/v2/";
    public static final String URL_USERINFO = BASEURL + "userInfo/";
    String id;
    String title;
    String avatarUrl;
    UIHandler uiHandler;
    boolean isFinished = false;

    private Context context;
    /**
     * Cached instance behind getInstance.
     */
    private static AppAware mAppAware;
    private ServiceLocator serviceLocator;
    UserInfo userInfo2 = null;

    /**
     * Set by each location request, replacing any earlier callback; null until the first request.
     */
    private LocationProvider.LocationCallback mLastLocationCallback;

    /**
     * Created lazily on first call, with no locking. The instance captures RenlaVanApplication's
     * instance as its context at that moment, so the first call must come after the application
     * object exists.
     */
    public static AppAware getInstance() {
        if (mAppAware == null) {
            mAppAware = new AppAware();
        }
        return mAppAware;
    }

    /**
     * The constructor is public, so other instances can exist besides the cached one; each reads
     * the application instance and the locator when it is built, not later.
     */
    public AppAware() {
        context = RenlaVanApplication.getInstance();
        serviceLocator = ServiceLocator.GetInstance();
    }


    /**
     * Handlers are registered before services; each call constructs new objects and passes them to
     * register again.
     */
    public void initNeed() {
        initHandler();
        initService();
    }

    /**
     * ActiveAndroid is initialized first and the table registration comes last; the elapsed time
     * is logged in milliseconds under the tag time at error level, so a start of 1000 and an end
     * of 1250 logs 250.
     */
    public void initApplication() {
        long start = System.currentTimeMillis();
        ActiveAndroid.initialize(RenlaVanApplication.getInstance());
        initImageLoader();

        initBugly();
        initBaiduTongJi();
        ShareSDK.initSDK(context);
        initTables();
        long end = System.currentTimeMillis();
        LogUtils.e("time", "" + (end - start));
    }

    /**
     * RongIM.init runs before everything else here, since the later steps read the RongContext and
     * RongIM instances.
     */
    public void initRongCloud() {
        /**
         * 初始化融云SDK
         */
        RongIM.init(context);

        RongIM.setOnReceivePushMessageListener(new MyReceivePushMessageListener());

        //自定义的extendedProvider
        MyPublish myPublish = new MyPublish(RongContext.getInstance());
        myPublish.setMyPublishListener(new MyPublish.MyPublishListener() {
            @Override
            public void onMyPublishClick() {

                Log.i("test!!!", "myPublish clicked");
            }
        });
        myFavourite myFavourite = new myFavourite(RongContext.getInstance());//注意RongContext的使用
        myFavourite.setFavouriteListener(new myFavourite.MyFavouriteListener() {
            @Override
            public void onMyFavouriteClick() {

                Log.i("test!!!", "myfavourite clicked");
            }
        });
        // One array, the photo collection entry then the camera entry, is applied to both private
        // and customer-service conversations, so both show the same two extensions in that order.
        InputProvider.ExtendProvider[] provider = {
                new PhotoCollectionsProvider(RongContext.getInstance()),//图片位置
                new CameraInputProvider(RongContext.getInstance()),//自带的拍照位置不变

        };
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider);

        // LocationProvider is an inner class, so the callback it receives is stored on this
        // AppAware instance.
        RongIM.setLocationProvider(new AppAware.LocationProvider());

    }


    /**
     * 推送消息的监听器，已连接时由应用处理
     */
    private class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {


        @Override
        public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
            // The return value mirrors the connection flag: while connected the app takes the
            // push, otherwise false hands it back to the SDK.
            if (RongCloudUtils.connetcFlag) {
                return true;
            } else {
                return false;
            }
        }
    }

    class LocationProvider implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, LocationCallback locationCallback) {
            // The callback is saved before the screen starts, so it can already be fetched when
            // the location screen opens.
            setLastLocationCallback(locationCallback);
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            // The given context may not be an Activity, and starting an activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(LocationProvider.LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }

    /**
     * 消息接收的监听器，消息接收情况
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        /**
         * 收到消息的处理。
         *
         * @param message 收到的消息实体。
         * @param left    剩余未拉取消息数目。
         * @return True：表示消息和通知栏提醒已由应用程序处理；False：融云SDK处理。
         *
         */
        @Override
        public boolean onReceived(Message message, int left) {
            // Each message is logged and toasted, then the remaining count is sent to the
            // UIHandler from the locator under code 36865; with left = 3, syncParam.data is 3.
            LogUtils.d("RongCloudMsg", "message:" + message + "left:" + left);
            ToastUtil.showToast("message:" + message + "left:" + left);
            ServiceLocator serviceLocator = ServiceLocator.GetInstance();
            // UIHandler must already be registered, which initHandler does through initNeed.
            UIHandler handler = serviceLocator.getInstance(UIHandler.class);
            SyncParam syncParam = new SyncParam();
            syncParam.data = left;
            handler.postCallback(36865, syncParam);
            return false;
        }
    }


    private void initImageLoader() {
        // Default display options cache each image in memory and on disk, show the default image
        // while loading, and fade in over 400 ms for images loaded from the network or disk but
        // not from memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_baby_image)
                .displayer(new FadeInBitmapDisplayer(400,true,true,false))
                .build();
        // Three loader threads at priority NORM_PRIORITY - 2, which is 3; a disk cache of 50 *
        // 1024 * 1024 = 52,428,800 bytes holding at most 100 files named by MD5; LIFO order loads
        // the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new LruMemoryCache(50 * 1024)) //LRU内存缓存设置k
                .memoryCacheSize(50 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initBugly() {
        String appId = "YOUR_BUGLY_APP_ID";
        // Debug mode for crash reporting comes from the Bugly_Debug config property.
        boolean isDebug = ConfigUtils.getBoolProperty("Bugly_Debug");
        CrashReport.initCrashReport(context, appId, isDebug);
    }

    private void initBaiduTongJi() {
        // Statistics settings apply only when BaiduTongJi_Debug is false; with it true, none of
        // them is set here.
        boolean isDebug = ConfigUtils.getBoolProperty("BaiduTongJi_Debug");
        if (!isDebug) {
            // 设置启用发送日志的触发条件
            // 实时发送（SendStrategyEnum.APP_START）： 每次启动应用时发送一次日志。
            StatService.setLogSenderDelayed(5);//设置发送延时
            StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, true);
            // 关闭调试模式
            StatService.setDebugOn(false);
            //设置统计超时
            StatService.setSessionTimeOut(30);
        }
    }

    /**
     * Registered objects are later fetched from the locator by class, as onReceived does for
     * UIHandler.
     */
    private void initHandler() {
        serviceLocator.register(new UIHandler());
        serviceLocator.register(new FailedHandler());
        serviceLocator.register(new ToastHandler());
    }

    private void initTables() {
        // The table object gets the application context captured by the constructor.
        serviceLocator.register(new UsedTagTable(context));
    }

    /**
     * Twenty-five services, each built with no arguments and registered in this order.
     */
    private void initService() {
        serviceLocator.register(new UserService());
        serviceLocator.register(new PostService());
        serviceLocator.register(new PostLikeMVOService());
        serviceLocator.register(new PostReplyMVOService());
        serviceLocator.register(new PostReplyService());
        serviceLocator.register(new DiscoveryTagService());
        serviceLocator.register(new DiscoveryUserService());
        serviceLocator.register(new DiscoveryPostService());
        serviceLocator.register(new FeedService());
        serviceLocator.register(new SimpleUserService());
        serviceLocator.register(new TagService());
        serviceLocator.register(new ListPostService());
        serviceLocator.register(new TagDetailService());
        serviceLocator.register(new ReleaseService());
        serviceLocator.register(new ConfigService());
        serviceLocator.register(new ImageService());
        serviceLocator.register(new IndexMenuService());
        serviceLocator.register(new PullSettingService());
        serviceLocator.register(new NewMsgService());
        serviceLocator.register(new HostSearchService());
        serviceLocator.register(new PostBidPriceService());
        serviceLocator.register(new LoadUsersService());
        serviceLocator.register(new PraiseService());
        serviceLocator.register(new TopicService());
        serviceLocator.register(new OpinionPostService());
    }

}
