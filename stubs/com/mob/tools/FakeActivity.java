/*
 * Stand-in for the Mob SDK's FakeActivity (com.mob.tools, part of ShareSDK): a page that is not an
 * Activity itself; show starts the MobUIShell activity, which hosts the page and hands it its
 * creation, back key, finishing and destruction.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FakeActivity {

    static final String LAUNCH_KEY = "launch_key";
    private static final Map<String, FakeActivity> sWaiting = new HashMap<>();
    private static int sNextKey;

    protected Activity activity;

    public void show(Context context, Intent i) {
        String key = String.valueOf(++sNextKey);
        synchronized (sWaiting) {
            sWaiting.put(key, this);
        }
        Intent intent = i != null ? new Intent(i) : new Intent();
        intent.setClass(context, MobUIShell.class);
        intent.putExtra(LAUNCH_KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static FakeActivity take(String key) {
        synchronized (sWaiting) {
            return sWaiting.remove(key);
        }
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void onCreate() {
    }

    /** True when the page handled the key itself. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** True to keep the page open. */
    public boolean onFinish() {
        return false;
    }

    public void onDestroy() {
    }

    public final void finish() {
        if (activity != null) {
            activity.finish();
        }
    }
}
