/*
 * Shows a launch splash screen that fades in a remote or default image, then routes to the guide
 * screen on first use or to the main screen otherwise. On the first creation in the process,
 * initContent prepares the fade and wires the click handlers. After 400 ms it asks
 * SplashController to start app services and load config, and the controller calls back
 * returnImage, which loads the image and starts the 1.5 s fade whose end triggers navigation. A
 * tap on the image, the skip button, a VIEW intent or a push-notification open can route earlier,
 * and the static isFirst flag makes later resumes go straight to MainActivity.
 */
package com.renlavan.xunbaozl.module.shellModule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.AppAware;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.Map;

public class SplashActivity extends BaseActivity{

    /**
     * Static, so it outlives this activity instance: true only until the first onResume in the
     * process, after which initContent skips setup and onResume routes to MainActivity directly.
     */
    private static boolean isFirst = true;
    // 使用透明度动画
    private AlphaAnimation alphaAnima;

    /**
     * Starts GONE and becomes visible only when the remote image loads, fails to load, or
     * returnImage chooses the default image.
     */
    private ImageView upImage;

    // 点击跳过按钮
    private Button bt_skip;

    /**
     * Tap target from the config response; a tap on the image forwards it to MainActivity only if
     * it contains "xunbaozl". May be null.
     */
    public String launchImagAccessUrl;


    private SplashController controller = null;

    /**
     * Set by either click path so that the fade's end callback does not start a second navigation.
     */
    private Boolean upImageclicked = false;

    /**
     * Must be the same literal as the controller's DEFAULT_IMAGE: returnImage compares by
     * reference, which matches because identical string constants are interned.
     */
    private static final String DEFAULT_IMAGE = "show default image";




    public SplashActivity() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_fideout);
    }

    @Override
    public void initController() {
        controller = new SplashController(this);
    }



    //动画
    private void initAlphaAni() {
        // Fades from half to full opacity over 1500 ms; fill-after keeps the final opacity once it
        // ends.
        alphaAnima = new AlphaAnimation(0.5f, 1.0f);
        alphaAnima.setDuration(1500);
        alphaAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //动画执行完毕，进入guide页面或者主页面
                upImage.setAlpha(1.0f);
                if(!upImageclicked) {
                    toMainOrGuideActivity();
                }
            }
        });
        alphaAnima.setFillAfter(true);
    }

    private void toMainOrGuideActivity(){
        // Example: when isFirstTimeUse is stored as true, it is cleared and GuideActivity opens;
        // on every later call it reads false and MainActivity opens.
        if(!AppDataUtils.getBoolean("isFirstTimeUse")) {
            controller.toOtherActivity(MainActivity.class, null);
        }
        else{
            AppDataUtils.saveBoolean("isFirstTimeUse", false);
            controller.toOtherActivity(GuideActivity.class, null);
        }
    }


    @Override
    public void initContent() {
        // Runs the splash setup only for the first instance in the process; later instances never
        // fetch the views, so the null checks in returnImage skip all view work.
        if (isFirst) {
            initAlphaAni();

            upImage = (ImageView) findViewById(R.id.upImage);
            bt_skip  = (Button) findViewById(R.id.bt_skip);
            // Hidden until returnImage or the image loader decides what to show, so no image
            // appears before the config arrives.
            upImage.setVisibility(View.GONE);
            upImage.setImageDrawable(getResources().getDrawable(R.drawable.default_image));
            bt_skip.setOnClickListener(this);
            // Routes image taps into this activity's onClick so both clickable views share one
            // switch.
            upImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.this.onClick(v);
                }
            });
            controller.mtaLaunchEvent();
            initApplication();
        }
    }

    private void initApplication(){
        LogUtils.e("time", "splashactivity:" + System.currentTimeMillis());
        // Defers service start-up by 400 ms on the main thread; controller.initApplication leads
        // to returnImage, which needs alphaAnima from initAlphaAni above.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                AppAware.getInstance().initNeed();
                controller.initApplication();
                AppAware.getInstance().initApplication();
            }
        }, 400);

    }


    @Override
    public void onClick(View view){
        super.onClick(view);

        switch (view.getId()){

            case R.id.upImage:
                upImageclicked = true;
                // A URL containing "xunbaozl" opens MainActivity with it as customContent and
                // finishes this screen; a null URL or one without it falls back to the normal
                // guide-or-main route.
                String urlString = launchImagAccessUrl;
                //求稳，如果发现url里面没有“xunbaozl”就不跳转
                if(urlString != null){
                    if(!urlString.contains("xunbaozl")){
                        toMainOrGuideActivity();
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("customContent", urlString);
                    controller.toOtherActivity(MainActivity.class, bundle);
                    finish();
                    break;
                }
                toMainOrGuideActivity();
                break;

            case R.id.bt_skip:
                // Set first so the end callback fired by cancel does not navigate again.
                upImageclicked = true;
                alphaAnima.cancel();
                toMainOrGuideActivity();
                break;

        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent, as from a tapped link, forwards its data string to MainActivity and
        // finishes the splash; with no data the splash continues normally.
        if (Intent.ACTION_VIEW.equals(action)) {
            String url = intent.getDataString();
            if(url != null) {
                Bundle bundle = new Bundle();
                bundle.putString("customContent", url);
                controller.toOtherActivity(MainActivity.class, bundle);
                finish();
            }
        }


    }

    @Override
    public void afterInit() {
        super.afterInit();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Gives the push click that opened this activity, or null for a normal launch; it pairs
        // with onActivityStoped in onPause.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (null != click) { // 判断是否来自信鸽的打开方式
            String customContent = click.getCustomContent();
            Bundle bundle = new Bundle();
            bundle.putString("customContent", customContent);
            // On the first resume the splash flow does the routing, so only later resumes go to
            // MainActivity, carrying the push's custom content when there is one.
            if (!isFirst) {
                controller.toOtherActivity(MainActivity.class, bundle);
            }
        } else {
            if (!isFirst) {
                controller.toOtherActivity(MainActivity.class, null);
            }
        }

        // Cleared after the first resume so any later resume, on this or a new instance, routes
        // straight on.
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void loadRemoteImage(String url) {
        // Caches on disk and in memory and shows the default image while the download runs.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.default_image).cacheInMemory(true).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(url, upImage, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            // On failure the default image is shown, so the animation still runs and ends.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ((ImageView) view).setImageResource(R.drawable.default_image);
                view.setVisibility(View.VISIBLE);
                Toast.makeText(SplashActivity.this, "失败原因：" + failReason, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(upImage != null){
                    upImage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Called by SplashController with the config result: "url" is a remote image URL or
     * DEFAULT_IMAGE, and "launchImagAccessUrl" is the tap target. It reveals the skip button and
     * starts the fade, whose end routes onward.
     */
    public void returnImage(Map<String, String> map){

        if(bt_skip != null) {
            bt_skip.setVisibility(View.VISIBLE);
        }

        String url = map.get("url");

        launchImagAccessUrl = map.get("launchImagAccessUrl");

        Log.i("url", url);


        if (upImage != null) {
            LogUtils.e("config", "" + System.currentTimeMillis());
            upImage.setImageResource(R.drawable.default_image);

            // Reference comparison; true only for the DEFAULT_IMAGE constant the controller puts
            // in when the config has no image URL.
            if (url != DEFAULT_IMAGE) {
                LogUtils.e("config", "loadStart:" + System.currentTimeMillis());
                loadRemoteImage(url);
                LogUtils.e("config", "loadEnd:" + System.currentTimeMillis());

            } else {
                upImage.setVisibility(View.VISIBLE);

            }
            // The fade starts whatever the load outcome, so navigation does not wait for the
            // download to finish.
            upImage.startAnimation(alphaAnima);
        }

    }


}
