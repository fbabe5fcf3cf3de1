/*
 * Walks an admin through the robots manager, reached from the mine area of the main screen. The
 * groups and their accounts load, and the group's remark is edited in EditRemarkActivity. The new
 * remark appears once the manager is opened again. Picking an account asks for confirmation, then
 * makes that account the current user and starts the main screen again.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.renlavan.xunbaozl.module.BrowseTestSupport.clickText;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.start;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.texts;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The robots manager of an admin (action 26 in the mine menu): the groups and their accounts, the
 * group's remark edited, and switching to one of the accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RobotsTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void anAdminEditsTheRemarkAndSwitchesToARobotAccount() throws Exception {
        signIn("13800000003"); // 玉石轩 is an admin
        MainActivity main = main();
        main.findViewById(R.id.ll_mylocal).performClick();
        waitFor(main, "机器人管理");
        clickText(main, "机器人管理");
        RobotsManagerActivity robots = next(main, RobotsManagerActivity.class);
        String shown = waitFor(robots, "古玩斋");
        // The returned screen text puts line breaks between view texts, so these substrings fix
        // the numbering and the order of the accounts, u1 before u2.
        assertTrue(shown, shown.contains("拍场托管\n") && shown.contains("1.\n") && shown.contains("\nu1\n2.\n古玩斋\nu2"));

        robots.findViewById(R.id.btn_edit).performClick();
        EditRemarkActivity edit = next(robots, EditRemarkActivity.class);
        ((EditText) edit.findViewById(R.id.et_desc)).setText("周末专场用");
        // The remark is saved through the options menu's complete item, and settle gives the save
        // time to finish before the editor is expected to close.
        shadowOf(edit).clickMenuItem(R.id.action_complete);
        settle(edit, 800);
        assertTrue(edit.isFinishing());
        // A fresh manager is started so the remark comes from a new load, not from the screen left
        // behind.
        RobotsManagerActivity again = start(RobotsManagerActivity.class, null);
        assertTrue(texts(again), waitFor(again, "备注:周末专场用").contains("备注:周末专场用"));

        clickText(again, "古玩斋");
        settle(again, 300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("古玩斋"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The switch finishes asynchronously, so this settles in 200 ms slices, at most 20 times,
        // until the current user is u2.
        for (int i = 0; i < 20 && !"u2".equals(currentUserId()); i++) {
            settle(again, 200);
        }
        assertEquals("u2", currentUserId());
        // After the switch, the next intent started from the manager must target MainActivity.
        android.content.Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Returns null when nobody is signed in instead of dereferencing a missing user.
     */
    private static String currentUserId() {
        UserService users = ServiceLocator.GetInstance().getInstance(UserService.class);
        return users.getCurrentUser() == null ? null : users.getCurrentUser().getId();
    }
}
