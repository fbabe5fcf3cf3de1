package com.renlavan.xunbaozl.module.cartModule.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.billmodule.activity.BillDetailActivity;
import com.renlavan.billmodule.activity.BillRecyclerActivity;
import com.renlavan.couponmodule.activity.CouponSelectActivity;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.ordermodule.activity.OrderDetailActivity;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.task.TaskManager;
import com.renlavan.walletmodule.activity.WalletActivity;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.payModule.ui.MultiOrderItemView;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.ui.SlideContainerView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartNumberPickerView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartShopItemView;
import com.renlavan.xunbaozl.module.payModule.activity.AddAddressActivity;
import com.renlavan.xunbaozl.module.payModule.listactivity.AddressListActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.payModule.ui.PasswordInputView;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.walletmodule.activity.PaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.confirm;
import static com.renlavan.usermodule.AccountTestSupport.mine;
import static com.renlavan.usermodule.AccountTestSupport.next;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.seen;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.tap;
import static com.renlavan.usermodule.AccountTestSupport.tapText;
import static com.renlavan.usermodule.AccountTestSupport.type;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart and checkout (job 9): the cart, the order confirmation (with another coupon picked, job 7)
 * and the cashier's wallet payment; a part-paid order taken up again by the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // a phone on which the confirmation of two shops shows its platform coupon row
public class CartActivityTest {

    private static final String ADMIN_PHONE = "13800000003";

    @After
    public void tearDown() {
        closeScreens();
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first view of that type (with that text, for a text view) in the tree. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the coupon with this price on the coupon screen the confirmation opened for a result. */
    private static void pick(MultiCheckOrderPayActivity confirm, String price, String notOffered) {
        Intent pick = started(CouponSelectActivity.class);
        CouponSelectActivity coupons = start(CouponSelectActivity.class, pick);
        waitFor(() -> screenText(coupons).contains(price + "\n"));
        assertFalse(screenText(coupons).contains(notOffered + "\n"));
        tapText(coupons.getWindow().getDecorView(), price);
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        settle();
    }

    /** The view of that type around the text a user sees on the screen (a shop's or a goods' row). */
    private static View around(Activity screen, String text, Class<? extends View> type) {
        View row = seen(screen.getWindow().getDecorView(), text);
        while (!type.isInstance(row)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void checksOutFromTheCartAndPaysFromTheWallet() {
        // 玉石轩's goods p6 into the cart from their page, beside the seed's line of 古玩斋: one order per shop
        CartActivity cart = buyersCartWith("p6");
        assertNotNull(seen(cart.getWindow().getDecorView(), "¥880.00"));
        // The lines open selected; 全选 clears them all, and selects them all again.
        assertTrue(screenText(cart).contains("全选\n2380.00\n"));
        tapText(cart.getWindow().getDecorView(), "全选");
        assertTrue(screenText(cart).contains("全选\n0.00\n"));
        tapText(cart.getWindow().getDecorView(), "全选");
        assertTrue(screenText(cart).contains("全选\n2380.00\n"));
        tap(cart.findViewById(R.id.bt_calculate));
        settle();
        MultiCheckOrderPayActivity confirm = next(MultiCheckOrderPayActivity.class);
        // the default address, the shop's best coupon (满500减50), the platform's ¥10 in its own
        // row and the total after both
        waitFor(() -> screenText(confirm).contains("收货地址：北京市北京市朝阳区建国路1号"));
        View platform = seen(confirm.getWindow().getDecorView(), "平台优惠");
        assertEquals("-¥10", ((TextView) ((View) platform.getParent()).findViewById(R.id.tv_plus_price)).getText().toString());
        assertTrue(screenText(confirm).contains("-¥50") && screenText(confirm).contains("2320.00"));
        // Each row offers its own coupons: the shop's row not the platform's, and back.
        tap(around(confirm, "古玩斋", MultiOrderItemView.class).findViewById(R.id.ui_coupons));
        pick(confirm, "¥50", "¥10");
        tap((View) platform.getParent());
        pick(confirm, "¥10", "¥50");
        assertTrue(screenText(confirm).contains("2320.00"));
        type(around(confirm, "玉石轩", MultiOrderItemView.class).findViewById(R.id.et_words), "请包装仔细");
        tap(confirm.findViewById(R.id.bt_ok));
        settle();
        CashierActivity cashier = next(CashierActivity.class);
        waitFor(() -> screenText(cashier).contains("余额为¥"));
        double balance = Double.parseDouble(screenText(cashier).replaceAll("(?s).*余额为¥([0-9.]+).*", "$1"));
        tap(cashier.findViewById(R.id.rl_wallet));
        tap(cashier.findViewById(R.id.tvOk));
        settle();
        PasswordInputView password = (PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView);
        ShadowDialog.reset();
        type(password, "000000");
        // A wrong password is refused: the cashier offers to enter it again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        type(password, "135790");
        waitFor(() -> started(PaySuccessActivity.class) != null);

        // 我的 → 待发货: the order of 玉石轩, with the note and the platform coupon
        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "待发货");
        OrderActivity orders = next(OrderActivity.class);
        waitFor(() -> seen(orders.getWindow().getDecorView(), "【商品】青花缠枝纹盘") != null);
        tapText(orders.getWindow().getDecorView(), "【商品】青花缠枝纹盘");
        OrderDetailActivity order = next(OrderDetailActivity.class);
        waitFor(() -> screenText(order).contains("请包装仔细"));
        assertEquals("-¥10", ((TextView) order.findViewById(R.id.tv_official_discount_price)).getText().toString());
        // the wallet paid both orders: it fell by the sum the cashier asked, and each purchase's bill names its order
        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "钱包");
        WalletActivity wallet = next(WalletActivity.class);
        TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().toString().startsWith("¥"));
        assertEquals(balance - 2320, Double.parseDouble(money.getText().toString().substring(1)), 0.001);
        shadowOf(wallet).clickMenuItem(R.id.action_bill);
        BillRecyclerActivity bills = next(BillRecyclerActivity.class);
        waitFor(() -> screenText(bills).contains("-1490.00") && screenText(bills).contains("-830.00"));
        tapText(bills.getWindow().getDecorView(), "-1490.00");
        BillDetailActivity bill = next(BillDetailActivity.class);
        waitFor(() -> screenText(bill).contains("订单编号：O"));
        tapText(bill.getWindow().getDecorView(), screenText(bill).replaceAll("(?s).*\n(订单编号：O[^\n]*)\n.*", "$1"));
        OrderDetailActivity ordered = next(OrderDetailActivity.class);
        waitFor(() -> screenText(ordered).contains("青花缠枝纹盘"));
    }

    /**
     * 分批支付: the task poll of the start takes the buyer's part-paid order Oo6 up again in the
     * cashier, which pays the rest from the wallet as one more part of the order's bill.
     */
    @Test
    public void theTaskPollTakesAPartPaidOrderUpInTheCashier() {
        mine(BUYER_PHONE);
        TaskManager.init(); // the start's poll (AppAware runs it once per JVM, before a test signs in)
        Intent[] resumed = new Intent[1];
        waitFor(() -> (resumed[0] = started(CashierActivity.class)) != null);
        CashierActivity cashier = start(CashierActivity.class, resumed[0]);
        // the total, what is left, and the part paid so far
        waitFor(() -> screenText(cashier).contains("待支付金额：\n¥ 1000.00"));
        assertTrue(screenText(cashier).contains("¥ 1500.00") && screenText(cashier).contains("¥ 500.00\t"));
        tap(cashier.findViewById(R.id.rl_wallet));
        payAPart(cashier, "1000");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView), "135790");
        Intent[] paid = new Intent[1];
        waitFor(() -> (paid[0] = started(PaySuccessActivity.class)) != null);
        // 查看订单 opens 我的订单 on 待发货, where the order just paid now is
        PaySuccessActivity success = start(PaySuccessActivity.class, paid[0]);
        assertTrue(screenText(success).contains("支付成功"));
        tapText(success.getWindow().getDecorView(), "查看订单");
        OrderActivity orders = next(OrderActivity.class);
        assertTrue(seen(orders.getWindow().getDecorView(), "待发货").isSelected());

        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "钱包");
        shadowOf(next(WalletActivity.class)).clickMenuItem(R.id.action_bill);
        BillRecyclerActivity bills = next(BillRecyclerActivity.class);
        waitFor(() -> screenText(bills).contains("-1500.00"));
    }

    /** The buyer adds the goods to the cart from their pages and opens it from 我的: both shops' plates show. */
    private static CartActivity buyersCartWith(String... postIds) {
        signIn(BUYER_PHONE);
        for (String postId : postIds) {
            tap(PostsTestSupport.openPost(postId).findViewById(R.id.mb_add_cart));
        }
        settle();
        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "购物车");
        CartActivity cart = next(CartActivity.class);
        waitFor(() -> screenText(cart).contains("清中期粉彩盘") && screenText(cart).contains("青花缠枝纹盘"));
        return cart;
    }

    /** Taps 分批支付 in the cashier and enters the amount of this part. */
    private static void payAPart(CashierActivity cashier, String amount) {
        tapText(cashier.getWindow().getDecorView(), "分批支付");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_money), amount);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * 分批支付 of orders placed together: a two-shop cart over the part-payment point pays a part
     * from the wallet (after a part by Alipay, which stays unpaid), and 放弃付款 gives it back.
     * JUnit runs it after the checkout (whose cart line and coupons it would take) and the task poll
     * (which the cashier, still paying once given up, would hold back).
     */
    @Test
    public void paysInPartsForOrdersPlacedTogetherAndGivesThemUp() {
        CartActivity cart = buyersCartWith("p2", "p6");
        // three 清中期粉彩盘 and two 青花缠枝纹盘, ¥5640
        for (String[] line : new String[][]{{"清中期粉彩盘", "3"}, {"青花缠枝纹盘", "2"}}) {
            View row = around(cart, line[0], CartShopItemView.class);
            for (int i = 0; i < 3 && !line[1].contentEquals(((TextView) row.findViewById(R.id.tv_num)).getText()); i++) {
                tap(row.findViewById(R.id.ib_add));
            }
        }
        tap(cart.findViewById(R.id.bt_calculate));
        settle();
        MultiCheckOrderPayActivity confirm = next(MultiCheckOrderPayActivity.class);
        waitFor(() -> screenText(confirm).contains("收货地址："));
        tap(confirm.findViewById(R.id.bt_ok));
        settle();
        CashierActivity cashier = next(CashierActivity.class);
        waitFor(() -> screenText(cashier).contains("余额为¥"));
        double balance = Double.parseDouble(screenText(cashier).replaceAll("(?s).*余额为¥([0-9.]+).*", "$1"));
        TextView tip = (TextView) cashier.findViewById(R.id.tv_tip);
        payAPart(cashier, "100");
        waitFor(() -> "本次付款失败，请稍后重试".contentEquals(tip.getText()));
        // the wallet, which holds the amount of a part, is ticked for the next part
        ImageView wallet = (ImageView) cashier.findViewById(R.id.iv_wallet_check);
        waitFor(() -> shadowOf(wallet.getDrawable()).getCreatedFromResId() == R.drawable.ic_selected);
        payAPart(cashier, "100");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView), "135790");
        waitFor(() -> "本次付款成功，请继续支付剩余金额".contentEquals(tip.getText()));
        cashier.onBackPressed();
        confirm();
        waitFor(() -> started(OrderActivity.class) != null);

        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "钱包");
        TextView money = (TextView) next(WalletActivity.class).findViewById(R.id.tv_money);
        waitFor(() -> money.getText().toString().startsWith("¥"));
        assertEquals(balance, Double.parseDouble(money.getText().toString().substring(1)), 0.001);
    }

    @Test
    public void changesTheQuantityAndDeletesALine() {
        tapText(mine(ADMIN_PHONE).getWindow().getDecorView(), "购物车");
        CartActivity cart = next(CartActivity.class);
        waitFor(() -> screenText(cart).contains("清中期粉彩盘"));
        CartNumberPickerView count = find(cart.getWindow().getDecorView(), CartNumberPickerView.class);
        tap(count.findViewById(R.id.ib_add));
        waitFor(() -> "2".contentEquals(((TextView) count.findViewById(R.id.tv_num)).getText()));
        // Leaving the cart sends the change; a new cart screen reads the line back from the stand-in.
        closeScreens();
        tapText(mine(ADMIN_PHONE).getWindow().getDecorView(), "购物车");
        CartActivity again = next(CartActivity.class);
        waitFor(() -> screenText(again).contains("清中期粉彩盘"));
        CartNumberPickerView saved = find(again.getWindow().getDecorView(), CartNumberPickerView.class);
        assertTrue("2".contentEquals(((TextView) saved.findViewById(R.id.tv_num)).getText()));

        // the 删除 button the row slides out when swiped left
        SlideContainerView slide = find(again.getWindow().getDecorView(), SlideContainerView.class);
        slide.scrollTo(slide.getChildAt(0).getWidth() - slide.getWidth(), 0);
        settle();
        tapText(slide, "删除");
        waitFor(() -> screenText(again).contains("购物车(0)"));
        // The seed's line back, as the post page's 加入购物车 adds it.
        RetrofitHelper.getApi().addPostToCart("p2").toBlocking().first();
    }

    /** A quantity changed before another line is swiped away is still sent when the cart is left. */
    @Test
    public void keepsAChangedQuantityWhenAnotherLineIsDeleted() {
        CartActivity cart = buyersCartWith("p2", "p6");
        View row = around(cart, "清中期粉彩盘", CartShopItemView.class);
        TextView num = (TextView) row.findViewById(R.id.tv_num);
        String raised = String.valueOf(Integer.parseInt(num.getText().toString()) + 1);
        tap(row.findViewById(R.id.ib_add));
        assertEquals(raised, num.getText().toString());
        SlideContainerView slide = (SlideContainerView) around(cart, "青花缠枝纹盘", SlideContainerView.class);
        slide.scrollTo(slide.getChildAt(0).getWidth() - slide.getWidth(), 0);
        settle();
        tapText(slide, "删除");
        waitFor(() -> !screenText(cart).contains("青花缠枝纹盘"));
        settle();
        closeScreens();
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "购物车");
        CartActivity again = next(CartActivity.class);
        waitFor(() -> screenText(again).contains("清中期粉彩盘"));
        View saved = around(again, "清中期粉彩盘", CartShopItemView.class);
        TextView savedNum = (TextView) saved.findViewById(R.id.tv_num);
        assertEquals(raised, savedNum.getText().toString());
        // back to the seed's line of one
        for (int i = 0; i < 3 && !"1".contentEquals(savedNum.getText()); i++) {
            tap(saved.findViewById(R.id.ib_plus));
        }
        closeScreens();
    }

    /** The address list of 我的 → 编辑资料 → 收货地址, once it shows this address. */
    private static AddressListActivity addresses(String shows) {
        tapText(mine(BUYER_PHONE).getWindow().getDecorView(), "编辑资料");
        tapText(next(UserInfoActivity.class).getWindow().getDecorView(), "收货地址");
        AddressListActivity list = next(AddressListActivity.class);
        waitFor(() -> screenText(list).contains(shows));
        return list;
    }

    /** The row of the address list that shows this address. */
    private static View row(AddressListActivity list, String address) {
        View row = seen(list.getWindow().getDecorView(), "收货地址：" + address);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void addsEditsSetsTheDefaultAndDeletesAnAddress() {
        AddressListActivity addresses = addresses("建国路1号");
        tap(addresses.findViewById(R.id.bt_add_address));
        AddAddressActivity add = next(AddAddressActivity.class);
        type(add.findViewById(R.id.et_username), "李玉");
        type(add.findViewById(R.id.et_phone), "13800000003");
        type(add.findViewById(R.id.et_area), "浙江省-杭州市-西湖区");
        type(add.findViewById(R.id.et_address_info), "文三路8号");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitFor(add::isFinishing);

        closeScreens();
        AddressListActivity list = addresses("文三路8号");
        tap(row(list, "浙江省杭州市西湖区文三路8号").findViewById(R.id.ll_edit));
        AddAddressActivity edit = next(AddAddressActivity.class);
        type(edit.findViewById(R.id.et_address_info), "文三路9号");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);

        // the new address made the default, then the seed's one again; the new one deleted
        closeScreens();
        AddressListActivity edited = addresses("文三路9号");
        tap(row(edited, "浙江省杭州市西湖区文三路9号").findViewById(R.id.ll_check));
        settle();
        closeScreens();
        AddressListActivity byDefault = addresses("文三路9号");
        assertNotNull(seen(row(byDefault, "浙江省杭州市西湖区文三路9号"), "默认地址"));
        tap(row(byDefault, "北京市北京市朝阳区建国路1号").findViewById(R.id.ll_check));
        tap(row(byDefault, "浙江省杭州市西湖区文三路9号").findViewById(R.id.ll_delete));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> !screenText(byDefault).contains("文三路9号"));
        closeScreens();
        assertNotNull(seen(row(addresses("建国路1号"), "北京市北京市朝阳区建国路1号"), "默认地址"));
    }
}
