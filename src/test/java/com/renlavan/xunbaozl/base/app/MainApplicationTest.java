package com.renlavan.xunbaozl.base.app;

import android.app.Application;
import android.os.Looper;

import com.renlavan.common.app.CommonApplication;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void launchRegistersServicesAndPointsTheApiAtTheStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app instanceof MainApplication);
        assertEquals(app, CommonApplication.getInstance());
        assertNotNull(ServiceLocator.GetInstance().getInstance(UserService.class));
        assertNotNull(ServiceLocator.GetInstance().getInstance(UIHandler.class));
        assertTrue(UrlConstant.BASEURL, UrlConstant.BASEURL.startsWith("https://127.0.0.1:"));
    }
}
