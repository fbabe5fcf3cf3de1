/*
 * Application subclass with multidex support that stores itself in a static field during onCreate,
 * so getInstance returns null until onCreate has run.
 */
package com.renlavan.xunbaozl.base.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

public class RenlaVanApplication extends MultiDexApplication{

    private static RenlaVanApplication app = null;

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate() {
        super.onCreate();
        app = RenlaVanApplication.this;
    }

    public static RenlaVanApplication getInstance(){
        return app;
    }

}
