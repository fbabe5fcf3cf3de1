package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.jumpbar.BidPriceJumpBar;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.ChatRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sale rooms of the stand-in, one for each test (r1: goods p4 and p5, the buyer u1 has paid
 * its deposit; r2: goods p5; r3: goods p4 and p5; u3 runs them with auction rights): the room polls
 * its state every two seconds, takes chat and bids, and its admin starts, ends and moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleRoomActivityTest {

    private SaleRoomActivity enter(String roomId) {
        SaleRoomActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), roomId);
        return start(SaleRoomActivity.class, started(SaleRoomActivity.class));
    }

    /**
     * Lets the room poll (every two seconds) until the condition holds, for at most 20 s of real
     * time. The looper is never idled until quiet: the room keeps drawing (its pagers scroll and
     * redraw frame by frame), so the clock moves on by fixed steps and only the tasks due by then
     * run, a bounded number a step.
     */
    private static void poll(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < deadline) {
                step();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("the room never got there");
    }

    /** Runs the tasks due now (at most 200) and moves the clock 100 ms on. */
    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    }

    /** Taps the view as a user can once the room has drawn its next frames: it must be on screen. */
    private static void tap(View view) {
        step();
        step();
        assertTrue(view + " is not on screen", AccountTestSupport.seen(view));
        view.performClick();
    }

    private static String button(SaleRoomActivity room) {
        return ((TextView) room.findViewById(R.id.saleRoomButton).findViewById(R.id.tv_type)).getText().toString();
    }

    @Test
    public void adminStartsEndsAndMovesToTheNextGoods() {
        signIn(PostsTestSupport.THIRD_PHONE);
        SaleRoomActivity room = enter("r3");
        assertTrue(screenText(room).contains("1.精品翡翠手镯"));
        poll(() -> "开拍".equals(button(room)));
        room.findViewById(R.id.saleRoomButton).performClick();
        poll(() -> "结拍".equals(button(room)));
        room.findViewById(R.id.saleRoomButton).performClick();
        poll(() -> "下一件".equals(button(room)));
        room.findViewById(R.id.saleRoomButton).performClick();
        poll(() -> "开拍".equals(button(room)) && screenText(room).contains("2.明代铜香炉"));
    }

    /** The room's admin u3 starts it through the app's request. */
    private static void startTheRoom(String roomId) {
        signIn(PostsTestSupport.THIRD_PHONE);
        String[] started = new String[1];
        PostApi.startAuction(roomId, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                started[0] = data;
            }
        });
        waitFor(() -> started[0] != null);
    }

    @Test
    public void buyerChatsAndBidsOnceTheRoomHasStarted() {
        signIn(AccountTestSupport.BUYER_PHONE);
        SaleRoomActivity waiting = enter("r1"); // deposit paid, not started yet: the buyer's bidder number, the first
        poll(() -> "待开拍".equals(button(waiting)));
        assertEquals("竞拍号:拍客1", ((TextView) waiting.findViewById(R.id.saleRoomButton).findViewById(R.id.tv_bottom)).getText().toString());
        closeScreens();
        startTheRoom("r1");
        signIn(AccountTestSupport.BUYER_PHONE);
        SaleRoomActivity room = enter("r1");
        poll(() -> "出价".equals(button(room)));
        tap(room.findViewById(R.id.saleRoomCommentBarView).findViewById(R.id.tv_comment));
        tap(room.findViewById(R.id.et_comment));
        ((EditText) room.findViewById(R.id.et_comment)).setText("开拍了，先出个价");
        tap(room.findViewById(R.id.bt_send));
        List<PostReplyVO> chat = ((ChatRecyclerView) room.findViewById(R.id.chatRecyclerView)).getDataList();
        poll(() -> !chat.isEmpty() && "开拍了，先出个价".equals(chat.get(chat.size() - 1).getContent()));

        assertTrue(screenText(room).contains("周末精品翡翠专场")); // the room's name as its title
        tap(room.findViewById(R.id.saleRoomButton));
        Dialog price = ShadowDialog.getLatestDialog();
        // the lot's step (p4: 100)
        assertEquals("当前加价幅度：¥100", ((TextView) price.findViewById(R.id.tv_price_raise)).getText().toString());
        String offered = ((TextView) price.findViewById(R.id.tv_num)).getText().toString();
        ShadowToast.reset();
        price.findViewById(R.id.tv_make).performClick();
        poll(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        poll(() -> screenText(room).contains(offered.substring(1)));

    }

    @Test
    public void theGoodsPageListsTheBidsMadeInTheRoom() {
        startTheRoom("r2");
        signIn(AccountTestSupport.BUYER_PHONE);
        String[] bid = new String[2];
        for (int i = 0; i < 2; i++) { // the buyer bids ¥3000, then ¥3100
            final int n = i;
            PostApi.bidPrice("r2", 3000 + 100 * n, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    bid[n] = data;
                }
            });
            waitFor(() -> bid[n] != null);
        }

        PostDetailActivity detail = PostsTestSupport.openPost("p5");
        waitFor(() -> screenText(detail).contains("出价记录 (2)"));
        AccountTestSupport.shown(detail.getWindow().getDecorView(), BidPriceJumpBar.class).performClick();
        BidRecordActivity records = start(BidRecordActivity.class, started(BidRecordActivity.class));
        waitFor(() -> screenText(records).contains("拍客1(我)") && screenText(records).contains("¥3100"));
        // one bidder, one number: both bids are 拍客1's
        assertTrue(screenText(records), screenText(records).contains("¥3000") && !screenText(records).contains("拍客2"));
    }

    /**
     * The room left while its poll is on the way polls no more until it is back: a chat line sent
     * meanwhile comes in only then.
     */
    @Test
    public void aRoomLeftWhileItPollsPollsAgainOnlyWhenBack() throws InterruptedException {
        signIn(AccountTestSupport.BUYER_PHONE);
        SaleRoomActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), "r1");
        ActivityController<SaleRoomActivity> controller = Robolectric.buildActivity(SaleRoomActivity.class,
                started(SaleRoomActivity.class)).setup();
        SaleRoomActivity room = controller.get();
        try {
            waitFor(() -> screenText(room).contains("周末精品翡翠专场"));
            controller.pause().resume().pause(); // back for a moment: the room asks for its state, and is left
            AccountTestSupport.settle();
            signIn(PostsTestSupport.THIRD_PHONE); // someone else in the room says something
            String[] sent = new String[1];
            PostApi.auctionChart("r1", "还有人在吗", new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    sent[0] = data;
                }
            });
            waitFor(() -> sent[0] != null);
            signIn(AccountTestSupport.BUYER_PHONE);
            List<PostReplyVO> chat = ((ChatRecyclerView) room.findViewById(R.id.chatRecyclerView)).getDataList();
            for (int i = 0; i < 60; i++) { // six seconds away
                step();
                Thread.sleep(20);
            }
            assertTrue(chat.isEmpty() || !"还有人在吗".equals(chat.get(chat.size() - 1).getContent()));
            controller.resume();
            poll(() -> !chat.isEmpty() && "还有人在吗".equals(chat.get(chat.size() - 1).getContent()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @After
    public void tearDown() {
        closeScreens();
    }
}
