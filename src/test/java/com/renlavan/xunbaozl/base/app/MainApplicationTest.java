/*
 * Checks that the Robolectric application, once launched, has registered itself and its
 * implementations with the shared classes that look them up. It confirms that CommonApplication
 * returns this same application, that IntentManager can start StartActivity, and that
 * ActivityUtils and FeatureManager answer as the app configured them.
 */
package com.renlavan.xunbaozl.base.app;

import android.app.Application;

import com.renlavan.common.app.CommonApplication;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.xunbaozl.module.homeModule.ui.ShopView;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: MainApplication through AppAware hands the current classes the implementations they look up. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void launchHandsTheImplementationsToTheirHolders() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app, CommonApplication.getInstance());

        // The start is only queued under Robolectric; getNextStartedActivity reads the queued
        // intent to check its target.
        IntentManager.toStartActivity(app);
        assertEquals(StartActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ActivityUtils.isMain(null));
        // FeatureManager resolves feature 17 to ShopView, so the application's registration has
        // taken effect.
        assertTrue(FeatureManager.getFeature(17, app) instanceof ShopView);
    }
}
