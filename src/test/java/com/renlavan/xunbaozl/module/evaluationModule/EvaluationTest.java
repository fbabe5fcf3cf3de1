/*
 * Drives the evaluation flow under Robolectric. A buyer first releases one evaluation for a whole
 * received order, then evaluates a single goods with text, and finally a seller replies to that
 * text on the shop's list. A second test checks that an empty reply is refused. Screens are opened
 * through IntentManager from a bare host activity and then picked up with start(...). ShadowToast
 * is reset right before each release or send, so the asserted toast can only come from that
 * action. The steps of the first test depend on their order, because the seller's list can only
 * show the text once the single evaluation has been released.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.BrowseTestSupport;
import com.renlavan.xunbaozl.module.PostsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.mine;
import static com.renlavan.usermodule.AccountTestSupport.next;
import static com.renlavan.usermodule.AccountTestSupport.seen;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.tapText;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 评价 of the received order Oo5 (goods p2 and p5 of the shop u2): all of the order at once from
 * its row, one goods with a text, and the shop's list where the merchant replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone-sized screen: the shop's list shows all three comments
public class EvaluationTest {

    @Test
    public void buyerEvaluatesOneGoodsAndTheWholeOrderAndTheMerchantReplies() {
        // 我的 → 待评价: the received order offers 评价 until it is evaluated, all of its goods at once
        tapText(mine(AccountTestSupport.BUYER_PHONE).getWindow().getDecorView(), "待评价");
        // next picks up the order list that the 待评价 tap started. Its 评价 button is tapped only
        // after waitFor sees it on screen.
        OrderActivity orders = next(OrderActivity.class);
        waitFor(() -> seen(orders.getWindow().getDecorView(), "评价") != null);
        tapText(orders.getWindow().getDecorView(), "评价");
        MultiEvaluationActivity batch = next(MultiEvaluationActivity.class);
        // Both goods of the order must be on the batch screen before the release, so that one
        // release covers them together.
        waitFor(() -> screenText(batch).contains("清中期粉彩盘") && screenText(batch).contains("明代铜香炉"));
        ShadowToast.reset();
        shadowOf(batch).clickMenuItem(R.id.action_release);
        assertEquals("评价成功!", toast());
        // After the release the row shows 交易成功 and no 评价 button is left, so the order can no
        // longer be evaluated from this list.
        waitFor(() -> screenText(orders).contains("交易成功") && seen(orders.getWindow().getDecorView(), "评价") == null);

        // The bare activity serves only as the context for IntentManager. start(...) then builds
        // the screen from the intent that started(...) returns.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.toEvaluationActivity(host, "p2", "o5");
        EvaluationActivity single = start(EvaluationActivity.class, started(EvaluationActivity.class));
        ShadowToast.reset();
        // The first release is made with the comment field empty and must be refused with a
        // prompt. The second, after the text is set, succeeds and finishes the screen.
        shadowOf(single).clickMenuItem(R.id.action_release);
        assertEquals("请填写评价内容", toast());
        ((EditText) single.findViewById(R.id.et_comment)).setText("包装很好，东西到了");
        ShadowToast.reset();
        shadowOf(single).clickMenuItem(R.id.action_release);
        // assertEquals compares exactly: this message has no trailing '!', unlike the batch
        // screen's message.
        assertEquals("评价成功", toast());
        assertTrue(single.isFinishing());

        // The reply is made under the seller account, on the list for shop u2. There the buyer's
        // new text shows together with 好评.
        signIn(AccountTestSupport.SELLER_PHONE);
        IntentManager.toEvaluationListActivity(host, "u2");
        EvaluationListActivity list = start(EvaluationListActivity.class, started(EvaluationListActivity.class));
        waitFor(() -> screenText(list).contains("包装很好，东西到了") && screenText(list).contains("好评"));
        BrowseTestSupport.clickText(list, "回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText text = reply.findViewById(R.id.et_text);
        text.setText("谢谢惠顾");
        // The reply is sent by an Enter key press in the dialog's field. The list then shows it
        // with the prefix 掌柜回复：.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> screenText(list).contains("掌柜回复：谢谢惠顾"));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        // Signs in as the third seeded account and opens the list for shop u3, which already holds
        // a comment to reply to.
        signIn(PostsTestSupport.THIRD_PHONE);
        IntentManager.toEvaluationListActivity(Robolectric.buildActivity(Activity.class).setup().get(), "u3");
        EvaluationListActivity list = start(EvaluationListActivity.class, started(EvaluationListActivity.class));
        waitFor(() -> screenText(list).contains("盘子很漂亮"));
        BrowseTestSupport.clickText(list, "回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((EditText) reply.findViewById(R.id.et_text)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入回复内容哦", toast());
        assertTrue(reply.isShowing());
    }

    @After
    public void tearDown() {
        // Closes the screens a test opened, so the next test starts from its own.
        closeScreens();
    }
}
