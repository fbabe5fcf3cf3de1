/*
 * Robolectric tests of the share panel that ShareUtils.shareToFriends opens as a MobUIShell
 * activity, checking which options appear for the viewer and the kind of post. ShareConfig's
 * showing flag is shared state: opening a panel sets it, a choice in the panel clears it, and
 * while it is set no second panel opens. It is therefore reset in setUp and in the finally blocks
 * of tests that leave a panel open. The later tests sign in through the shared test-support
 * helpers, reach real detail pages and undo their server changes in finally.
 */
package com.renlavan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.tools.MobUIShell;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.BrowseTestSupport;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Before
    public void setUp() {
        // Clears the flag before each test, since a flag left set by an earlier test would stop
        // shareToFriends from opening any panel.
        ShareConfig.setShowing(false);
    }

    @Test
    public void postPanelForASignedOutUserOffersPlatformsCopyAndReportAndClosesOnAChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no one logged in, the post's owner id "u1" cannot match the viewer, so the panel is
        // a non-owner's.
        UserUtils.clearLogInStatus();
        PostVO post = new PostVO();
        post.setUserId("u1");
        post.setId("p1");
        post.setTitle("和田玉籽料手把件");
        ShareUtils.shareToFriends(host, post, null);
        assertTrue(ShareConfig.isShowing());
        // Robolectric only records the started activity, so the panel is built by hand from that
        // intent.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(MobUIShell.class.getName(), page.getComponent().getClassName());
        MobUIShell shell = Robolectric.buildActivity(MobUIShell.class, page).setup().get();
        View root = shell.findViewById(android.R.id.content);
        // A non-owner is offered copy link and report, never delete.
        assertTrue(find(root, "复制链接") != null && find(root, "举报") != null && find(root, "删除") == null);

        // a second panel is not opened while one shows
        ShareUtils.shareToFriends(host, post, null);
        // A null intent shows that the second call opened nothing while the flag was set.
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        find(root, "微信").performClick();
        // Idling the main looper runs the work queued by the platform tap, after which the flag
        // must be cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShareConfig.isShowing());
    }

    @Test
    public void theOwnerMayDeleteThePostInsteadOfReportingIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo me = new UserInfo();
        me.setId("u1");
        // The current user's id equals the post's userId, which makes the viewer its owner.
        ServiceLocator.GetInstance().getInstance(UserService.class).setCurrentUser(me);
        PostVO post = new PostVO();
        post.setUserId("u1");
        post.setId("p1");
        ShareUtils.shareToFriends(host, post, null);
        MobUIShell shell = Robolectric.buildActivity(MobUIShell.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = shell.findViewById(android.R.id.content);
        // For the owner, delete takes the place of report.
        assertTrue(find(root, "删除") != null && find(root, "举报") == null);
    }

    /**
     * The owner of the goods p6 finds them by search; the page's share panel offers 编辑, which
     * takes the goods off the shelf and opens them in the release form.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnerEditsHisGoodsFromTheSharePanel() throws Exception {
        BrowseTestSupport.signIn(PostsTestSupport.THIRD_PHONE);
        MainActivity main = BrowseTestSupport.main();
        // searchGoods leads from the main screen through search to the detail page of the goods
        // with this title.
        PostDetailActivity page = PostsTestSupport.searchGoods(main, "青花缠枝纹盘");

        PostsTestSupport.tap(page.findViewById(R.id.iv_share));
        MobUIShell panel = BrowseTestSupport.next(page, MobUIShell.class);
        find(panel.findViewById(android.R.id.content), "编辑").performClick();
        AccountTestSupport.confirm(); // 编辑会导致商品下架，确定继续?
        try {
            // The release form is opened from the detail page; waitFor then needs the goods' title
            // to show in it.
            ReleaseActivity form = BrowseTestSupport.next(page, ReleaseActivity.class);
            BrowseTestSupport.waitFor(form, "青花缠枝纹盘");
            // After the edit the goods p6 read back with isOnShelve 0, so editing took them off
            // the shelf.
            assertEquals(0, (int) PostsTestSupport.fetchPost("p6").getIsOnShelve());
        } finally {
            ShareConfig.setShowing(false);
            // Clears the release form's data and puts p6 back on the shelf, so later tests see the
            // goods as seeded.
            ServiceLocator.GetInstance().getInstance(ReleaseService.class).resetData();
            RetrofitHelper.getApi().postTradeChangeShelveState("p6", 1).toBlocking().first();
        }
    }

    /** The owner's community post p1: its panel offers 删除 and no 编辑, which edits only goods and auctions. */
    @Test
    public void theOwnersCommunityPostOffersNoEdit() throws Exception {
        BrowseTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        PostDetailActivity page = PostsTestSupport.openPost("p1");
        try {
            // The community post's panel is opened from iv_other, not the iv_share icon the goods
            // page uses.
            PostsTestSupport.tap(page.findViewById(R.id.iv_other));
            View root = BrowseTestSupport.next(page, MobUIShell.class).findViewById(android.R.id.content);
            assertTrue(find(root, "删除") != null && find(root, "编辑") == null);
        } finally {
            ShareConfig.setShowing(false);
        }
    }

    @After
    public void tearDown() {
        BrowseTestSupport.closeScreens();
    }

    /**
     * Depth-first search that returns the first view whose text matches exactly; unlike the search
     * test's helper it does not check that the view is shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
