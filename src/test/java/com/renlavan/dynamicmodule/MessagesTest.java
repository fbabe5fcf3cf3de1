/*
 * Drives the messages screen through the main screen's mine tab and checks what each seeded
 * account sees there. The tests share one server-side store, so the praise test signs back in as
 * the first user and undoes its praise and follow before ending. Actions go through UserApi with a
 * listener that ignores the results. settle gives the requests time to land before the next user
 * signs in.
 */
package com.renlavan.dynamicmodule;

import android.widget.TextView;

import com.renlavan.dynamicmodule.activity.DynamicActivity;
import com.renlavan.dynamicmodule.listactivity.DynamicListActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.renlavan.xunbaozl.module.BrowseTestSupport.clickText;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.texts;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages, from the mine tab's message icon: the login page while signed out; signed in, the
 * praise, new fans, friends' feed and new comments lists and the chat list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void signedOutTheMessagesAskToSignIn() throws Exception {
        // Clearing the stored login makes the messages screen show its prompt. waitFor returns the
        // screen's text once the prompt appears, and the check asks that the login button's text
        // directly follow it.
        UserUtils.clearLogInStatus();
        DynamicActivity messages = openMessages();
        assertTrue(texts(messages), waitFor(messages, "登录后可查看动态信息").contains("登录后可查看动态信息\n登录"));
    }

    /** Drawn with native graphics: the rows' texts are measured as they are. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPraiseAndAFollowReachTheOwnersLists() throws Exception {
        // 藏友小王 praises 古玩斋's plate and follows 玉石轩
        MainActivity main = main();
        signIn("13800000001");
        // The undo at the end of the test calls this again with 1 and false.
        UserApi.supportPost(main, "p2", 0, true, quiet());
        UserApi.focus(main, "u3", true, quiet(), null);
        // Lets both requests finish before signIn switches the account the next calls are sent as.
        settle(main, 800);

        signIn("13800000002");
        DynamicActivity messages = openMessages();
        String items = texts(messages);
        // The four list entries must appear in this order, each on its own line.
        assertTrue(items, items.contains("点赞\n新的粉丝\n好友动态\n新的评论"));
        click(messages, com.renlavan.dynamicmodule.R.id.itembar_support);
        DynamicListActivity praise = next(messages, DynamicListActivity.class);
        assertTrue(texts(praise), waitFor(praise, "赞了你的宝贝").contains("藏友小王"));
        // findViewById returns the first view with this id, so only the first row's time is
        // measured.
        assertEquals(1, ((TextView) praise.findViewById(R.id.tv_bottom_right)).getLineCount()); // its time on one line
        // The friend feed is opened from the messages screen again, while the praise list stays
        // open above it.
        click(messages, com.renlavan.dynamicmodule.R.id.itembar_friend);
        DynamicListActivity feed = next(messages, DynamicListActivity.class);
        assertTrue(texts(feed), waitFor(feed, "发布了宝贝").contains("古玩斋\n"));

        signIn("13800000003");
        messages = openMessages();
        click(messages, com.renlavan.dynamicmodule.R.id.itembar_newfans);
        DynamicListActivity fans = next(messages, DynamicListActivity.class);
        assertTrue(texts(fans), waitFor(fans, "关注了你").contains("藏友小王"));
        assertEquals(1, ((TextView) fans.findViewById(R.id.tv_bottom_middle)).getLineCount()); // 粉丝 N on one line
        // 藏友小王 takes both back: the store is as seeded for the other tests
        signIn("13800000001");
        UserApi.focus(fans, "u3", false, quiet(), null);
        UserApi.supportPost(fans, "p2", 1, false, quiet());
        settle(fans, 800);
    }

    @Test
    public void aCommentOnMyPostAndMyChatAreListed() throws Exception {
        // 古玩斋 commented on 藏友小王's bowl (seed); 藏友小王 writes to 古玩斋 once connected to chat
        UserInfo me = signIn("13800000001");
        RongCloudUtils.ConntectToRongServer(me);
        MainActivity main = main();
        // Polls up to 20 times at 100 ms each, about two seconds, for the chat connection. If it
        // never connects, the loop simply ends and the send below still runs.
        for (int i = 0; i < 20 && !RongCloudUtils.connetcFlag; i++) {
            settle(main, 100);
        }
        // Sends a private message to u2 and keeps it, so its id can be deleted at the end of the
        // test.
        Message hello = RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "u2",
                TextMessage.obtain("明天能发货吗？"), null, null, null);

        DynamicActivity messages = openMessages();
        click(messages, com.renlavan.dynamicmodule.R.id.itembar_newcomment);
        DynamicListActivity comments = next(messages, DynamicListActivity.class);
        assertTrue(texts(comments), waitFor(comments, "民国的，东西不错。").contains("古玩斋"));
        clickText(messages, "聊天");
        // the conversation is named by the user's nick, as the app's user info provider gives it
        waitFor(messages, "明天能发货吗？");
        // An extra second lets the chat list fill in the conversation's name after the message
        // text has appeared.
        settle(messages, 1000);
        assertTrue(texts(messages), texts(messages).contains("古玩斋\n明天能发货吗？"));
        // Removing the sent message leaves the chat list as seeded for the other tests.
        RongIMClient.getInstance().deleteMessages(new int[]{hello.getMessageId()});
    }

    private static DynamicActivity openMessages() throws Exception {
        MainActivity main = main();
        // Opens the mine tab first; the message icon is clicked only after the tab has had 800 ms
        // to show.
        main.findViewById(com.renlavan.xunbaozl.R.id.ll_mylocal).performClick();
        settle(main, 800);
        main.findViewById(com.renlavan.xunbaozl.R.id.messageIconView).performClick();
        return next(main, DynamicActivity.class);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * A listener that ignores every result, for requests whose outcome the test checks on screen
     * instead.
     */
    private static HttpListener quiet() {
        return new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
            }
        };
    }
}
