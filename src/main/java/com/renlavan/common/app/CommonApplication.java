/*
 * Keeps a static reference to the running application object, set in onCreate, so any code can
 * reach it through getInstance; before onCreate has run, getInstance returns null.
 */
package com.renlavan.common.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

public class CommonApplication extends MultiDexApplication {

    private static CommonApplication app;

    private static final String TAG = CommonApplication.class.getSimpleName();

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        app = this;

    }

    /**
     * @return 获取Application
     */
    public static CommonApplication getInstance() {
        return app;
    }
}
