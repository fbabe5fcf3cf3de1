package com.renlavan.xunbaozl.base.app;

import android.app.Application;

import com.renlavan.common.app.CommonApplication;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.WebUtils;
import com.renlavan.xunbaozl.base.utils.ConfigUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.ui.ShopView;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: MainApplication through AppAware sets up what the current classes look up. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void launchRegistersTheServicesAndHandsOverTheImplementations() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertEquals(app, CommonApplication.getInstance());
        assertTrue("older callers get the running app", ConfigUtils.getBoolProperty(R.bool.Bugly_Debug));
        assertNotNull(ServiceLocator.GetInstance().getInstance(UserService.class));
        assertNotNull(ServiceLocator.GetInstance().getInstance(UIHandler.class));
        assertTrue(UrlConstant.BASEURL, UrlConstant.BASEURL.startsWith("https://127.0.0.1:"));

        IntentManager.toStartActivity(app);
        assertEquals(StartActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ActivityUtils.isMain(null));
        WebUtils.loadHtml(null, "<p/>"); // without its helper WebUtils throws
        assertTrue(FeatureManager.getFeature(17, app) instanceof ShopView);
    }
}
