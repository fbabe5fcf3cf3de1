/*
 * Stand-in for the Mob SDK's MobUIShell (com.mob.tools, part of ShareSDK): the activity that hosts
 * a FakeActivity page.
 */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class MobUIShell extends Activity {

    private FakeActivity mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = FakeActivity.take(getIntent().getStringExtra(FakeActivity.LAUNCH_KEY));
        if (mPage == null) {
            finish();
            return;
        }
        mPage.setActivity(this);
        mPage.onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPage != null && mPage.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (mPage != null && mPage.onFinish()) {
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mPage != null) {
            mPage.onDestroy();
        }
        super.onDestroy();
    }
}
