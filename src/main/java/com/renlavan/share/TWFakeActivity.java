/*
 * Wraps FakeActivity so that at most one instance is shown at a time, using the static
 * ShareConfig.isShowing flag. show sets the flag, and the back key, finish and destroy clear it.
 */
package com.renlavan.share;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mob.tools.FakeActivity;

/**
 * FakeActivity的封装，通过ShareConfig记录显示状态，避免重复弹出
 */
public class TWFakeActivity extends FakeActivity {

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	ShareConfig.setShowing(false);
        }
        return super.onKeyEvent(keyCode, event);
    }

    public boolean onFinish() {
    	ShareConfig.setShowing(false);
        return super.onFinish();
    }
    public void show(Context context, Intent intent) {
    	// While the flag is set, a second show call does nothing, with no queue and no error.
    	if (!ShareConfig.isShowing()) {
    		ShareConfig.setShowing(true);
    		super.show(context, intent);
    		return;
		}
    }

    @Override
    public void onDestroy() {
    	ShareConfig.setShowing(false);
        super.onDestroy();
    }


}
