/*
 * Tests how AutoParserHttpResponseListener handles the server's envelope, using an anonymous
 * listener that records parsed successes, failures and the number of onFinal calls. setUp saves
 * the app's UIHandler and UserService from ServiceLocator and registers fresh instances, so login
 * state changed here stays local to the test; tearDown puts the saved instances back. Each test
 * passes a raw body to onResponse, or a Volley error to onErrorResponse. Where the result is a
 * toast or dialog, the test idles the main looper before checking it.
 */
package com.renlavan.twbase.http.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.volley.ServerError;
import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UIHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's {"errorCode":..,"data":..} envelope as every Volley request handles it.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultHttpResponseHandlerTest {

    private UserService userService;
    private final List<Object> results = new ArrayList<Object>();
    private final List<ResponseMessageBean> failures = new ArrayList<ResponseMessageBean>();
    /**
     * Counts onFinal calls; where a test checks it, each request must end with exactly one.
     */
    private int finals;

    private final AutoParserHttpResponseListener<UserInfo> handler = new AutoParserHttpResponseListener<UserInfo>() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            results.add(userInfo);
        }

        @Override
        public void onFailed(ResponseMessageBean msgBean) {
            failures.add(msgBean);
            // super.onFailed keeps the default handling, which the server-error test checks
            // through its toast.
            super.onFailed(msgBean);
        }

        @Override
        public void onFinal() {
            finals++;
        }
    };

    private UIHandler appUiHandler;
    private UserService appUserService;

    @Before
    public void setUp() {
        appUiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        appUserService = ServiceLocator.GetInstance().getInstance(UserService.class);
        ServiceLocator.GetInstance().register(new UIHandler());
        userService = new UserService();
        ServiceLocator.GetInstance().register(userService);
    }

    @After
    public void tearDown() {
        // Finishes the activities a test opened, such as the one that hosts the expiry dialog.
        AppManager.getInstance().exit();
        // the app's services stay for the later tests of this JVM (its other services hold them)
        ServiceLocator.GetInstance().register(appUiHandler);
        ServiceLocator.GetInstance().register(appUserService);
    }

    @Test
    public void successParsesDataIntoTheDeclaredType() {
        // errorCode 200 marks success, and the "data" object is parsed into UserInfo as the
        // listener declares.
        handler.onResponse("{\"errorCode\":200,\"data\":{\"id\":\"u1\",\"nick\":\"alice\"}}");

        assertEquals(1, results.size());
        UserInfo user = (UserInfo) results.get(0);
        assertEquals("u1", user.getId());
        assertEquals("alice", user.getNick());
        assertEquals(1, finals);
    }

    @Test
    public void unauthorizedLogsOutAndAsksToLogInAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        UserInfo user = new UserInfo();
        user.setId("u1");
        userService.setCurrentUser(user);
        // A session id is stored first so that clearing it can be seen after the 401.
        CookieUtils.saveSessionId("s1");

        handler.onResponse("{\"errorCode\":401,\"moreInfo\":\"not logged in\"}");
        // The dialog is shown through the main looper, so the looper is idled before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertNull(CookieUtils.getSessionId());
        assertNull(userService.getCurrentUser());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户已过期", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // A negative errorCode is a failure, and its moreInfo text is shown as the toast.
        handler.onResponse("{\"errorCode\":-1,\"moreInfo\":\"余额不足\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertEquals(1, failures.size());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, finals);
    }

    @Test
    public void notJsonIsIgnored() {
        // A body that is not JSON produces neither a success nor a failure, yet onFinal still runs
        // once and the body is never toasted.
        handler.onResponse("<html>502 Bad Gateway</html>");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertTrue(failures.isEmpty());
        assertEquals(1, finals);
        assertFalse(ShadowToast.showedToast("<html>502 Bad Gateway</html>"));
    }

    @Test
    public void serverErrorStillEndsTheRequest() {
        // A Volley ServerError, with no body at all, still ends the request through onFinal.
        handler.onErrorResponse(new ServerError());

        assertEquals(1, finals);
    }
}
