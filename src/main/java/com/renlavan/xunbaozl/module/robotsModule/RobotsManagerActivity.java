/*
 * Screen that hosts a single RobotsViewPagerFragment in the ll_robots_manager container;
 * toThisActivity starts it with no extras.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public class RobotsManagerActivity extends ToolbarActivity {
    private static final String TAG = RobotsManagerActivity.class.getSimpleName();

    public static void toThisActivity(Context context) {
        Log.d(TAG,"toThisActivity() called with: " + "context = [" + context + "]");
        Intent starter = new Intent(context, RobotsManagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_robots_manager);
    }

    @Override
    protected void initUI() {
        LogUtils.d(TAG,"initUI() called");
        // When the container already holds a fragment, for example after the system recreates the
        // activity, adding another would stack a duplicate, so setup stops here.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_robots_manager) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_robots_manager, new RobotsViewPagerFragment());
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the add possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }
}
