/*
 * Adds a double-press exit on top of BaseActivity. The first call shows a prompt and records the
 * time. A second call within three seconds saves the user through the service locator and closes
 * the app through AppManager.
 */
package com.renlavan.twbase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.service.UserService;

/**
 * 可返回
 *
 */
public abstract class BackActivity extends BaseActivity {
   
    
    /**
     * Time of the previous press in epoch milliseconds; 0 means there has been no press yet.
     */
    public long lastClickTime = 0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
    public void oneMoreOut(){
        long current = System.currentTimeMillis();
        if(lastClickTime == 0) {// first press
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }else{
            // Example: with a press at 10000 and another at 12000, the gap is 2000, so the app
            // exits. A press at 14000 instead (gap 4000) shows the prompt again.
            if (current - lastClickTime < 3000) {// two press in 3s
                UserService userService = serviceLocator
                        .getInstance(UserService.class);
                if (userService != null) {
                    userService.saveUser();
                }
                AppManager.getInstance().exit();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        }
        // Updated on every branch, so a late second press starts a new three-second window.
        lastClickTime = current;
    }
	 
}
