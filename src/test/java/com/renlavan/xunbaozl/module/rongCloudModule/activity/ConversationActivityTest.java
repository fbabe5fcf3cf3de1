/*
 * Tests private chat built on the RongCloud IM kit, where each test signs in and connects before
 * chatting. One test goes from a shop's profile to the conversation screen and sends one of the
 * user's own posts as a rich link. Another checks that toChat refuses before the connection exists
 * and refuses the user's own id. The last keeps a link in a chat tappable after a second
 * conversation on the same target has been opened over it and destroyed. The recursive find helper
 * locates views by type and text, and tearDown closes the screens between tests.
 */
package com.renlavan.xunbaozl.module.rongCloudModule.activity;

import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.dynamicmodule.MineActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @After
    public void tearDown() {
        AccountTestSupport.closeScreens();
    }

    @Test
    public void chatWithAShopSendsMyPost() {
        // signed in, the app connects to RongCloud with the user's chat token (as LoginHelper does)
        UserUtils.clearLogInStatus();
        UserInfo me = AccountTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        RongCloudUtils.ConntectToRongServer(me);
        // Connecting is asynchronous, so the test waits until RongCloudUtils sets its connect
        // flag.
        waitFor(() -> RongCloudUtils.connetcFlag);

        // the shop's page offers chat; it opens the conversation with the shop
        OtherUserActivity shopPage = start(OtherUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class).putExtra("userId", "u2"));
        View chat = shopPage.findViewById(R.id.iv_chat);
        // The chat icon only shows once the profile has loaded, so clicking earlier would do
        // nothing useful.
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        chat.performClick();
        // The click starts an intent carrying a conversation URI. Its targetId names the shop, and
        // the intent is pointed at ConversationActivity explicitly so it can be started here.
        Intent link = shadowOf(shopPage).getNextStartedActivity();
        assertEquals("u2", link.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = start(ConversationActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class));
        waitFor(() -> "古玩斋".equals(String.valueOf(conversation.getSupportActionBar().getTitle())));
        Toolbar toolbar = (Toolbar) conversation.findViewById(R.id.tb_tool);
        assertNotNull("a shop gets the store menu", toolbar.getMenu().findItem(R.id.action_store));

        // my posts: pick one and it is sent as a link to the post
        View page = conversation.findViewById(android.R.id.content);
        // The extension entry is matched by its label text, since find compares exact text.
        find(page, TextView.class, "我发布的").performClick();
        Intent mine = shadowOf(conversation).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        MineActivity picker = start(MineActivity.class, mine);
        ListView posts = (ListView) find(picker.findViewById(android.R.id.content), ListView.class, null);
        // Header rows come first in the adapter, so the first real post sits at index
        // getHeaderViewsCount(); the wait holds until at least one such row exists.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount());
        int first = posts.getHeaderViewsCount();
        // performItemClick needs the row view, its position and its id, all taken from the adapter
        // for that first post.
        posts.performItemClick(posts.getAdapter().getView(first, null, posts), first, posts.getAdapter().getItemId(first));
        settle();
        // The sent message is read back as the latest one in the private conversation with u2,
        // then checked for its title and for the post action URL of p1.
        RichContentMessage post = (RichContentMessage) RongIMClient.getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, "u2", 1).get(0).getContent();
        assertEquals("家传青花小碗", post.getTitle());
        assertEquals(ActionBuildUtils.getToPostAction("p1"), post.getUrl());
        // Picking a post closes the picker.
        assertTrue(picker.isFinishing());
        assertNotNull(find(page, TextView.class, "我: [链接] 家传青花小碗"));
    }

    @Test
    public void chatIsRefusedBeforeTheConnectionAndWithOneself() {
        UserUtils.clearLogInStatus();
        UserInfo me = AccountTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowToast.reset();
        // Before any connection, toChat returns false and shows a toast instead of opening a chat.
        assertFalse(RongCloudUtils.toChat(host, "u2", "古玩斋", "avatar/u2.png"));
        assertEquals("连接融云失败", AccountTestSupport.toast());

        RongCloudUtils.ConntectToRongServer(me);
        waitFor(() -> RongCloudUtils.connetcFlag);
        ShadowToast.reset();
        // Once connected, chatting with the signed-in user's own id u1 is refused the same way.
        // Neither refused call started an activity.
        assertFalse(RongCloudUtils.toChat(host, "u1", "藏友小王", "avatar/u1.png"));
        assertEquals("不能和自己聊天哦", AccountTestSupport.toast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aLinkInTheChatStillOpensAfterASecondChatOverItWasClosed() {
        UserUtils.clearLogInStatus();
        UserInfo me = AccountTestSupport.signIn(AccountTestSupport.BUYER_PHONE);
        RongCloudUtils.ConntectToRongServer(me);
        waitFor(() -> RongCloudUtils.connetcFlag);
        // The link is sent before any conversation opens, so it ends up as the last row in the
        // message list below.
        RichContentMessage post = RichContentMessage.obtain("家传青花小碗", "", "");
        post.setUrl(ActionBuildUtils.getToPostAction("p1"));
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "u2", post, null, null, null);

        // the chat with u2, then a second chat opened over it and closed again
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.renlavan.xunbaozl/conversation/private?targetId=u2"))
                .setClass(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        // The order matters: the first chat is stopped, and a second chat on the same target is
        // set up over it and paused. The first chat is then brought back to the front, and only
        // after that is the second destroyed, while the first is active.
        ActivityController<ConversationActivity> first = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        first.pause().stop();
        ActivityController<ConversationActivity> second = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        settle();

        // tapping the link in the first chat opens it
        AccountTestSupport.started(Activity.class);
        ListView messages = (ListView) find(first.get().findViewById(android.R.id.content), ListView.class, null);
        // The last adapter row is the link message sent above.
        int last = messages.getAdapter().getCount() - 1;
        messages.performItemClick(messages.getAdapter().getView(last, null, messages), last, last);
        // The tap must start some activity from the application.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        first.pause().stop().destroy();
    }

    /** The first view of the type (with the text, when given) under view. */
    static View find(View view, Class<?> type, String text) {
        // The view matches on type alone, or on type and exact text when text is given; with text
        // set, the cast assumes the type is a TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // The search is depth-first over children in order, so the first match in layout order
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view under this one matched.
        return null;
    }
}
