package com.renlavan.twbase.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.app.RenlaVanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login session (LBSESSIONID and lbAuthToken from the server's headers) outlives a restart
 * and ends at logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceSessionTest {

    @Test
    public void sessionIsSavedRestoredAndClearedAtLogout() {
        CookieUtils.saveSessionId("sid-1");
        CookieUtils.savelbAuthToken("token-1");
        UserService.saveUserTokenAndSession();

        // a new process starts with no cookies and reads them back
        CookieUtils.clear();
        UserService userService = new UserService();
        userService.loadUserTokenAndSession();
        assertEquals("sid-1", CookieUtils.getSessionId());
        assertEquals("token-1", CookieUtils.getlbAuthToken());

        userService.removeUserInfo();
        assertNull(CookieUtils.getSessionId());
        new UserService().loadUserTokenAndSession();
        assertNull(CookieUtils.getSessionId());
        assertNull(CookieUtils.getlbAuthToken());
    }
}
