/*
 * Signs in as the seller, opens the points screen and waits for the score line before reading
 * anything. It checks the grade text and that the task list has three rows, then signs in for the
 * day when that is still possible. Either way the streak line must start with 连续签到1.
 */
package com.renlavan.xunbaozl.module.integralModule.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.SELLER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points (job 10): level and points from the stand-in, the tasks, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class EarnIntegralActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void showsLevelPointsAndTasksAndSignsIn() {
        signIn(SELLER_PHONE);
        EarnIntegralActivity points = start(EarnIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EarnIntegralActivity.class));
        TextView score = (TextView) points.findViewById(R.id.tv_score);
        TextView sign = (TextView) points.findViewById(R.id.tv_sign);
        waitFor(() -> score.getText().toString().startsWith("我的积分"));
        assertEquals("我的等级:  掌柜", ((TextView) points.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(3, ((ListView) points.findViewById(R.id.lv_earn)).getAdapter().getCount());
        // Parses the number after the 我的积分: prefix, e.g. "我的积分: 120" gives 120, so the sign-in
        // reward can be checked as a difference.
        int before = Integer.parseInt(score.getText().toString().replace("我的积分:", "").trim());

        // Only an account not yet showing 已签到 can be tapped. The score must then rise by exactly 5
        // from the parsed value, once the button text has changed.
        if (!"已签到".contentEquals(sign.getText())) {
            points.findViewById(R.id.sign_button).performClick();
            waitFor(() -> "已签到".contentEquals(sign.getText()));
            assertEquals(before + 5, Integer.parseInt(score.getText().toString().replace("我的积分:", "").trim()));
        }
        assertTrue(((TextView) points.findViewById(R.id.tv_continueTime)).getText().toString().startsWith("连续签到1"));
    }
}
