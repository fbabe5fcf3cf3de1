/*
 * Signs in as the buyer and opens the coupon tabs screen directly. It then checks that the text
 * gathered from the screen holds each seeded coupon: its amount, the spend threshold, the shop
 * name, the platform-wide label and the used coupon's use line.
 */
package com.renlavan.couponmodule.activity;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

/** Coupons (job 7): the unused, used and expired tabs, each from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponTabActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void listsUnusedUsedAndExpiredCouponsInTheirTabs() {
        signIn(BUYER_PHONE);
        CouponTabActivity coupons = start(CouponTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponTabActivity.class));
        // Unused: ¥50 of 古玩斋 from 500 and ¥10 for the whole platform; used: ¥20 with its use
        // time; expired: ¥5.
        waitFor(() -> screenText(coupons).contains("¥5\n"));
        // The text is read once and passed as the assertion message, so a failure prints the whole
        // screen.
        String text = screenText(coupons);
        assertTrue(text, text.contains("¥50\n") && text.contains("满500元使用") && text.contains("古玩斋"));
        assertTrue(text, text.contains("¥10\n") && text.contains("寻宝平台通用"));
        assertTrue(text, text.contains("¥20\n") && text.contains("使用\n"));
    }
}
