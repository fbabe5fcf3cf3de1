/*
 * Exercises StartActivity, the sign-in screen, against the stub server; it holds two forms,
 * lv_password and lv_code, which share the child ids et_phone, et_code, btn_login and
 * tv_code_help. loginWith fills in a form, taps login and returns the toast shown, and latestToast
 * polls the main looper with real sleeps until a toast appears, since server answers arrive off
 * the main thread. The registration test goes through RegisterActivity using the SMS code read
 * back from StubServer, then signs out and signs in again with the password and with a code,
 * expecting the same user id each time. setUp gives each test a fresh StartActivity, which
 * tearDown destroys.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.usermodule.activity.ForgetPasswordActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.RegisterActivity;
import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in screen against the server stand-in: the checks LoginView / CodeLoginView and LoginHelper
 * make before and after asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The screen built in setUp; the extra StartActivity screens that tests build are closed by
     * those tests.
     */
    private ActivityController<StartActivity> screen;
    private StartActivity activity;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(StartActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void passwordLoginChecksPhoneAndPasswordThenShowsTheServersRefusal() throws Exception {
        // The first three inputs fail the form's own checks: an empty phone, a 7-digit phone, and
        // a 4-character password against the 6-character minimum. The last two reach the server,
        // which knows 13800000001 but not 13911112222.
        View form = activity.findViewById(R.id.lv_password);
        assertEquals("请输入手机号码", loginWith(form, "", "123456"));
        assertEquals("请输入正确的手机号码", loginWith(form, "1380000", "123456"));
        assertEquals("密码长度不能少于6位", loginWith(form, "13800000001", "1234"));
        assertEquals("密码错误", loginWith(form, "13800000001", "654321"));
        assertEquals("该手机号尚未注册", loginWith(form, "13911112222", "654321"));
    }

    @Test
    public void codeLoginChecksThePhoneBeforeSendingAndTheCodeBeforeSigningIn() throws Exception {
        View form = activity.findViewById(R.id.lv_code);
        // With no phone entered, the send-code link only shows a warning.
        form.findViewById(R.id.tv_code_help).performClick();
        assertEquals("请先输入手机号码", latestToast());
        // An empty code is refused before any request is made; 000000 reaches the server and is
        // rejected as wrong.
        assertEquals("请输入验证码", loginWith(form, "13800000001", ""));
        assertEquals("验证码错误", loginWith(form, "13800000001", "000000"));
    }

    @Test
    public void aNewUserRegistersSignsOutAndSignsInWithPasswordAndWithAnSmsCode() throws Exception {
        String phone = "13955550001";
        // 注册 (menu) -> RegisterActivity: code by SMS, then code and password
        shadowOf(activity).clickMenuItem(R.id.action_register);
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ((EditText) register.get().findViewById(com.renlavan.usermodule.R.id.et_phone)).setText(phone);
        // Asks the server to send an SMS code; StubServer.lastSmsCode reads back the code it
        // issued for that phone.
        register.get().findViewById(com.renlavan.usermodule.R.id.tv_getcode).performClick();
        assertEquals("验证码已发送", latestToast());
        ((EditText) register.get().findViewById(com.renlavan.usermodule.R.id.et_validcode)).setText(StubServer.lastSmsCode(phone));
        ((EditText) register.get().findViewById(com.renlavan.usermodule.R.id.et_password)).setText("abc12345");
        register.get().findViewById(com.renlavan.usermodule.R.id.bt_ok).performClick();
        // Registration signs the new user in; this waits for that and keeps the id for the checks
        // that follow.
        String userId = signedInUserId();
        assertTrue("the sign-in screens close", activity.isFinishing() && register.get().isFinishing());
        register.pause().stop().destroy();
        // the new user's page (the mine tab's head opens it) shows the user
        ActivityController<OtherUserActivity> page = Robolectric.buildActivity(OtherUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class).putExtra("userId", userId)).setup();
        // waitFor polls until the page title shows the name the server gave the new account.
        AccountTestSupport.waitFor(() -> "藏友0001".contentEquals(
                ((TextView) page.get().findViewById(com.renlavan.usermodule.R.id.tv_mylocal_title)).getText()));
        page.pause().stop().destroy();

        // logOut clears the current user and starts StartActivity from the application context,
        // which is why the intent is read from the application's shadow.
        UserUtils.logOut(RuntimeEnvironment.getApplication());
        assertNull(currentUser());
        assertEquals(StartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Signing in with the password set at registration must return the same user id.
        signInAgain(R.id.lv_password, phone, "abc12345");
        assertEquals(userId, signedInUserId());
        UserUtils.logOut(RuntimeEnvironment.getApplication());

        // A fresh screen's code form: with a phone entered, tv_code_help sends a one-time code,
        // and the toast differs from the one shown during registration.
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).setup();
        View form = again.get().findViewById(R.id.lv_code);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        form.findViewById(R.id.tv_code_help).performClick();
        assertEquals("动态密码已发送", latestToast());
        loginWith(form, phone, StubServer.lastSmsCode(phone));
        assertEquals(userId, signedInUserId());
        again.pause().stop().destroy();
        // tearDown does not clear sign-in, so this test signs out itself.
        UserUtils.clearLogInStatus();
    }

    @Test
    public void forgotPasswordOpensTheResetScreenForAValidPhone() {
        // On the password form the same tv_code_help id is the forgot-password link; with a valid
        // phone it opens ForgetPasswordActivity.
        View form = activity.findViewById(R.id.lv_password);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        form.findViewById(R.id.tv_code_help).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void signInAgain(int formId, String phone, String password) throws Exception {
        // The local screen hides the field of the same name; this extra screen is destroyed here,
        // while the field's screen is destroyed in tearDown.
        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
        loginWith(screen.get().findViewById(formId), phone, password);
        screen.pause().stop().destroy();
    }

    private static UserInfo currentUser() {
        return ServiceLocator.GetInstance().getInstance(UserService.class).getCurrentUser();
    }

    /** Waits for the sign-in to come back and returns the signed-in user's id. */
    private static String signedInUserId() throws Exception {
        // Waits up to 100 steps of 50 ms, about 5 s, for a current user; the extra idle afterwards
        // runs callbacks queued with the sign-in before the id is read.
        for (int i = 0; i < 100 && currentUser() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("signed in", currentUser());
        return currentUser().getId();
    }

    /** Types into the form, taps 登录, waits for the answer and returns the toast it shows. */
    private static String loginWith(View form, String phone, String password) throws Exception {
        // Clearing earlier toasts makes latestToast wait for the one this tap produces instead of
        // returning an older one.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_code)).setText(password);
        form.findViewById(R.id.btn_login).performClick();
        return latestToast();
    }

    private static String latestToast() throws Exception {
        // Stops as soon as any toast exists, after at most 100 steps of 50 ms.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
