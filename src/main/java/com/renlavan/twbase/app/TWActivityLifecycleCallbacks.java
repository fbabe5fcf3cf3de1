/*
 * Adds each created activity to AppManager's stack and removes it when destroyed, but only for
 * activities that are not BaseActivity. Only the create and destroy hooks act; the other five
 * callbacks are empty.
 */
package com.renlavan.twbase.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.activity.BaseActivity;

/**
 * 让不是BaseActivity的页面(第三方SDK页面等)也进出AppManager的页面栈,
 * 使AppManager.getCurrentActivity()总是最上层的页面. BaseActivity自己登记, 这里跳过
 */
public class TWActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Skipping BaseActivity keeps those pages from being added twice, since they register
        // themselves.
        if (!(activity instanceof BaseActivity)) {
            AppManager.getInstance().addActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The same instanceof test as on creation keeps each add paired with one remove for every
        // activity.
        if (!(activity instanceof BaseActivity)) {
            AppManager.getInstance().remove(activity);
        }
    }
}
