package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.ChatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static com.renlavan.xunbaozl.module.PostsTestSupport.screenText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sale room r1 of the stand-in (two goods, seller u3 runs it with auction rights; the buyer
 * has paid its deposit): the room polls its state, takes chat and bids, and its admin starts,
 * ends and moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleRoomActivityTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private SaleRoomActivity enter() {
        SaleRoomActivity.toThisActivity(host, "r1");
        return start(SaleRoomActivity.class, started(SaleRoomActivity.class));
    }

    /** Lets the room poll (a second a round) until its screen shows the text. */
    private static void waitForText(SaleRoomActivity room, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screenText(room).contains(text);
        });
    }

    /** The room's bottom button once the state it polls shows text. */
    private static void waitForButton(SaleRoomActivity room, String text) {
        TextView type = room.findViewById(R.id.saleRoomButton).findViewById(R.id.tv_type);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return text.equals(type.getText().toString());
        });
    }

    @Test
    public void adminRunsTheRoomWhileABuyerChatsAndBids() {
        signIn(PostsTestSupport.THIRD_PHONE);
        SaleRoomActivity admin = enter();
        assertTrue(screenText(admin).contains("1.精品翡翠手镯"));
        waitForButton(admin, "开拍");
        admin.findViewById(R.id.saleRoomButton).performClick();
        waitForButton(admin, "结拍");

        signIn(AccountTestSupport.BUYER_PHONE);
        SaleRoomActivity buyer = enter();
        waitForButton(buyer, "出价");
        ((EditText) buyer.findViewById(R.id.et_comment)).setText("开拍了，先出个价");
        buyer.findViewById(R.id.bt_send).performClick();
        ChatRecyclerView chat = buyer.findViewById(R.id.chatRecyclerView);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !chat.getDataList().isEmpty() && "开拍了，先出个价".equals(chat.getDataList().get(chat.getDataList().size() - 1).getContent());
        });
        buyer.findViewById(R.id.saleRoomButton).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        price.findViewById(R.id.tv_make).performClick();
        assertTrue(toast().equals("出价成功"));
        waitForText(buyer, "2000");

        signIn(PostsTestSupport.THIRD_PHONE);
        SaleRoomActivity next = enter();
        waitForButton(next, "结拍");
        next.findViewById(R.id.saleRoomButton).performClick();
        waitForButton(next, "下一件");
        next.findViewById(R.id.saleRoomButton).performClick();
        waitForButton(next, "开拍");
        assertTrue(screenText(next).contains("2.明代铜香炉"));
    }
}
