/*
 * Drives a normal first-launch splash screen. init sets the layout, wires the skip and image
 * clicks, then posts the push-payload capture and the splash start. The splash shows a cached
 * launch image (or the layout's own) with a fade. A delayed post on the shared handler then moves
 * to the guide or main screen. Background work on the logic handler uploads logs, fetches server
 * config, requests menus and sends statistics. A click on skip or on the image clears the pending
 * post and navigates at once, and an image click also opens the cached jump URL when one is set.
 */
package com.renlavan.xunbaozl.module.startModule.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.bean.event.InitAppEvent;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.service.IndexMenuService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.task.TaskItemVO;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StatisticsUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.GuideActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.activity.SplashActivity;
import com.renlavan.xunbaozl.receiver.TWPushReceiver;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FirstFowardStrategy implements SplashAction, View.OnClickListener {

    private static final String TAG = FirstFowardStrategy.class.getSimpleName();

    private ServiceLocator serviceLocator;

    private ImageView upImage;
    private LinearLayout llSkip;
    /**
     * Milliseconds; used both as the fade duration and as the delay before automatic navigation,
     * so the move happens as the fade ends.
     */
    private static final int FADE_TIME = 2000;

    private String launchImgurl = null;
    private String launchImagAccessUrl;
    /**
     * Bound to the looper of the thread that builds this object; every delayed navigation is
     * posted here, so removeCallbacksAndMessages(null) on it cancels them all.
     */
    private Handler handler = new Handler();
    private SplashActivity splashActivity;
    private int GOOGLE_PLAY_RESULT_CODE = 200;

    public FirstFowardStrategy(SplashActivity activity) {
        splashActivity = activity;
        serviceLocator = ServiceLocator.GetInstance();
    }
    
    @Override
    public void onResume() {
        
    }
    
    @Override
    public void init() {
        LogUtils.e(TAG, "initStart");
        initLayout();
        initContent();
        initData();
        LogUtils.e(TAG, "initEnd");
    }

    private final int REQUEST_PHONE_PERMISSIONS = 0;

    public void initLayout() {
        splashActivity.setContentView(R.layout.activity_fideout);
    }

    public void initContent() {
        upImage = (ImageView) splashActivity.findViewById(R.id.upImage);
        llSkip = (LinearLayout) splashActivity.findViewById(R.id.llSkip);
        llSkip.setOnClickListener(this);
        upImage.setOnClickListener(this);
    }

    public void initData() {
        // Defers the work to a later pass of the current thread's message loop, after init has
        // returned.
        new Handler().post(new Runnable() {
            public void run() {
                initPushData();
                initSplash();
            }
        });
    }

    /**
     * A VIEW intent supplies its data string; otherwise the static push payload is taken once and
     * cleared, so a later launch does not reuse it. The value is registered even when it is null.
     */
    private void initPushData() {
        String action = splashActivity.getIntent().getAction();
        String customContent = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            customContent = splashActivity.getIntent().getDataString();
        } else {
            if (TWPushReceiver.payloadData != null) {
                customContent = TWPushReceiver.payloadData;
                TWPushReceiver.payloadData = null;
            }
        }
        LogUtils.i("GetuiSdk", "first splash register customContent:" + customContent);
        DataLocator.GetInstance().register(R.string.data_playload, customContent);
    }

    protected void initSplash() {
        // initConfig stays on the current thread because it sets views and starts the animation;
        // only non-UI work goes to the logic handler below.
        RxBus.get().post(new InitAppEvent());
        initConfig();
        // 延迟加载。减轻界面压力
        HandlerUtils.getLogicHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.uploadLogFile(splashActivity, true);
                loadConfig();
                initIndexMenu();
                StatisticsUtils.checkStatisticsData();
                StatisticsApi.activeUser("1");
            }
        });
    }

    private void toMainOrGuideActivity() {
        // A true flag sends the user to the guide, false or unset to main; the splash is finished
        // either way, so Back does not return to it.
        boolean isFirstTimeUse = SharePerferenceHelper.getBoolean("isFirstTimeUse");
        if (!isFirstTimeUse) {
            MainActivity.toThisActivity(splashActivity, true, false);
        } else {
            GuideActivity.toThisActivity(splashActivity);
        }
        splashActivity.finish();
    }

    private void initConfig() {
        // The jump URL is stored before the file path is checked. With a URL but an empty path,
        // the default fade runs, yet tapping the image still opens the URL.
        TaskItemVO taskItemVO = (TaskItemVO) SharePerferenceHelper.getObject("CURRENT_IMAGE");
        if (taskItemVO != null) {
            launchImagAccessUrl = taskItemVO.getJumpUrl();
            String currPath = taskItemVO.getFilePath();
            if (!StringUtils.isEmpty(currPath)) {
                llSkip.setVisibility(View.VISIBLE);
                // decodeFile returns null for a missing or unreadable file; the image is then
                // cleared, but navigation still fires after the fade.
                Bitmap bitmap = BitmapFactory.decodeFile(currPath);
                upImage.setImageBitmap(bitmap);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(FADE_TIME);
                upImage.startAnimation(alphaAnimation);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("splash", "onLoadingComplete");
                        toMainOrGuideActivity();
                    }
                }, FADE_TIME);
            } else {
                loadLocalDefaultImage();
            }
        } else {
            loadLocalDefaultImage();
        }
    }

    /**
     * Same fade and timed navigation as the cached-image path, but no bitmap is set and the skip
     * control is not made visible here.
     */
    private void loadLocalDefaultImage() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(FADE_TIME);
        upImage.startAnimation(alphaAnimation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("splash", "onLoadingComplete");
                toMainOrGuideActivity();
            }
        }, FADE_TIME);
    }

    private void loadConfig() {
        // The screen size goes with the request. A null result is dropped by the filter, and a
        // non-null one is saved and passed to ConfigService on the io thread. Navigation does not
        // wait for this request, and onError does nothing.
        RetrofitHelper.getApi().loadConfig(DisplayUtils.getScreenSize(splashActivity)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).filter(new Func1<ConfigVO, Boolean>() {
                    @Override
                    public Boolean call(ConfigVO config) {
                        return config != null;
                    }
                }).doOnNext(new Action1<ConfigVO>() {
                    @Override
                    public void call(ConfigVO configVO) {
                        SharePerferenceHelper.saveObject("config", configVO);
                        serviceLocator.getInstance(ConfigService.class).dealConfig(configVO);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConfigVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ConfigVO configVO) {
                    }
                });
    }

    private void initIndexMenu() {
        // Runs on the logic handler thread along with the other deferred start-up calls.
        serviceLocator.getInstance(IndexMenuService.class).requestSelectMenu(14, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSkip:
                skipClick();
                break;
            case R.id.upImage:
                if (StringUtils.isEmpty(launchImagAccessUrl)) {
                    // Clears the pending timed navigation so toMainOrGuideActivity is not run a
                    // second time when the delay ends.
                    handler.removeCallbacksAndMessages(null);
                    toMainOrGuideActivity();
                } else {
                    Log.e("splash", "upImage start");
                    ImageLoader.getInstance().cancelDisplayTask(upImage);
                    handler.removeCallbacksAndMessages(null);
                    // Navigation starts first; the jump action then runs with the splash activity
                    // as its context.
                    toMainOrGuideActivity();
                    ActionUtils.notificationAction(splashActivity, launchImagAccessUrl);
                    Log.e("splash", "upImage end");
                }
                break;
        }
    }

    /**
     * Stops any image-loader task on the view and the timed post, then navigates at once.
     */
    private void skipClick() {
        Log.e("splash", "skipClick");
        ImageLoader.getInstance().cancelDisplayTask(upImage);
        handler.removeCallbacksAndMessages(null);
        toMainOrGuideActivity();
        Log.e("splash", "skipClick end");
    }

}
