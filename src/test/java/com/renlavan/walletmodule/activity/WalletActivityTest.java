/*
 * Drives the wallet screens through the app's own UI and checks what the user would see. Three of
 * the four tests reach the wallet through the wallet(phone) helper, which signs in, taps 钱包 on the
 * 我的 tab and waits for the balance. Each step then taps, types and confirms dialogs, and reads the
 * result from a toast, from the screen that a tap started, or from a freshly started wallet.
 * Account 13800000003 is used where a shop deposit or the fund manager's bill list is needed, and
 * BUYER_PHONE elsewhere.
 */
package com.renlavan.walletmodule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.billmodule.activity.BillDetailActivity;
import com.renlavan.billmodule.activity.BillRecyclerActivity;
import com.renlavan.walletmodule.R;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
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
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (job 5): balance, pay password with an SMS code, Alipay binding and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Runs after every test, even a failed one, so screens opened by one test are not left open
     * for the next.
     */
    @After
    public void tearDown() {
        closeScreens();
    }

    /** The wallet of the 我的 tab's 钱包 shortcut, once it shows the balance. */
    private static WalletActivity wallet(String phone) {
        MainActivity main = mine(phone);
        tapText(main.getWindow().getDecorView(), "钱包");
        WalletActivity wallet = next(WalletActivity.class);
        TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        // The balance arrives after the screen is shown, so the helper returns only once the ¥
        // prefix appears and callers can parse it at once.
        waitFor(() -> money.getText().toString().startsWith("¥"));
        return wallet;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the bill's detail shows its audit buttons
    public void setsThePayPasswordBindsAlipayAndWithdraws() {
        WalletActivity wallet = wallet(BUYER_PHONE);
        TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        // Drops the ¥ that wallet() waited for, so a text such as ¥150.00 parses to 150.0; this
        // value is checked after the withdrawal.
        double before = Double.parseDouble(money.getText().toString().substring(1));
        // A buyer without a shop has no 店铺保证金 bar; the toolbar and the bars span the screen.
        assertFalse(wallet.findViewById(R.id.shopDepositItemBar).isShown());
        // The content area's width is the full screen width for this check; the toolbar and each
        // bar must match it exactly.
        int width = wallet.findViewById(android.R.id.content).getWidth();
        for (int id : new int[]{R.id.tb_tool, R.id.extractCashItemBar, R.id.payPwdItemBar}) {
            assertEquals(width, wallet.findViewById(id).getWidth());
        }

        // Clears the dialog record so getLatestDialog only sees a dialog raised by this tap; the
        // dialog is confirmed only when one appears.
        ShadowDialog.reset();
        tap(wallet.findViewById(R.id.payPwdItemBar));
        if (ShadowDialog.getLatestDialog() != null) {
            confirm();
        }
        PayPwdActivity payPwd = start(PayPwdActivity.class, started(PayPwdActivity.class));
        // Requests an SMS code; after settle(), StubServer.lastSmsCode supplies the code issued
        // for this phone, so no real message is needed.
        tap(payPwd.findViewById(R.id.bt_getcode));
        settle();
        type(payPwd.findViewById(R.id.et_code), StubServer.lastSmsCode(BUYER_PHONE));
        type(payPwd.findViewById(R.id.et_pwd), "135790");
        type(payPwd.findViewById(R.id.et_repwd), "135790");
        // Reset just before bt_ok so toast() returns the toast from saving, not one left over from
        // the code request.
        ShadowToast.reset();
        tap(payPwd.findViewById(R.id.bt_ok));
        assertEquals("支付密码设置成功", toast());

        // The result is ignored; only the ExtractCashActivity start read after the tap is checked.
        started(WalletActivity.class);
        tap(wallet.findViewById(R.id.extractCashItemBar));
        Intent next = started(ExtractCashActivity.class);
        // A null start means the tap did not open the withdrawal screen. The branch then confirms
        // the dialog shown, binds an Alipay account and taps again on a fresh wallet, so the test
        // passes whether or not the account was already bound.
        if (next == null) {
            confirm();
            BindAlipayActivity bind = start(BindAlipayActivity.class, started(BindAlipayActivity.class));
            type(bind.findViewById(R.id.et_account), "wang@example.com");
            type(bind.findViewById(R.id.et_name), "王小明");
            tap(bind.findViewById(R.id.bt_ok));
            // Reset after bt_ok and before the confirmation, so the toast checked is the one that
            // follows confirming.
            ShadowToast.reset();
            confirm();
            assertEquals("支付宝绑定成功", toast());
            // A new wallet instance reloads the account, so the second tap sees the new binding.
            wallet = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
            TextView reloaded = (TextView) wallet.findViewById(R.id.tv_money);
            waitFor(() -> reloaded.getText().toString().startsWith("¥"));
            tap(wallet.findViewById(R.id.extractCashItemBar));
            next = started(ExtractCashActivity.class);
        }
        ExtractCashActivity extract = start(ExtractCashActivity.class, next);
        type(extract.findViewById(R.id.et_extract_cash), "20");
        tap(extract.findViewById(R.id.bt_ok));
        // Confirms the withdrawal dialog; settle() runs before the PaySuccessActivity start is
        // looked up, so the reply has been handled first.
        confirm();
        settle();
        PaySuccessActivity done = start(PaySuccessActivity.class, started(PaySuccessActivity.class));
        assertEquals("申请成功，正在审核中…", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());

        WalletActivity after = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        TextView moneyAfter = (TextView) after.findViewById(R.id.tv_money);
        waitFor(() -> moneyAfter.getText().toString().startsWith("¥"));
        // The 20 is deducted while the request still waits for audit: a balance of 150.00 must now
        // read 130.00, within 0.001 to allow for double rounding.
        assertEquals(before - 20, Double.parseDouble(moneyAfter.getText().toString().substring(1)), 0.001);
        shadowOf(after).clickMenuItem(R.id.action_bill);
        BillRecyclerActivity bills = next(BillRecyclerActivity.class);
        waitFor(() -> screenText(bills).contains("待审核"));

        // the admin's fund manager list offers its audit; 通过 makes it 交易成功
        closeScreens();
        shadowOf(wallet("13800000003")).clickMenuItem(R.id.action_bill);
        BillRecyclerActivity all = next(BillRecyclerActivity.class);
        shadowOf(all).clickMenuItem(R.id.action_manager);
        waitFor(() -> screenText(all).contains("待审核"));
        tapText(all.getWindow().getDecorView(), "待审核");
        BillDetailActivity audit = next(BillDetailActivity.class);
        View pass = audit.findViewById(R.id.bt_right);
        // The audit button appears only after the detail has loaded, so the test waits for it
        // before tapping.
        waitFor(() -> seen(pass));
        tap(pass);
        confirm();
        waitFor(() -> screenText(audit).contains("交易状态：交易成功"));
    }

    @Test
    public void refusesToWithdrawZero() {
        // Started directly with a money extra of 100, so only the screen's own amount check runs.
        ExtractCashActivity extract = start(ExtractCashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExtractCashActivity.class).putExtra("money", "100"));
        type(extract.findViewById(R.id.et_extract_cash), "0");
        ShadowToast.reset();
        tap(extract.findViewById(R.id.bt_ok));
        assertEquals("提现金额必须大于0", toast());
    }

    @Test
    public void rechargeThroughAlipayStaysUnpaidAndShowsThePayFailedScreen() {
        tapText(wallet(BUYER_PHONE).getWindow().getDecorView(), "充值");
        RechargeActivity recharge = next(RechargeActivity.class);
        type(recharge.findViewById(R.id.et_recharge), "12.5");
        ShadowToast.reset();
        tap(recharge.findViewById(R.id.bt_ok));
        // 12.5 is refused because it is not a whole number; the same screen then accepts 100.
        assertEquals("只能输入整数哦", toast());

        type(recharge.findViewById(R.id.et_recharge), "100");
        tap(recharge.findViewById(R.id.bt_ok));
        CashierActivity cashier = next(CashierActivity.class);
        waitFor(() -> screenText(cashier).contains("支付宝支付"));
        // Chooses Alipay, and tvOk then confirms the payment.
        tap(cashier.findViewById(R.id.rl_alipay));
        tap(cashier.findViewById(R.id.tvOk));
        settle();
        // The failed screen is started only after asynchronous work, so the test waits for any
        // queued start before reading started().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayFailedActivity failed = start(PayFailedActivity.class, started(PayFailedActivity.class));
        assertEquals("充值失败", ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void asksToUnfreezeAPaidShopDeposit() {
        // 13800000003 has a paid shop deposit, so its wallet shows the 店铺保证金 bar that BUYER_PHONE
        // lacks.
        tap(wallet("13800000003").findViewById(R.id.shopDepositItemBar));
        ShopDepositActivity deposit = next(ShopDepositActivity.class);
        TextView title = (TextView) deposit.findViewById(R.id.tv_title);
        // The title changes to 已冻结 once the deposit has loaded.
        waitFor(() -> "已冻结".contentEquals(title.getText()));
        assertEquals("¥3000", ((TextView) deposit.findViewById(R.id.tv_money)).getText().toString());
        tap(deposit.findViewById(R.id.btn));
        confirm();
        settle();
        // A new screen rereads the deposit after the unfreeze request, and its alert then names
        // the 3000 yuan amount.
        ShopDepositActivity asked = start(ShopDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDepositActivity.class));
        TextView alert = (TextView) asked.findViewById(R.id.tv_alert);
        waitFor(alert::isShown);
        assertEquals("店铺保证金 3000 元的解冻申请正在审核中", alert.getText().toString());
    }
}
