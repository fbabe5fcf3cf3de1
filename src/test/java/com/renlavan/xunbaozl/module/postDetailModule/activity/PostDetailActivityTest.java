/*
 * Exercises the post detail page against the test server for each kind of post. A normal post is
 * liked, collected, commented on with an @user and a #tag picked, shared and reported. Auctions
 * are bid on through the price dialog, one lot being watched to its end, and a boutique auction
 * sets a reminder and leads to its sale room and deposit. Fixed-price goods switch tabs and go to
 * the cart and the checkout. Pages open through PostsTestSupport as the app's lists open them. The
 * lot created for the end-of-auction test is deleted in a finally block, and likes and collects
 * are toggled back in line.
 */
package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.ReleasedResult;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.UserUtils;
import com.mob.tools.MobUIShell;
import com.renlavan.share.ShareConfig;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.PreviewImage.PreviewImage;
import com.renlavan.xunbaozl.module.BrowseTestSupport;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.dialog.PayDialog;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.CommentTabFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.ImageTabFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.ProductTabFragment;
import com.renlavan.xunbaozl.module.postDetailModule.listview.AtTagListView;
import com.renlavan.xunbaozl.module.postDetailModule.listview.AtUserListView;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PayDepositActivity;
import com.renlavan.xunbaozl.module.postDetailModule.ui.TabCellView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Post detail pages against the server stand-in, opened as the app's lists open them
 * (IntentManager.toPostDetailActivity): the page fits the post's type.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @Before
    public void setUp() {
        // Every test starts signed in as the third account; tests that need the buyer or the
        // seller sign in again over it.
        signIn(PostsTestSupport.THIRD_PHONE);
    }

    @After
    public void tearDown() {
        closeScreens();
        // Screens opened through either support class are closed, so no page outlives its test.
        BrowseTestSupport.closeScreens();
    }

    /** The comments the page lists, one a line. */
    private static String comments(PostDetailActivity detail) {
        StringBuilder sb = new StringBuilder();
        // Reads the list view's own comment list rather than drawn rows, so comments scrolled off
        // screen still count.
        for (PostReplyVO reply : ((PostDetailListView) detail.findViewById(R.id.ls_comment)).getCommentList()) {
            sb.append(reply.getContent()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void normalPostShowsItsContentAndTakesLikeCollectAndACommentWithAnAtUser() throws Exception {
        // Read from the server before the page opens so the reply count can be checked to grow by
        // exactly one.
        int replies = PostsTestSupport.fetchPost("p1").getReplyCount();
        PostDetailActivity detail = PostsTestSupport.openPost("p1");
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("家传青花小碗"));
        assertTrue(screen, screen.contains("祖上传下来的青花碗，请各位老师掌眼。"));
        assertTrue(screen, screen.contains("瓷器"));
        assertTrue(comments(detail).contains("民国的，东西不错。"));

        // Like and collect are both toggled on here and toggled off again further down, leaving p1
        // as it was.
        detail.findViewById(R.id.iv_support).performClick();
        detail.findViewById(R.id.iv_collect).performClick();
        // Waits on the server's state, not the icons, since each tap sends a request.
        waitFor(() -> PostsTestSupport.fetchPost("p1").getPraised() && PostsTestSupport.fetchPost("p1").getLiked());

        // Tapping the hint opens the comment bar whose @ and # buttons are used next.
        AccountTestSupport.tapText(detail.getWindow().getDecorView(), "说点什么吧…");
        AccountTestSupport.tap(detail.findViewById(R.id.iv_atuser));
        // The @user picker is started for a result; its intent is replayed into a real
        // AtUserActivity, and the picked row's result is fed back to the page with receiveResult,
        // as the system would.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        AtUserActivity atUser = start(AtUserActivity.class, pick.intent);
        ListView users = ((AtUserListView) atUser.findViewById(R.id.lvAtUser)).getRefreshableView();
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        // The adapter can hold data before the list has laid out rows, so the picker is settled up
        // to 20 times, 100 ms each, until a child exists to tap.
        for (int i = 0; i < 20 && users.getChildCount() == 0; i++) {
            BrowseTestSupport.settle(atUser, 100);
        }
        PostsTestSupport.tapRow(users, users.getFirstVisiblePosition());
        Intent picked = shadowOf(atUser).getResultIntent();
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AccountTestSupport.tap(detail.findViewById(R.id.iv_attag));
        ShadowActivity.IntentForResult tagPick = shadowOf(detail).getNextStartedActivityForResult();
        AtTagActivity atTag = start(AtTagActivity.class, tagPick.intent);
        ListView tags = ((AtTagListView) atTag.findViewById(R.id.lvAtTag)).getRefreshableView();
        // Tag rows start after the list's header views, so the first tag is at position
        // getHeaderViewsCount().
        int first = tags.getHeaderViewsCount();
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > first);
        tags.performItemClick(null, first, tags.getAdapter().getItemId(first));
        Intent tag = shadowOf(atTag).getResultIntent();
        shadowOf(detail).receiveResult(tagPick.intent, Activity.RESULT_OK, tag);
        EditText comment = detail.findViewById(R.id.et_comment);
        comment.append("老师好眼力");
        AccountTestSupport.tap(detail.findViewById(R.id.bt_send));
        waitFor(() -> comments(detail).contains("老师好眼力"));
        // Keeps the last comment line containing the new text, which is the sent comment whose
        // nick and tag name are checked below.
        String sent = "";
        for (String line : comments(detail).split("\n")) {
            sent = line.contains("老师好眼力") ? line : sent;
        }
        assertTrue(sent, sent.contains(picked.getStringExtra("nick")) && sent.contains(tag.getStringExtra("tagName")));
        assertEquals(replies + 1, (int) PostsTestSupport.fetchPost("p1").getReplyCount());
        // the page lists each comment once (the new ones are asked for since the newest shown)
        assertEquals(replies + 1, comments(detail).split("\n").length);

        // the bottom bar's 赞 (the page now shows the comments, whose rows have their own)
        detail.findViewById(R.id.normalPostBottom).findViewById(R.id.iv_support).performClick();
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> !PostsTestSupport.fetchPost("p1").getPraised() && !PostsTestSupport.fetchPost("p1").getLiked());

        detail.findViewById(R.id.iv_other).performClick();
        // The share panel opens as a MobUIShell screen; its showing flag is cleared by hand so
        // later tests do not find a panel still marked as showing.
        assertTrue(ShareConfig.isShowing());
        assertTrue(started(MobUIShell.class) != null);
        ShareConfig.setShowing(false);
    }

    @Test
    public void auctionTakesABidNoLowerThanTheNextAllowedPrice() {
        // signed out, the page offers the bid too (the sign-in comes with the tap)
        UserUtils.clearLogInStatus();
        assertNotNull(PostsTestSupport.openPost("p3").findViewById(R.id.mb_price));
        signIn(AccountTestSupport.BUYER_PHONE);
        PostDetailActivity detail = PostsTestSupport.openPost("p3");
        String screen = screenText(detail);
        // the start price, and the clock counting down to the stop time while bidding is on
        assertTrue(screen, screen.contains("起拍价:¥100") && screen.contains("结束(拍卖中)"));

        detail.findViewById(R.id.mb_price).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        TextView num = price.findViewById(R.id.tv_num);
        // With no bid yet, plus leaves the price at the ¥100 start price; after the ¥100 bid the
        // same dialog's plus shows ¥10 more.
        assertEquals("¥100", num.getText().toString());
        price.findViewById(R.id.ib_plus).performClick();
        assertEquals("¥100", num.getText().toString());
        price.findViewById(R.id.tv_make).performClick();
        // A bid is done when the server counts it and the dialog has closed.
        waitFor(() -> PostsTestSupport.fetchPost("p3").getBidCount() == 1 && !price.isShowing());

        settle();
        // The earlier dialog's views are reused, so the page is expected to show the same dialog
        // again.
        detail.findViewById(R.id.mb_price).performClick();
        price.findViewById(R.id.ib_plus).performClick();
        assertEquals("¥110", num.getText().toString());
    }

    /**
     * An auction bid on twice and watched to its end ends once (the status after each bid gives the
     * time left, and the clock goes on counting from it): the top bidder is asked to pay once.
     */
    @Test
    public void anAuctionBidOnAndWatchedToItsEndAsksTheTopBidderToPayOnce() throws Exception {
        String seller = signIn(PostsTestSupport.THIRD_PHONE).getId();
        long stop = System.currentTimeMillis() + 35000; // the seller's lot, bidding on for 35 s more
        HashMap<String, Object> lot = new HashMap<>();
        lot.put("title", "紫砂小壶");
        lot.put("type", 1);
        lot.put("startPrice", 100);
        lot.put("raisePriceRange", 10);
        // Started 60 s before its stop so bidding is already open when the page loads.
        lot.put("startTime", stop - 60000);
        lot.put("stopTime", stop);
        // A one-element array lets the anonymous listener hand the new id back to the test.
        String[] id = new String[1];
        PostApi.releasePost(lot, new AutoParserHttpResponseListener<ReleasedResult>() {
            @Override
            public void onSuccess(ReleasedResult released) {
                id[0] = released.getPostId();
            }
        });
        // The release call answers asynchronously; nothing below may run until its id arrives.
        waitFor(() -> id[0] != null);
        try {
            signIn(AccountTestSupport.BUYER_PHONE);
            PostDetailActivity detail = PostsTestSupport.openPost(id[0]);
            for (int bids = 1; bids <= 2; bids++) { // ¥100, then ¥110
                // Copied to a final local so the lambda can read this round's count.
                final int made = bids;
                detail.findViewById(R.id.mb_price).performClick();
                Dialog price = ShadowDialog.getLatestDialog();
                // The second bid raises once from the start price, ¥100 to ¥110, matching the
                // lot's raise range of 10.
                if (bids == 2) {
                    price.findViewById(R.id.ib_plus).performClick();
                }
                price.findViewById(R.id.tv_make).performClick();
                waitFor(() -> PostsTestSupport.fetchPost(id[0]).getBidCount() == made && !price.isShowing());
                settle();
            }

            // Real time passes to a second past the stop so the server also sees the auction
            // ended; the loop below then moves the shadow clock 40 s to drive the page's
            // countdown.
            Thread.sleep(Math.max(0, stop + 1000 - System.currentTimeMillis()));
            for (int i = 0; i < 40; i++) { // the clock counts the time left down, and past the end
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                settle();
            }
            // Counts PayDialogs still showing among all dialogs shown; handling the end twice
            // would show a second one.
            int pay = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                pay += dialog instanceof PayDialog && dialog.isShowing() ? 1 : 0;
            }
            assertEquals(1, pay);
        } finally {
            // Signed back in as the seller, whose id goes with deletePost, so the lot is removed
            // even when an assertion fails.
            signIn(PostsTestSupport.THIRD_PHONE);
            RetrofitHelper.getApi().deletePost(id[0], seller).toBlocking().first();
        }
    }

    @Test
    public void boutiqueAuctionTakesAStartReminderAndLeadsToItsSaleRoomWhichAsksForTheDeposit() {
        signIn(AccountTestSupport.SELLER_PHONE);
        PostDetailActivity detail = PostsTestSupport.openPost("p4");
        // the sale room opens at its start time
        String opens = new SimpleDateFormat("HH:mm").format(new Date(PostsTestSupport.fetchPost("p4").getActivityStartTime()));
        assertTrue(screenText(detail), screenText(detail).matches("(?s).*专场开拍：[^\\n]*" + opens + "\n.*"));
        // the start reminder is set and taken back
        TextView remind = detail.findViewById(R.id.tv_auction_remind);
        assertEquals("开拍提醒", remind.getText().toString());
        // The reminder is toggled through the root view of the prv block, scrolled into view
        // first; two taps set and clear it, leaving the account as before.
        AccountTestSupport.tap(scrolledTo(detail.findViewById(R.id.prv).findViewById(R.id.ll_root)));
        waitFor(() -> "已设提醒".equals(remind.getText().toString()));
        AccountTestSupport.tap(scrolledTo(detail.findViewById(R.id.prv).findViewById(R.id.ll_root)));
        waitFor(() -> "开拍提醒".equals(remind.getText().toString()));

        AccountTestSupport.tap(scrolledTo(detail.findViewById(R.id.bt_enter)));
        SaleRoomActivity room = start(SaleRoomActivity.class, started(SaleRoomActivity.class));
        View pay = room.findViewById(R.id.saleRoomButton);
        // The deposit button is tapped only once the room has loaded its state and shows 交保证金.
        waitFor(() -> screenText(room).contains("交保证金"));
        AccountTestSupport.tap(pay);
        PayDepositActivity deposit = start(PayDepositActivity.class, started(PayDepositActivity.class));
        assertTrue(screenText(deposit).contains("拍场：周末精品翡翠专场"));
        BrowseTestSupport.clickText(deposit, "支付保证金");
        Intent cashier = started(CashierActivity.class);
        // The cashier is started with the deposit amount as money and the sale room's id r1 as
        // bizId.
        assertEquals(1999, cashier.getIntExtra("money", 0));
        assertEquals("r1", cashier.getStringExtra("bizId"));
    }

    /** A tag tapped while its name is being typed is the tag picked (the history shows above the tags). */
    @Test
    public void theTagPickerPicksTheTappedTagWhileANameIsTyped() throws Exception {
        PostDetailActivity detail = PostsTestSupport.openPost("p1");
        AccountTestSupport.tapText(detail.getWindow().getDecorView(), "说点什么吧…");
        AccountTestSupport.tap(detail.findViewById(R.id.iv_attag));
        AtTagActivity atTag = start(AtTagActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ListView tags = ((AtTagListView) atTag.findViewById(R.id.lvAtTag)).getRefreshableView();
        waitFor(() -> tags.getHeaderViewsCount() > 0 && tags.getChildCount() > tags.getHeaderViewsCount());
        int row = tags.getHeaderViewsCount();
        // the history header may come after the tags and move the first tag row down
        for (int i = 0; i < 40 && AccountTestSupport.seen(tags.getChildAt(row), "瓷器") == null; i++) {
            BrowseTestSupport.settle(atTag, 100);
            row = tags.getHeaderViewsCount();
        }
        assertNotNull(AccountTestSupport.seen(tags.getChildAt(row), "瓷器"));
        AccountTestSupport.type(atTag.findViewById(R.id.etSearch), "瓷");
        Thread.sleep(300);
        // The tap lands while the typed name is being searched, which is the case under test: the
        // tapped row, not a filtered one, must be returned.
        PostsTestSupport.tapRow(tags, row);
        assertEquals("瓷器", shadowOf(atTag).getResultIntent().getStringExtra("tagName"));
    }

    /** A user tapped while a name is being typed is the user picked. */
    @Test
    public void theUserPickerPicksTheTappedUserWhileANameIsTyped() throws Exception {
        PostDetailActivity detail = PostsTestSupport.openPost("p1");
        AccountTestSupport.tapText(detail.getWindow().getDecorView(), "说点什么吧…");
        AccountTestSupport.tap(detail.findViewById(R.id.iv_atuser));
        AtUserActivity atUser = start(AtUserActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ListView users = ((AtUserListView) atUser.findViewById(R.id.lvAtUser)).getRefreshableView();
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        for (int i = 0; i < 20 && users.getChildCount() == 0; i++) {
            BrowseTestSupport.settle(atUser, 100);
        }
        AccountTestSupport.type(atUser.findViewById(R.id.etSearch), "藏友");
        Thread.sleep(800);
        // As with tags, the first visible row is tapped while the typed name is still being
        // searched.
        PostsTestSupport.tapRow(users, users.getFirstVisiblePosition());
        Intent picked = shadowOf(atUser).getResultIntent();
        assertNotNull(picked);
        // The returned nick must be the one shown in the first drawn row at that moment.
        assertNotNull(AccountTestSupport.seen(users.getChildAt(0), picked.getStringExtra("nick")));
    }

    /** A post reported from its page, after another page was opened and closed, says so once. */
    @Test
    public void aReportIsConfirmedOnceAfterAnotherPageWasClosed() throws Exception {
        signIn(AccountTestSupport.SELLER_PHONE);
        // This page is opened and closed first; the report on the second page must still give a
        // single confirmation, and the first page must really be destroyed.
        PostDetailActivity closed = PostsTestSupport.openPost("p1");
        closeScreens();
        PostDetailActivity detail = PostsTestSupport.openPost("p1");
        try {
            PostsTestSupport.tap(detail.findViewById(R.id.iv_other));
            MobUIShell panel = BrowseTestSupport.next(detail, MobUIShell.class);
            ShadowToast.reset();
            BrowseTestSupport.clickText(panel, "举报");
            AccountTestSupport.toastShown("举报成功");
            settle();
            // Exactly one toast since the reset, the 举报成功 confirmation.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            ShareConfig.setShowing(false);
        }
        assertTrue(closed.isDestroyed());
    }

    /** A comment with quotes in it is listed as written. */
    @Test
    public void aCommentWithQuotesIsListedAsWritten() {
        PostDetailActivity detail = PostsTestSupport.openPost("p1");
        AccountTestSupport.tapText(detail.getWindow().getDecorView(), "说点什么吧…");
        EditText comment = detail.findViewById(R.id.et_comment);
        comment.append("包浆\"老\"");
        AccountTestSupport.tap(detail.findViewById(R.id.bt_send));
        waitFor(() -> comments(detail).contains("包浆"));
        // Wrapped in newlines so a whole line must equal the comment, quotes included.
        assertTrue(comments(detail), ("\n" + comments(detail)).contains("\n包浆\"老\"\n"));
    }

    /** Goods of pictures only (p6, contentType 2), found by search: the pictures show under the page's tabs. */
    @Test
    public void pictureGoodsShowTheirPicturesInTheImageTab() throws Exception {
        PostDetailActivity page = PostsTestSupport.searchGoods(BrowseTestSupport.main(), "青花缠枝纹盘");
        // Looks for a shown PreviewImage under the tab layout; a zero height would mean the
        // pictures were laid out empty.
        View picture = AccountTestSupport.shown(page.findViewById(R.id.tl_tab), PreviewImage.class);
        assertTrue(picture != null && picture.getHeight() > 0);
    }

    @Test
    public void fixedPriceGoodsSwitchTabsGoToTheCartAndToTheCheckout() {
        signIn(AccountTestSupport.BUYER_PHONE);
        PostDetailActivity detail = PostsTestSupport.openPost("p6");
        assertTrue(screenText(detail).contains("青花缠枝纹盘"));
        List<TabCellView> tabs = new ArrayList<>();
        views(detail.getWindow().getDecorView(), TabCellView.class, tabs);
        // Goods pages have three tab cells; after the third is clicked only the comment fragment
        // may be visible, the image and product fragments hidden.
        assertEquals(3, tabs.size());
        tabs.get(2).performClick();
        settle();
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ImageTabFragment || tab instanceof ProductTabFragment) {
                assertTrue(tab.isHidden());
            } else if (tab instanceof CommentTabFragment) {
                assertTrue(!tab.isHidden());
            }
        }

        ShadowToast.reset();
        // Adds p6 to the cart; the server's cart is then searched shop by shop for the p6 line,
        // which must hold a count of 1.
        detail.findViewById(R.id.mb_add_cart).performClick();
        assertEquals("加入购物车成功", toast());
        ShoppingCartPostVO line = null;
        for (ShoppingCartUserShopVO shop : RetrofitHelper.getApi().getUserShoppingCartAllPost().toBlocking().first().getShopList()) {
            for (ShoppingCartPostVO p : shop.getPostVOs()) {
                if ("p6".equals(p.getPostId())) {
                    line = p;
                }
            }
        }
        assertEquals(1, (int) line.getPostCountInShoppingCart());
        RetrofitHelper.getApi().editShoppingCart("[{\"id\":\"" + line.getId() + "\",\"editType\":\"1\"}]").toBlocking().first();

        detail.findViewById(R.id.mb_price_limit).performClick();
        settle(); // with more than one left in stock (the other tests share it), the count chooser shows once the stock is fetched
        Dialog count = ShadowDialog.getLatestDialog();
        // The chooser may not appear, so its OK is tapped only when a showing dialog has one.
        if (count != null && count.isShowing() && count.findViewById(R.id.btnOK) != null) {
            count.findViewById(R.id.btnOK).performClick();
        }
        Intent order = started(MultiCheckOrderPayActivity.class);
        // The checkout's extras only need to mention p6.
        assertTrue(order.getExtras().toString(), String.valueOf(order.getExtras()).contains("p6"));
    }

    /** Scrolls the page, as a finger does, until the view is on screen. */
    private static View scrolledTo(View view) {
        // requestRectangleOnScreen with immediate true asks the scrolling parents to bring the
        // view's whole bounds on screen at once.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /**
     * Walks the tree depth first from root and adds every view of the given type to found, parents
     * before children and children in index order.
     */
    private static <T extends View> void views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }
}
