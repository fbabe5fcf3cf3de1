/*
 * Runs the shared base setup on each process start, then records the screen width for image
 * sizing, loads app typefaces and registers an activity lifecycle callback for every activity.
 */
package com.renlavan.twbase.app;

import android.annotation.TargetApi;
import android.os.Build;

import com.renlavan.common.app.CommonApplication;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;

/**
 * 淘玩Application类
 *
 */
public class RenlaVanApplication extends CommonApplication {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(){
        super.onCreate();
        ImageSizeUtils.initScreenWidth(DisplayUtils.getOutMetrics(this).widthPixels);
        AppTypeface.init(this);

        registerActivityLifecycleCallbacks(new TWActivityLifecycleCallbacks());
    }
}
