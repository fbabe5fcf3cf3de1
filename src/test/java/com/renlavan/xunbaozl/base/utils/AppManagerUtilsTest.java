package com.renlavan.xunbaozl.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.renlavan.common.app.AppManager;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.usermodule.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a login the login screens close and the screen that asked for the login is on top again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerUtilsTest {

    @Before
    @After
    public void clearStack() {
        AppManager.getInstance().getActivities().clear();
        AppManagerUtils.setMainActivity(null);
    }

    @Test
    public void afterLoginTheLoginScreensCloseUpToTheFirstOne() {
        Activity main = Robolectric.buildActivity(Activity.class).get();
        Activity detail = Robolectric.buildActivity(Activity.class).get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).get();
        AppManager appManager = AppManager.getInstance();
        appManager.addActivity(main);
        appManager.addActivity(detail);
        appManager.addActivity(login);
        appManager.addActivity(register);
        AppManagerUtils.setMainActivity(main);

        AppManagerUtils.afterToLogin();

        assertEquals(2, appManager.getActivities().size());
        assertEquals(detail, appManager.getCurrentActivity());
        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());
        assertFalse(detail.isFinishing());
    }
}
