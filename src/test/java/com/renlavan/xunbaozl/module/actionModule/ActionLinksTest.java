/*
 * Hands action links to ActionUtils.notificationAction on a running MainActivity and checks the
 * result through Robolectric's record of started activities: the target screen's class and its
 * extras, or, for tab links, the main screen's last tab id after the app settles. Each check reads
 * one started intent, so each link is followed by exactly one read of it.
 */
package com.renlavan.xunbaozl.module.actionModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.walletmodule.activity.WalletActivity;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Action links (push payloads, banners, scanned codes) handed to the main screen go through
 * ActionUtils and the app's XunbaoActionHelper / ActionFactory to the screen of their type.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionLinksTest {

    /**
     * The link type goes at the end; further parameters are joined on with "&&", as in the links
     * below.
     */
    private static final String LINK = "xunbaozl://version=2&&action=11&&actiontype=";

    @Test
    public void linksOpenTheScreenOfTheirTypeAndLoginLinksAskASignedOutUserToSignIn() {
        // The signed-in user survives between tests in the same JVM, so this test first makes sure
        // nobody is signed in.
        UserUtils.clearLogInStatus();
        MainActivity main = AccountTestSupport.start(MainActivity.class, null);

        // a native page that needs a login (19 wallet): signed out, the sign-in screen opens instead
        ActionUtils.notificationAction(main, LINK + "19&&login=1");
        assertEquals(StartActivity.class.getName(), next(main).getComponent().getClassName());
        // The same link sent again once signed in now reaches the wallet, which shows that the
        // login flag alone caused the redirect.
        AccountTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        ActionUtils.notificationAction(main, LINK + "19&&login=1");
        assertEquals(WalletActivity.class.getName(), next(main).getComponent().getClassName());

        // a detail page (200 post) by its id
        ActionUtils.notificationAction(main, LINK + "200&&actionid=p1");
        Intent post = next(main);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post id from actionid arrives in the "babyId" extra.
        assertEquals("p1", post.getStringExtra("babyId"));

        // a web page (303 remote) with its url
        ActionUtils.notificationAction(main, LINK + "303&&url=nativeApp/v2/questionAndAnswer.html&&title=常见问题");
        Intent web = next(main);
        assertEquals(CustomWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(CustomWebType.REMOTE, web.getSerializableExtra("CUSTOMWEBTYPE"));
        assertEquals("nativeApp/v2/questionAndAnswer.html", web.getStringExtra("url"));

        // a main tab (101 discovery) switches the main screen's tab
        ActionUtils.notificationAction(main, LINK + "101");
        // A tab switch starts no screen. Settling runs the main looper so the switch takes effect
        // before getLastId is read.
        AccountTestSupport.settle();
        assertEquals(1, main.getLastId());
    }

    @Test
    public void tab105ShowsTheFourthTabAndUnknownTypesOpenNothing() {
        MainActivity main = AccountTestSupport.start(MainActivity.class, null);
        ActionUtils.notificationAction(main, LINK + "105");
        AccountTestSupport.settle();
        // Type 105 lands on tab index 3, just as 101 landed on index 1 above.
        assertEquals(3, main.getLastId());

        ActionUtils.notificationAction(main, LINK + "999&&actionid=p1");
        // Nothing was started for type 999, so next returns null.
        assertEquals(null, next(main));
    }

    @Test
    public void aPayLinkOpensTheCashierForItsAmountInFen() {
        MainActivity main = AccountTestSupport.start(MainActivity.class, null);
        AccountTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        // a web page's pay link (300 to cashier.html) for ¥19.99
        ActionUtils.notificationAction(main, LINK + "300&&url=https://m.shop.example/cashier.html?fundType=4&money=19.99");
        Intent cashier = next(main);
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        // The url's money=19.99 reaches the cashier as the int 1999, in fen.
        assertEquals(1999, cashier.getIntExtra("money", 0));
    }

    /**
     * Returns the earliest started intent not yet read and removes it, or null if none is left.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }
}
