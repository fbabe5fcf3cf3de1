/*
 * Gives activities a press-twice-to-exit helper: oneMoreOut remembers the time of the previous
 * press and, when two presses fall within three seconds, saves the user and calls AppManager's
 * exit; otherwise it shows a reminder toast.
 */
package com.renlavan.xunbaozl.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.service.UserService;

public abstract class BackActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last oneMoreOut call; 0 means there has been no press yet.
     */
    public long lastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void oneMoreOut() {
        long clickTime = System.currentTimeMillis();

        if (lastClickTime == 0) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            // Example: presses at 10000 and 12000 ms differ by 2000, which is under 3000, so the
            // app exits; a second press at 14000 gives 4000 and only shows the toast again.
            if ((clickTime - lastClickTime) < 3000) {
            	UserService userService = serviceLocator.getInstance(UserService.class);
            	if(userService != null) {
            		userService.saveUser();
            	}
            	AppManager.getInstance().exit();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        }

        lastClickTime = clickTime;
    }


}
