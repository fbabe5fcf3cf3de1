/*
 * Tests BaseActionHelper.notificationAction through Helper, a subclass that records what it is
 * given in place of acting on it: toStatistics keeps the decoded link and executeAction keeps the
 * parsed TWContent. With checkUserLogin always false, the tests look only at decoding and parsing.
 */
package com.renlavan.twbase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renlavan.twbase.bean.TWContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Action links ("xunbaozl://k=v&&k=v") as every tap on a feature, banner or message goes through
 * BaseActionHelper: decoded and parsed into TWContent (the login=1 hold is ActionLinksTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActionHelperTest {

    /**
     * Each field stays null until its hook is called, so a null shows that the link never reached
     * that step.
     */
    private static class Helper extends BaseActionHelper {
        TWContent executed;
        String recorded;

        @Override
        protected void toStatistics(String uri) {
            recorded = uri;
        }

        @Override
        protected void executeAction(Context context, String uri, TWContent twContent) {
            executed = twContent;
        }

        @Override
        protected boolean checkUserLogin(Context context) {
            return false;
        }
    }

    private final Helper helper = new Helper();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encodedLinkIsDecodedAndParsed() throws Exception {
        // The url value itself holds "?" and a single "&", while fields are split on "&&", so the
        // parsed url must keep "?id=7&from=app" whole.
        String link = "xunbaozl://version=2&&action=11&&actiontype=303&&url=https://h5.example/a.html?id=7&from=app&&title=拍卖";

        // The link is sent URL-encoded, and the recorded value must equal the original text, so
        // decoding happens before the hooks run.
        helper.notificationAction(context, URLEncoder.encode(link, "utf-8"));

        assertEquals(link, helper.recorded);
        assertEquals(11, helper.executed.getAction());
        assertEquals(303, helper.executed.getActiontype());
        assertEquals("https://h5.example/a.html?id=7&from=app", helper.executed.getUrl());
    }

    @Test
    public void otherLinksAreNotActions() {
        helper.notificationAction(context, "https://h5.example/a.html");
        // A link without the action scheme and a blank string both stop before either hook is
        // called.
        helper.notificationAction(context, "   ");

        assertNull(helper.executed);
        assertNull(helper.recorded);
        // An actiontype that is not a number parses as 0.
        assertEquals(0, TWContent.convertFromString("xunbaozl://actiontype=abc").getActiontype());
    }
}
