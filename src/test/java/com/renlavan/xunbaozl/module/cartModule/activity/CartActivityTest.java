package com.renlavan.xunbaozl.module.cartModule.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.couponmodule.activity.CouponSelectActivity;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.ui.SlideContainerView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartNumberPickerView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartShopItemView;
import com.renlavan.xunbaozl.module.payModule.activity.AddAddressActivity;
import com.renlavan.xunbaozl.module.payModule.listactivity.AddressListActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.payModule.ui.PasswordInputView;
import com.renlavan.walletmodule.activity.PaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toastShown;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart and checkout (job 9): the cart, the order confirmation (with another coupon picked, job 7)
 * and the cashier's wallet payment.
 */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void checksOutFromTheCartAndPaysFromTheWallet() {
        signIn(BUYER_PHONE);
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        waitFor(() -> screenText(cart).contains("清中期粉彩盘"));
        find(cart.getWindow().getDecorView(), CartShopItemView.class).findViewById(R.id.iv_check).performClick();
        settle();
        assertTrue(screenText(cart).contains("880.00"));
        cart.findViewById(R.id.bt_calculate).performClick();
        settle();
        MultiCheckOrderPayActivity confirm = start(MultiCheckOrderPayActivity.class, started(MultiCheckOrderPayActivity.class));
        // the default address, the shop's best coupon (满500减50) and the total after it
        waitFor(() -> screenText(confirm).contains("收货地址：北京市北京市朝阳区建国路1号"));
        assertTrue(screenText(confirm).contains("-¥50"));
        assertTrue(screenText(confirm).contains("830.00"));
        // Another coupon is picked: the platform's ¥10 one.
        confirm.findViewById(R.id.ui_coupons).performClick();
        Intent pick = started(CouponSelectActivity.class);
        CouponSelectActivity coupons = start(CouponSelectActivity.class, pick);
        waitFor(() -> screenText(coupons).contains("¥10\n"));
        View row = find(coupons.getWindow().getDecorView(), TextView.class, "¥10");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        settle();
        assertTrue(screenText(confirm).contains("-¥10"));
        assertTrue(screenText(confirm).contains("870.00"));
        ((EditText) confirm.findViewById(R.id.et_words)).setText("请包装仔细");
        confirm.findViewById(R.id.bt_ok).performClick();
        settle();
        CashierActivity cashier = start(CashierActivity.class, started(CashierActivity.class));
        waitFor(() -> screenText(cashier).contains("钱包余额支付"));
        cashier.findViewById(R.id.rl_wallet).performClick();
        cashier.findViewById(R.id.tvOk).performClick();
        settle();
        PasswordInputView password = (PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView);
        ShadowDialog.reset();
        password.setText("000000");
        // A wrong password is refused: the cashier offers to enter it again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        password.setText("135790");
        waitFor(() -> started(PaySuccessActivity.class) != null);
    }

    @Test
    public void changesTheQuantityAndDeletesALine() {
        signIn(ADMIN_PHONE);
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        waitFor(() -> screenText(cart).contains("清中期粉彩盘"));
        CartNumberPickerView count = find(cart.getWindow().getDecorView(), CartNumberPickerView.class);
        count.findViewById(R.id.ib_add).performClick();
        waitFor(() -> "2".contentEquals(((TextView) count.findViewById(R.id.tv_num)).getText()));
        // Leaving the cart sends the change; a new cart screen reads the line back from the stand-in.
        closeScreens();
        CartActivity again = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        waitFor(() -> screenText(again).contains("清中期粉彩盘"));
        CartNumberPickerView saved = find(again.getWindow().getDecorView(), CartNumberPickerView.class);
        assertTrue("2".contentEquals(((TextView) saved.findViewById(R.id.tv_num)).getText()));

        // the 删除 button the row slides out
        find(find(again.getWindow().getDecorView(), SlideContainerView.class), TextView.class, "删除").performClick();
        waitFor(() -> screenText(again).contains("购物车(0)"));
        // The seed's line back, as the post page's 加入购物车 adds it.
        RetrofitHelper.getApi().addPostToCart("p2").toBlocking().first();
    }

    @Test
    public void addsAndEditsAnAddress() {
        signIn(ADMIN_PHONE);
        AddressListActivity addresses = start(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        addresses.findViewById(R.id.bt_add_address).performClick();
        AddAddressActivity add = start(AddAddressActivity.class, started(AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.et_username)).setText("李玉");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.et_area)).setText("浙江省-杭州市-西湖区");
        ((EditText) add.findViewById(R.id.et_address_info)).setText("文三路8号");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitFor(add::isFinishing);

        AddressListActivity list = start(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        waitFor(() -> screenText(list).contains("收货地址：浙江省杭州市西湖区文三路8号"));
        list.findViewById(R.id.ll_edit).performClick();
        AddAddressActivity edit = start(AddAddressActivity.class, started(AddAddressActivity.class));
        ((EditText) edit.findViewById(R.id.et_address_info)).setText("文三路9号");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);
        AddressListActivity edited = start(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        waitFor(() -> screenText(edited).contains("收货地址：浙江省杭州市西湖区文三路9号"));
        edited.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !screenText(edited).contains("文三路9号"));
    }
}
