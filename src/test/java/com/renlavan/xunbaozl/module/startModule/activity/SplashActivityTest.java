package com.renlavan.xunbaozl.module.startModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.renlavan.twbase.task.TaskItemVO;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final List<ActivityController<SplashActivity>> splashes = new ArrayList<>();

    @Before
    public void newProcess() {
        // MainActivity marks the process as started in the static DataLocator; a launch starts without
        DataLocator.GetInstance().teardown(R.string.data_splash_first);
    }

    @After
    public void closeScreens() {
        for (ActivityController<SplashActivity> splash : splashes) {
            splash.pause().stop().destroy();
        }
    }

    private SplashActivity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splashes.add(splash);
        return splash.get();
    }

    @Test
    public void firstUseShowsTheGuideOnceAfterTheLaunchImage() {
        // the launch image fades in for 2 s (app time runs on while the window draws), then the guide
        SplashActivity splash = launch();
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(guide.get()));
        guide.pause().stop().destroy();

        SplashActivity again = launch();
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void aCachedLaunchImageCanBeSkipped() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TaskItemVO image = new TaskItemVO();
        image.setFilePath(file.getPath());
        SharePerferenceHelper.saveObject("CURRENT_IMAGE", image);
        SharePerferenceHelper.saveBoolean(SharePerferenceHelper.IS_FIRST_TIME_USE, false);

        // frames wait for the test: the image and its 2 s timer are still running
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = launch();
        View skip = splash.findViewById(R.id.llSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull("the timer was cancelled", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLaunchAfterTheMainScreenWentUpGoesStraightBack() {
        DataLocator.GetInstance().register(R.string.data_splash_first, false);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertNull("no launch image", splash.findViewById(R.id.upImage));
    }

    @Test
    public void aLinkFromOutsideStartsTheAppAndOpensItsPost() {
        // a xunbaozl:// link tapped in a browser, on a phone where the app never ran
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xunbaozl://version=2&&action=11&&actiontype=200&&actionid=p2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen of the app takes the link", taker);
        assertEquals(SplashActivity.class.getName(), taker.activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name)).setup();
        splashes.add(splash);
        assertEquals(GuideActivity.class.getName(), nextScreen(splash.get()));

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().findViewById(R.id.btn_guide_enter).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide.get()).getNextStartedActivity()).setup();
        Intent post = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p2", post.getStringExtra("babyId"));
        main.pause().stop().destroy();
        guide.pause().stop().destroy();
    }

    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
