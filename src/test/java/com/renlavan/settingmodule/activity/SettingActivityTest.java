/*
 * Robolectric tests of the settings screens, run as the buyer, who is signed in before each test.
 * Each test opens a screen with start(), acts through clicks and menu items, and checks toasts,
 * intents captured with started(), dialogs and the clipboard. An intent that a screen fires is
 * only recorded, so the test starts the target activity itself from that intent. Toasts are reset
 * just before each action so toast() can only return the message that action produced.
 */
package com.renlavan.settingmodule.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.settingmodule.R;
import com.renlavan.twbase.ui.CheckSwitchButton;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.activity.AccountBindActivity;
import com.renlavan.xunbaozl.module.rongCloudModule.activity.ConversationActivity;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.confirm;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (job 4): cache, push switches kept on the stand-in, feedback, and the way to job 3. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        // Closes every screen opened here so the next test does not find it.
        closeScreens();
    }

    @Before
    public void setUp() {
        // Every test here runs as the buyer; the logout test at the end also needs a session to
        // end.
        signIn(BUYER_PHONE);
    }

    @Test
    public void clearsTheCacheAndKeepsPushSwitchesOnTheServer() {
        // Each test that opens settings passes the showLogOut extra, and the last test relies on
        // btn_logout being there.
        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("showLogOut", true));
        settings.findViewById(R.id.ll_clean_cache).performClick();
        // Reset between the click and confirm, so the toast checked is the one from clearing the
        // cache.
        ShadowToast.reset();
        confirm();
        assertEquals("缓存已清空", toast());
        // After clearing, the size label must read exactly "0 MB".
        assertEquals("0 MB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        settings.findViewById(R.id.ll_push).performClick();
        // The push screen's intent is captured once and used to build two separate screens, which
        // shows that the switch state is read back from the server and not kept in the first
        // screen.
        Intent push = started(PullSettingActivity.class);
        CheckSwitchButton like = (CheckSwitchButton) start(PullSettingActivity.class, push).findViewById(R.id.ll_pull_like);
        // Waits until the loaded value turns the switch on, so the change below starts from the
        // server's state.
        waitFor(like::isChecked);
        like.setChecked(false);
        // Gives the change time to reach the server before a new screen reads it.
        settle();
        // A new screen reads the switches back from the stand-in.
        CheckSwitchButton again = (CheckSwitchButton) start(PullSettingActivity.class, push).findViewById(R.id.ll_pull_like);
        settle();
        assertFalse(again.isChecked());
        // Turned back on so the server holds the same value that the first read expected, for
        // later runs.
        again.setChecked(true);
        settle();
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        SuggestFeedBackActivity feedback = start(SuggestFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestFeedBackActivity.class));
        // Reset so the toast checked comes from saving with an empty text.
        ShadowToast.reset();
        shadowOf(feedback).clickMenuItem(R.id.action_save);
        // With no feedback text, saving is refused with a message asking for the missing
        // information.
        assertEquals("请完善信息", toast());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        ShadowToast.reset();
        // Once text is present, the same menu item sends the feedback and shows a completion
        // toast.
        shadowOf(feedback).clickMenuItem(R.id.action_save);
        assertEquals("发送完成", toast());
    }

    @Test
    public void wechatSupportWithoutWechatCopiesTheIdAndAsksToInstallIt() {
        // a phone without WeChat: starting an activity that no installed app has fails, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) is set before the screen opens, so the activity start made by
        // wechat_to fails as it would with the app absent.
        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("showLogOut", true));
        settings.findViewById(R.id.ll_contact_customer).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // Picks the WeChat option in the contact dialog, which shows the wechat_to action used
        // next.
        contact.findViewById(R.id.ll_wechat_service).performClick();
        ShadowToast.reset();
        contact.findViewById(R.id.wechat_to).performClick();
        assertEquals("请安装客户端", toast());
        ClipboardManager clip = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The support id is still copied to the clipboard even though the app could not be opened.
        assertEquals("xunbaozl", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void showsAboutAndSupportThenLogsOut() {
        SettingActivity settings = start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("showLogOut", true));
        settings.findViewById(R.id.ll_about_us).performClick();
        // The about screen is built from the intent settings fired; its version title must end
        // with the word for version.
        AboutUsActivity about = start(AboutUsActivity.class, started(AboutUsActivity.class));
        assertTrue(((TextView) about.findViewById(R.id.tvTitleVersion)).getText().toString().endsWith("版本"));

        settings.findViewById(R.id.ll_contact_customer).performClick();
        // The contact dialog lists the phone option among its choices.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_phone_service).isShown());
        // 在线客服 opens the chat with the service account, titled by its nick from the stand-in
        RongCloudUtils.ConntectToRongServer(signIn(BUYER_PHONE));
        // Waits for the chat connection flag, which the conversation opened next depends on.
        waitFor(() -> RongCloudUtils.connetcFlag);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_customer_service).performClick();
        // setClass points the captured intent at ConversationActivity so start() can build that
        // screen from it.
        ConversationActivity chat = start(ConversationActivity.class, shadowOf(settings).getNextStartedActivity()
                .setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class));
        waitFor(() -> "寻玉小编".equals(String.valueOf(chat.getSupportActionBar().getTitle())));

        settings.findViewById(R.id.ll_account_bind).performClick();
        // Account binding is only checked for its intent being fired, not opened.
        assertTrue(started(AccountBindActivity.class) != null);

        settings.findViewById(R.id.btn_logout).performClick();
        confirm();
        // Logging out is asynchronous: the test waits until no user is logged in, then expects the
        // start screen's intent.
        waitFor(() -> !UserUtils.isUserLogin());
        assertTrue(started(StartActivity.class) != null);
    }
}
