/*
 * Walks orders in the shared store through their state changes from the detail screen, reading the
 * state label as progress. Screens are opened by order number and identity (0 buyer, 1 seller, 2
 * admin), and open waits until the state text is filled. Confirmations go through sure, which taps
 * the right-hand button of the newest dialog. Toasts are reset just before the action whose
 * message is checked, so an earlier toast cannot satisfy toastShown. The tests change the orders
 * for good, so each relies on its orders starting from their seeded states.
 */
package com.renlavan.ordermodule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlavan.ordermodule.OrderPostItemView;
import com.renlavan.ordermodule.R;
import com.renlavan.walletmodule.activity.PaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.SELLER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.mine;
import static com.renlavan.usermodule.AccountTestSupport.next;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.seen;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.tap;
import static com.renlavan.usermodule.AccountTestSupport.tapText;
import static com.renlavan.usermodule.AccountTestSupport.toastShown;
import static com.renlavan.usermodule.AccountTestSupport.type;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders (job 8): each order's state moves only through the actions its state offers. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    private static final int BUYER = 0;
    private static final int SELLER = 1;
    private static final int ADMIN = 2;

    private static Intent detail(String orderNum, int identity) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNum", orderNum).putExtra("identity", identity);
    }

    private static OrderDetailActivity open(String orderNum, int identity) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, detail(orderNum, identity));
        TextView state = (TextView) detail.findViewById(R.id.tv_state);
        // The state label stays empty until the order has loaded, so a non-empty label means the
        // page is ready for taps.
        waitFor(() -> state.getText().length() > 0);
        return detail;
    }

    private static String state(OrderDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_state)).getText().toString();
    }

    /** Presses the right-hand button (tv_sure) of the latest bottom or confirm dialog. */
    private static void sure() {
        // The newest dialog is fetched first. settle then lets it finish showing before its button
        // is looked up and tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle();
        tap(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void buyerCancelsAnUnpaidOrderThenDeletesIt() {
        signIn(BUYER_PHONE);
        OrderDetailActivity unpaid = open("Oo1", BUYER);
        // The page's first progress dialog (the dotted one) closes once the order has loaded.
        for (int i = 0; i < 30 && unpaid.getProgressDialog().isShowing(); i++) {
            // Steps the main looper 100 ms at a time, up to 30 times (about three seconds in all),
            // before asserting that the dialog has closed.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(unpaid.getProgressDialog().isShowing());
        // Before cancelling, the unpaid order must offer payment.
        assertTrue(unpaid.findViewById(R.id.tv_pay).isShown());
        tap(unpaid.findViewById(R.id.tv_cancel));
        ShadowToast.reset();
        sure();
        toastShown("订单取消成功");
        closeScreens();

        // Reopened rather than read in place, so the state comes from a new load. A cancelled
        // order offers delete.
        OrderDetailActivity closed = open("Oo1", BUYER);
        assertTrue(closed.findViewById(R.id.tv_delete).isShown());
        tap(closed.findViewById(R.id.tv_delete));
        sure();
        // The screen closes once the stand-in has deleted the order; its own reload, refused as
        // the order is gone, takes its progress dialog away.
        waitFor(closed::isFinishing);
        waitFor(() -> !closed.getProgressDialog().isShowing());
        closeScreens();
        ShadowToast.reset();
        // Started with start, not open: the order is gone, so the state label never fills and open
        // would keep waiting. The refusal shows only as a toast.
        start(OrderDetailActivity.class, detail("Oo1", BUYER));
        toastShown("订单不存在");
    }

    @Test
    public void sellerShipsAPaidOrderWithATrackingNumber() {
        signIn(SELLER_PHONE);
        OrderDetailActivity paid = open("Oo2", SELLER);
        // The state text before shipping, compared after the reload to show that the state moved.
        String before = state(paid);
        tap(paid.findViewById(R.id.tv_send));
        SendGoodsActivity send = next(SendGoodsActivity.class);
        // The company field opens a dialog, which sure confirms with its current choice.
        tap(send.findViewById(R.id.tv_company));
        sure();
        type(send.findViewById(R.id.et_num), "SF998877");
        ShadowToast.reset();
        tap(send.findViewById(R.id.bt_commit));
        toastShown("发货成功");

        // A fresh screen reads the shipped order's state and tracking number back from the store.
        OrderDetailActivity shipped = open("Oo2", SELLER);
        assertTrue(!before.equals(state(shipped)));
        assertEquals("SF998877", ((TextView) shipped.findViewById(R.id.tv_logistics_num)).getText().toString());
    }

    @Test
    public void buyerConfirmsReceiptOfAShippedOrderThenAsksARefund() {
        // 我的 → 待收货: the shipped order Oo3
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "待收货");
        OrderActivity orders = next(OrderActivity.class);
        // seen returns null until an order row is visible, so the wait ends once the tab has
        // loaded a row.
        waitFor(() -> seen(orders.getWindow().getDecorView(), OrderPostItemView.class) != null);
        tap(seen(orders.getWindow().getDecorView(), OrderPostItemView.class));
        OrderDetailActivity shipped = next(OrderDetailActivity.class);
        // The confirm button shows only after the order has loaded.
        waitFor(() -> shipped.findViewById(R.id.tv_confirm).isShown());
        tap(shipped.findViewById(R.id.tv_confirm));
        ShadowToast.reset();
        sure();
        toastShown("确认收货成功");
        // received: 申请退款 offered, and the refund asked is stored (the page reloads it)
        View refund = shipped.findViewById(R.id.tv_user_refund);
        waitFor(refund::isShown);
        // Once the order is received, confirm is gone and refund is offered in its place.
        assertTrue(!shipped.findViewById(R.id.tv_confirm).isShown());
        tap(refund);
        ShadowToast.reset();
        sure();
        toastShown("请联系商家退货。");
        // The label turns to 退款中 only after the page reloads the stored refund request.
        waitFor(() -> "退款中".equals(state(shipped)));
        assertTrue(!refund.isShown());
        // The confirm button is tied to state and not shown for every order: opened as buyer, Oo4
        // lacks it.
        assertTrue(!open("Oo4", BUYER).findViewById(R.id.tv_confirm).isShown());
        closeScreens();

        // the admin (玉石轩) agrees: the success screen shows the ¥880 refunded
        signIn("13800000003");
        // Identity 2 opens the admin view, where tv_refund approves the refund the buyer asked
        // for.
        OrderDetailActivity asked = open("Oo3", ADMIN);
        tap(asked.findViewById(R.id.tv_refund));
        // The approval request is done once the progress dialog closes; the success screen is then
        // the next one started.
        waitFor(() -> !asked.getProgressDialog().isShowing());
        PaySuccessActivity refunded = next(PaySuccessActivity.class);
        // The trailing newline makes ¥880 match as the whole amount, not as the start of a larger
        // one.
        assertTrue(screenText(refunded).contains("金额：¥880\n"));
    }
}
