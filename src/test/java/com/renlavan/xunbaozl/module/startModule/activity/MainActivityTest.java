/*
 * Drives MainActivity under Robolectric against the app's stub server, covering the four tabs, the
 * double-back exit, the coupon red dot on the mine tab, and the first-run prompt followed by an ad
 * dialog that shows once. Every screen is built through start(), which records its controller so
 * that closeScreens can destroy each one; sign-in state is cleared both before and after each
 * test. Tests that wait for server replies alternate idling the main looper with real sleeps,
 * because the replies come back from the app's own threads and only then post to the main thread.
 * The coupon and ad tests start MainActivity more than once, and each later start is what shows
 * the state changed since the earlier one.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.usermodule.fragment.MyLocalFragment;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.AdDialog;
import com.renlavan.xunbaozl.module.discoveryModule.fragment.DiscoveryFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.CommunityViewPagerFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Controllers of every MainActivity built through start() in the current test, in start order,
     * so closeScreens can reach each of them.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    @Before
    public void signedOut() {
        // Each test starts with no signed-in user, so a user left over from another test cannot
        // change what the main screen loads.
        UserUtils.clearLogInStatus();
    }

    /** The main screen leaves static traces (AppManagerUtils, the activity stack) until destroyed. */
    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> screen : screens) {
            // The full pause, stop and destroy chain is what removes the static traces named
            // above; a MainActivity built without start() is not in the list and is not closed
            // here.
            screen.pause().stop().destroy();
        }
        // Drops the user that the coupon test hands to UserService.
        UserUtils.clearLogInStatus();
    }

    private MainActivity start() {
        // setup() runs create, start, resume and visible, so the returned activity already has its
        // views and its first tab in place.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void eachTabShowsItsScreenAndMarksItself() {
        MainActivity main = start();
        // Tabs are indexed 0 to 3, matching the fragment tags that assertShown looks up; the final
        // click back to home checks that the other three are hidden again.
        assertShown(main, 0, HomeFragment.class, R.id.tv_home);
        main.findViewById(R.id.ll_discovery).performClick();
        assertShown(main, 1, DiscoveryFragment.class, R.id.tv_discovery);
        main.findViewById(R.id.ll_dynamic).performClick();
        assertShown(main, 2, CommunityViewPagerFragment.class, R.id.tv_dynamic);
        main.findViewById(R.id.ll_mylocal).performClick();
        assertShown(main, 3, MyLocalFragment.class, R.id.tv_mylocal);
        main.findViewById(R.id.ll_home).performClick();
        assertShown(main, 0, HomeFragment.class, R.id.tv_home);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = start();
        // The first press only shows the toast and leaves the activity open; the second press,
        // made straight after with no looper time in between, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewCouponLightsTheRedDotOnMyTab() throws Exception {
        // Signs in the seeded account by calling the login API directly and blocking on its RxJava
        // result, with the password sent as an MD5 string, then hands the user to UserService so
        // the main screen starts signed in.
        Map<String, Object> login = new HashMap<>();
        login.put("u", "13800000001");
        login.put("p", CodeUtils.getMD5Str("123456"));
        UserInfo user = RetrofitHelper.getApi().login(login).toBlocking().first();
        ServiceLocator.GetInstance().getInstance(UserService.class).setCurrentUser(user);

        MainActivity main = start();
        settle();
        // Before any coupon is claimed, the mine tab's dot must stay invisible.
        assertEquals("no new coupon yet", View.INVISIBLE, main.iv_mylocal_point.getVisibility());

        // Claiming a coupon on the server gives the account a new one, and the second main screen,
        // started after the claim, must show the dot.
        RetrofitHelper.getApi().getSellerCoupon("GWZ50").toBlocking().first();
        main = start();
        settle();
        assertEquals(View.VISIBLE, main.iv_mylocal_point.getVisibility());
    }

    @Test
    public void theFirstRunShowsThePromptThenANewAdShowsOnce() throws Exception {
        MainActivity main = start();
        // One second of looper time lets the screen place the discovery prompt, which the test
        // expects as the last child of the content view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        View prompt = content.getChildAt(content.getChildCount() - 1);
        assertTrue("the discovery prompt lies over the screen", prompt instanceof ImageView && prompt.isShown());
        prompt.performClick();
        // Tapping the prompt records it in FirstPromptUtil as seen.
        assertTrue(FirstPromptUtil.getPrompt(FirstPromptUtil.Prompt.discovery));

        // the stand-in's config carries the ad (its updatedAt is in the future)
        ConfigService configs = ServiceLocator.GetInstance().getInstance(ConfigService.class);
        configs.loadConfig();
        // loadConfig answers asynchronously, so this polls up to 50 times; each settle() sleeps
        // about 2 s, which caps the wait at about 100 s, until the config carries an ad image.
        for (int i = 0; i < 50 && (configs.getConfig() == null || configs.getConfig().getAdvertisementImg() == null); i++) {
            settle();
        }
        // A fresh main screen now finds the ad in the loaded config and shows AdDialog within a
        // second of looper time.
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdDialog && ad.isShowing());
        // the ad in the middle of its full-screen window
        Rect picture = new Rect();
        ad.findViewById(R.id.ivAd).getGlobalVisibleRect(picture);
        // Checks centring: the gap left of the picture must equal the gap to its right. For
        // example, a window 480 px wide with the picture spanning 40 to 440 leaves 40 on each
        // side.
        assertEquals(picture.left, ad.getWindow().getDecorView().getWidth() - picture.right);
        // Closing through the cancel button stores the ad's updatedAt under adCreatedAt; the third
        // start below relies on that stored value to skip the same ad.
        AccountTestSupport.tap(ad.findViewById(R.id.ibCancel));
        assertEquals("a closed ad is not shown again", configs.getConfig().getAdvertisementImg().getUpdatedAt(),
                SharePerferenceHelper.getLong("adCreatedAt"));
        // Clears the recorded dialog so that the null check below proves the third start showed
        // none.
        ShadowDialog.reset();
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void assertShown(MainActivity main, int tab, Class<?> type, int labelId) {
        // Runs the fragment transaction queued by the tab click before the fragment manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = main.getSupportFragmentManager();
        // Only the chosen tab's fragment must exist and be visible; a tab that was never opened
        // may have no fragment yet, hence the null check before isHidden.
        for (int i = 0; i < 4; i++) {
            Fragment fragment = fm.findFragmentByTag(String.valueOf(i));
            if (i == tab) {
                assertTrue(type.isInstance(fragment));
                assertFalse(fragment.isHidden());
            } else if (fragment != null) {
                assertTrue(fragment.isHidden());
            }
        }
        // The chosen label takes main_color; the home label is checked on every call, so leaving
        // home must return it to gray_level_3.
        int selected = main.getResources().getColor(R.color.main_color);
        assertEquals(selected, ((TextView) main.findViewById(labelId)).getCurrentTextColor());
        assertEquals(labelId == R.id.tv_home ? selected : main.getResources().getColor(R.color.gray_level_3),
                ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
    }

    /** Lets the app's requests to the stand-in come back. */
    private static void settle() throws InterruptedException {
        // About 2 s of real time in 100 ms steps, idling the main looper each time so that replies
        // posted back get handled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
