/*
 * Drives the account screens of the third seeded user against the stub server. Each test signs in
 * through AccountTestSupport, opens AccountBindActivity through account(), and follows the screens
 * the app starts: started() takes the latest queued intent of a class and start() runs it. Polling
 * goes through waitFor and settle because the server answers on other threads. The password test
 * ends on 123456 and the phone test binds PHONE again, and tearDown destroys every screen so no
 * listener outlives its test.
 */
package com.renlavan.usermodule.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.settingmodule.activity.SettingActivity;
import com.renlavan.usermodule.R;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.confirm;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.tap;
import static com.renlavan.usermodule.AccountTestSupport.toastShown;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Account (job 3): third-party binding through the ShareSDK stand-in, changing and resetting the
 * password, binding a phone. Uses the third seed user and leaves it as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    /**
     * Both the password and the phone tests change this user on the server and put it back before
     * they return, so the other tests can sign in with it and 123456.
     */
    private static final String PHONE = "13800000003";

    @After
    public void tearDown() {
        // Destroying the screens here keeps their refresh callbacks, held in singletons shared by
        // the tests of one JVM, from firing in the next test.
        closeScreens();
    }

    /**
     * Opens a new account screen and returns only once phoneNum_text has text, so callers can read
     * it or tap its rows without racing the screen's load.
     */
    private static AccountBindActivity account() {
        AccountBindActivity account = start(AccountBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBindActivity.class));
        // An empty text means the user's data has not reached the screen yet.
        waitFor(() -> ((TextView) account.findViewById(R.id.phoneNum_text)).getText().length() > 0);
        return account;
    }

    /**
     * The QQ bind tap must end in the 授权出错 toast, and a fresh screen must still label the button
     * 绑定, so a refused authorization leaves no binding behind.
     */
    @Test
    public void thirdPartyBindingIsRefusedWithoutItsClient() {
        signIn(PHONE);
        AccountBindActivity account = account();
        TextView phone = (TextView) account.findViewById(R.id.phoneNum_text);
        assertEquals(PHONE, phone.getText().toString());
        // the bound number beside its label 手机号, under a toolbar as wide as the screen
        View label = ((ViewGroup) phone.getParent()).getChildAt(0);
        // The label is the first child of the number's parent, so the number must start at or
        // right of its right edge.
        assertTrue(phone.isShown() && phone.getLeft() >= label.getRight());
        assertEquals(account.getWindow().getDecorView().getWidth(), account.findViewById(R.id.tb_tool).getWidth());
        // Reset first so toastShown matches only a toast raised by this tap.
        ShadowToast.reset();
        account.findViewById(R.id.btnBindQQ).performClick();
        toastShown("授权出错");
        // A second screen reads the binding state anew rather than trusting the first screen's
        // view.
        AccountBindActivity again = account();
        assertEquals("绑定", ((Button) again.findViewById(R.id.btnBindQQ)).getText().toString());
    }

    @Test
    public void changesThePasswordThenResetsItWithAnSmsCode() {
        signIn(PHONE);
        account().findViewById(R.id.accout_resetcode).performClick();
        // started() drains the start queue and returns the last ResetPasswordActivity intent the
        // row asked for.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        ((EditText) reset.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_phone_confirm_password)).setText("654321");
        ShadowToast.reset();
        reset.findViewById(R.id.bt_ok).performClick();
        toastShown("密码修改成功");
        // Signing in with 654321 checks that the server took the new password.
        signIn(PHONE, "654321");

        // Forgotten password: from the sign-in screen, with the code the stand-in sends.
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        // bf_forget is tapped after the phone is typed, so the number is on the sign-in form when
        // the forget screen is asked for.
        login.findViewById(R.id.bf_forget).performClick();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, started(ForgetPasswordActivity.class));
        assertEquals(forget.getWindow().getDecorView().getWidth(), forget.findViewById(R.id.tb_tool).getWidth());
        ((EditText) forget.findViewById(R.id.et_code)).setText(StubServer.lastSmsCode(PHONE));
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("123456");
        // tap asserts the button is drawn on screen before clicking, unlike the plain performClick
        // calls here.
        tap(forget.findViewById(R.id.btn_login));
        // Lets the reset request answer, so the MainActivity it starts is in the queue when
        // started() reads it.
        settle();
        // The reset opens a new main screen over the sign-in screens; signing out and in again
        // closes those only.
        MainActivity main = start(MainActivity.class, started(MainActivity.class));
        start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("showLogOut", true)).findViewById(R.id.btn_logout).performClick();
        // confirm presses the positive button of the logout dialog the tap raised.
        confirm();
        // After logout the app starts StartActivity; its lv_password view holds the phone and
        // password form.
        View form = start(StartActivity.class, started(StartActivity.class)).findViewById(R.id.lv_password);
        ((EditText) form.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) form.findViewById(R.id.et_code)).setText("123456");
        // Signs in with the password the forget screen set, 123456.
        form.findViewById(R.id.btn_login).performClick();
        // The sign-in closes the sign-in screens: forget and login finish, while main, opened by
        // the reset, stays.
        waitFor(forget::isFinishing);
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        // Confirms 123456 works again and leaves the user signed in with it.
        signIn(PHONE, "123456");
    }

    @Test
    public void bindsAnotherPhoneWithItsCodeAndBindsTheFirstOneBack() {
        signIn(PHONE);
        // A second number is bound first, then PHONE is bound back, so the seed user ends with its
        // own number.
        bindPhone("13900000003");
        assertEquals("13900000003", ((TextView) account().findViewById(R.id.phoneNum_text)).getText().toString());
        bindPhone(PHONE);
        assertEquals(PHONE, ((TextView) account().findViewById(R.id.phoneNum_text)).getText().toString());
    }

    /**
     * Binds phone from a fresh account screen: asks for a code, waits for 验证码已发送 so the stub
     * server has issued it, then reads that code with StubServer.lastSmsCode and submits it with
     * the password 123456.
     */
    private static void bindPhone(String phone) {
        account().findViewById(R.id.accout_phoneNum).performClick();
        BindPhoneActivity bind = start(BindPhoneActivity.class, started(BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        ShadowToast.reset();
        bind.findViewById(R.id.tv_getcode).performClick();
        toastShown("验证码已发送");
        ((EditText) bind.findViewById(R.id.et_validcode)).setText(StubServer.lastSmsCode(phone));
        ((EditText) bind.findViewById(R.id.et_password)).setText("123456");
        ShadowToast.reset();
        bind.findViewById(R.id.bt_ok).performClick();
        toastShown("绑定成功");
        // Closing here means the next account() call starts from a screen that reloads the bound
        // number.
        closeScreens();
    }
}
