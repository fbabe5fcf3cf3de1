package com.renlavan.walletmodule.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.billmodule.activity.BillRecyclerActivity;
import com.renlavan.walletmodule.R;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.confirm;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (job 5): balance, pay password with an SMS code, Alipay binding and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void setsThePayPasswordBindsAlipayAndWithdraws() {
        signIn(BUYER_PHONE);
        WalletActivity wallet = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().toString().startsWith("¥"));
        double before = Double.parseDouble(money.getText().toString().substring(1));

        ShadowDialog.reset();
        wallet.findViewById(R.id.payPwdItemBar).performClick();
        if (ShadowDialog.getLatestDialog() != null) {
            confirm();
        }
        PayPwdActivity payPwd = start(PayPwdActivity.class, started(PayPwdActivity.class));
        payPwd.findViewById(R.id.bt_getcode).performClick();
        settle();
        ((EditText) payPwd.findViewById(R.id.et_code)).setText(StubServer.lastSmsCode(BUYER_PHONE));
        ((EditText) payPwd.findViewById(R.id.et_pwd)).setText("135790");
        ((EditText) payPwd.findViewById(R.id.et_repwd)).setText("135790");
        ShadowToast.reset();
        payPwd.findViewById(R.id.bt_ok).performClick();
        assertEquals("支付密码设置成功", toast());

        started(WalletActivity.class);
        wallet.findViewById(R.id.extractCashItemBar).performClick();
        Intent next = started(ExtractCashActivity.class);
        if (next == null) {
            confirm();
            BindAlipayActivity bind = start(BindAlipayActivity.class, started(BindAlipayActivity.class));
            ((EditText) bind.findViewById(R.id.et_account)).setText("wang@example.com");
            ((EditText) bind.findViewById(R.id.et_name)).setText("王小明");
            bind.findViewById(R.id.bt_ok).performClick();
            ShadowToast.reset();
            confirm();
            assertEquals("支付宝绑定成功", toast());
            wallet = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
            TextView reloaded = (TextView) wallet.findViewById(R.id.tv_money);
            waitFor(() -> reloaded.getText().toString().startsWith("¥"));
            wallet.findViewById(R.id.extractCashItemBar).performClick();
            next = started(ExtractCashActivity.class);
        }
        ExtractCashActivity extract = start(ExtractCashActivity.class, next);
        ((EditText) extract.findViewById(R.id.et_extract_cash)).setText("20");
        extract.findViewById(R.id.bt_ok).performClick();
        confirm();
        settle();
        PaySuccessActivity done = start(PaySuccessActivity.class, started(PaySuccessActivity.class));
        assertEquals("申请成功，正在审核中…", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());

        WalletActivity after = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        TextView moneyAfter = (TextView) after.findViewById(R.id.tv_money);
        waitFor(() -> moneyAfter.getText().toString().startsWith("¥"));
        assertEquals(before - 20, Double.parseDouble(moneyAfter.getText().toString().substring(1)), 0.001);
        shadowOf(after).clickMenuItem(R.id.action_bill);
        assertTrue(started(BillRecyclerActivity.class) != null);
    }

    @Test
    public void rechargeThroughAlipayStaysUnpaidAndShowsThePayFailedScreen() {
        signIn(BUYER_PHONE);
        RechargeActivity recharge = start(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("12.5");
        ShadowToast.reset();
        recharge.findViewById(R.id.bt_ok).performClick();
        assertEquals("只能输入整数哦", toast());

        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("100");
        recharge.findViewById(R.id.bt_ok).performClick();
        CashierActivity cashier = start(CashierActivity.class, started(CashierActivity.class));
        waitFor(() -> screenText(cashier).contains("支付宝支付"));
        cashier.findViewById(R.id.rl_alipay).performClick();
        cashier.findViewById(R.id.tvOk).performClick();
        settle();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayFailedActivity failed = start(PayFailedActivity.class, started(PayFailedActivity.class));
        assertEquals("充值失败", ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void asksToUnfreezeAPaidShopDeposit() {
        signIn("13800000003");
        ShopDepositActivity deposit = start(ShopDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDepositActivity.class));
        TextView title = (TextView) deposit.findViewById(R.id.tv_title);
        waitFor(() -> "已冻结".contentEquals(title.getText()));
        assertEquals("¥3000", ((TextView) deposit.findViewById(R.id.tv_money)).getText().toString());
        deposit.findViewById(R.id.btn).performClick();
        confirm();
        settle();
        ShopDepositActivity asked = start(ShopDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDepositActivity.class));
        TextView alert = (TextView) asked.findViewById(R.id.tv_alert);
        waitFor(alert::isShown);
        assertEquals("店铺保证金 3000 元的解冻申请正在审核中", alert.getText().toString());
    }
}
