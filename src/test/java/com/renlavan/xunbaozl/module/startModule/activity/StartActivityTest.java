package com.renlavan.xunbaozl.module.startModule.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in screen against the server stand-in: the checks LoginView / CodeLoginView and LoginHelper
 * make before and after asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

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
        form.findViewById(R.id.tv_code_help).performClick();
        assertEquals("请先输入手机号码", latestToast());
        assertEquals("请输入验证码", loginWith(form, "13800000001", ""));
        assertEquals("验证码错误", loginWith(form, "13800000001", "000000"));
    }

    /** Types into the form, taps 登录, waits for the answer and returns the toast it shows. */
    private static String loginWith(View form, String phone, String password) throws Exception {
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_code)).setText(password);
        form.findViewById(R.id.btn_login).performClick();
        return latestToast();
    }

    private static String latestToast() throws Exception {
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
