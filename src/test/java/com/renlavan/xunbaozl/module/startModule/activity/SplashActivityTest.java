package com.renlavan.xunbaozl.module.startModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.twbase.task.TaskItemVO;
import com.renlavan.twbase.task.TaskManager;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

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

    /**
     * Controllers of each splash built by launch(); guide and main controllers that tests build
     * directly are closed inside those tests.
     */
    private final List<ActivityController<SplashActivity>> splashes = new ArrayList<>();

    @Before
    public void newProcess() {
        // MainActivity marks the process as started in the static DataLocator; a launch starts without
        DataLocator.GetInstance().teardown(R.string.data_splash_first);
    }

    @After
    public void closeScreens() {
        for (ActivityController<SplashActivity> splash : splashes) {
            // Runs the full lifecycle down to destroy for every recorded splash, including those a
            // test left open.
            splash.pause().stop().destroy();
        }
    }

    private SplashActivity launch() {
        // setup() takes the splash through create, start and resume, so it may already have
        // scheduled its timer or started the next screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splashes.add(splash);
        return splash.get();
    }

    @Test
    public void firstUseShowsTheGuideOnceAfterTheLaunchImage() {
        // the launch image fades in for 2 s (app time runs on while the window draws), then the guide
        SplashActivity splash = launch();
        // On first use the splash starts the guide and finishes itself.
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        // The guide is built directly rather than from the splash's intent; its enter button leads
        // to main.
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(guide.get()));
        guide.pause().stop().destroy();

        // A second launch after the guide goes straight to main, so the guide shows only once.
        SplashActivity again = launch();
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void theStandInsLaunchImageShowsOnTheNextLaunchWithItsSkipAndLink() throws Exception {
        // Marks first use as done and signs out, so this launch takes the launch-image path rather
        // than the guide.
        SharePerferenceHelper.saveBoolean(SharePerferenceHelper.IS_FIRST_TIME_USE, false);
        UserUtils.clearLogInStatus();
        // the start's task poll (AppAware runs it once per JVM) caches the stand-in's launch image
        TaskManager.init();
        for (int i = 0; i < 100 && !(SharePerferenceHelper.getObject("CURRENT_IMAGE") instanceof TaskItemVO); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // frames wait for the test: the image and its 2 s timer are still running
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = launch();
        ImageView image = (ImageView) splash.findViewById(R.id.upImage);
        // The cached image must be loaded into the view as a bitmap before any tap.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        View skip = shown(splash, R.id.llSkip);
        // Skip starts main at once, without waiting for the timer.
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        // Advancing 2 s of looper time past the timer's point and finding nothing more started
        // shows that the skip cancelled the timer rather than letting it start main a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull("the timer was cancelled", shadowOf(splash).getNextStartedActivity());

        // the image's link: the goods it names over the main screen (the last started comes first)
        SplashActivity again = launch();
        // Tapping the linked image starts main and PostDetailActivity; the queue hands back the
        // most recently started intent first, so the post comes out before main.
        shown(again, R.id.upImage).performClick();
        Intent goods = shadowOf(again).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The link's goods id arrives as the babyId extra.
        assertEquals("p2", goods.getStringExtra("babyId"));
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void tappingTheImageWithoutALinkOpensTheNextScreenOnce() {
        // a first install: no launch image cached yet (the helper keeps objects on the JVM's first
        // application, so an earlier test's cached one would still be there)
        SharePerferenceHelper.saveObject(TaskManager.CURRENT_IMAGE, null);
        // Frames are paused so the image is tapped while the timer is still pending.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = launch();
        // With no cached image the tap still moves on, and only one screen is started.
        shown(splash, R.id.upImage).performClick();
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
        // The same timer check as in the launch-image test: 2 s later nothing else has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull("the timer was cancelled", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLaunchAfterTheMainScreenWentUpGoesStraightBack() {
        // Registering false under data_splash_first marks main as already up in this process; the
        // splash then forwards straight to main without inflating the launch image, so upImage is
        // absent.
        DataLocator.GetInstance().register(R.string.data_splash_first, false);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertNull("no launch image", splash.findViewById(R.id.upImage));
    }

    /** The view after the first frames are drawn (a tap needs it on screen). */
    private static View shown(Activity activity, int id) {
        // 100 ms of looper time runs the first layout pass; the width check catches a view that is
        // attached but has not yet been measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = activity.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0);
        return view;
    }

    @Test
    public void aLinkFromOutsideStartsTheAppAndOpensItsPost() {
        // a xunbaozl:// link tapped in a browser, on a phone where the app never ran
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xunbaozl://version=2&&action=11&&actiontype=200&&actionid=p2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity matches the link against the manifest's intent filters for a browsable
        // VIEW; the test requires the match to be SplashActivity.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen of the app takes the link", taker);
        assertEquals(SplashActivity.class.getName(), taker.activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name)).setup();
        splashes.add(splash);
        // Even when opened by a link, a first run goes to the guide before anything else.
        assertEquals(GuideActivity.class.getName(), nextScreen(splash.get()));

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().findViewById(R.id.btn_guide_enter).performClick();
        // Main is built from the intent the guide started, so the link must survive the splash and
        // the guide and reach main, which then opens the post.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(guide.get()).getNextStartedActivity()).setup();
        Intent post = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p2", post.getStringExtra("babyId"));
        main.pause().stop().destroy();
        guide.pause().stop().destroy();
    }

    private static String nextScreen(Activity activity) {
        // A splash that has started nothing makes this throw a NullPointerException, which fails
        // the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
