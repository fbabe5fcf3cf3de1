/*
 * Robolectric tests that drive search from the main screen's discovery tab through SearchActivity
 * to SearchResultActivity, against the backend reached through RetrofitHelper. Each test first
 * puts the ActiveAndroid HistorySearch table into the state it needs, either emptied or seeded
 * with one row, because that table outlives a single test. Screens are opened by clicks and then
 * picked up with next(). settle and waitFor give asynchronous loads time to finish before
 * assertions look for newline-separated runs of on-screen text. The first test also posts goods
 * through the API and deletes them at the end.
 */
package com.renlavan.searchmodule;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renlavan.searchmodule.activity.SearchActivity;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.HistorySearch;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search, from the discovery tab's search entry: hot words, an empty keyword refused, a keyword
 * kept in the history (ActiveAndroid) and searched as goods with the price sort, the history
 * cleared, and the post/tag/user tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /**
     * Runs after every test so no screen opened here is still around when the next test looks for
     * one.
     */
    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void aTypedKeywordIsKeptInTheHistoryAndSearchedAsGoodsSortedByPrice() throws Exception {
        // Empties the history so the row checked after the search can only come from the keyword
        // typed below.
        new Delete().from(HistorySearch.class).execute();
        // 古玩斋 has just put up a plate, sent as the release form sends it (its photos' Media as JSON)
        String seller = signIn("13800000002").getId();
        // A single image Media whose list is serialised to JSON for the "medias" field, the way
        // the release form sends photos.
        Media photo = new Media(Media.Type.IMAGE.getType());
        photo.setImgUrl("post/dish.jpg");
        HashMap<String, Object> form = new HashMap<>();
        form.put("title", "青花小盘");
        form.put("description", "民国青花小盘");
        form.put("type", 2);
        form.put("price", "300");
        form.put("inventoryCount", "1");
        form.put("isOnShelve", 1);
        form.put("contentType", 3);
        form.put("medias", new Gson().toJson(Collections.singletonList(photo)));
        // The blocking call returns the raw response body, kept because its "postId" is needed at
        // the end to delete the plate again.
        String saved = RetrofitHelper.getApi().requestHttpData(UrlConstant.RELEASE, form).toBlocking().first();
        MainActivity main = main();
        // The search entry ll_entry sits on the discovery tab, so the tab is opened first and
        // given 500 ms to show.
        main.findViewById(com.renlavan.xunbaozl.R.id.ll_discovery).performClick();
        settle(main, 500);
        main.findViewById(com.renlavan.xunbaozl.R.id.ll_entry).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        // waitFor returns the screen text once the second hot word appears; the assertion needs
        // the hot-word heading followed by both words in this order.
        assertTrue(texts(search), waitFor(search, "玉器").contains("热门搜索\n瓷器\n玉器"));

        EditText field = (EditText) search.findViewById(R.id.etSearch);
        field.setText("盘");
        // Sending IME_ACTION_DONE stands for the keyboard's done key, and the history row is
        // checked at once, before the result screen is even picked up.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNotNull(new Select().from(HistorySearch.class).where("name = ?", "盘").executeSingle());
        SearchResultActivity result = next(search, SearchResultActivity.class);
        settle(result, 1000);
        // newest first: the new small plate, then the blue-and-white plate (1500), put up after the
        // famille-rose one (880)
        assertBefore(texts(result), "青花小盘\n¥300", "青花缠枝纹盘\n¥1500");
        assertBefore(texts(result), "青花缠枝纹盘\n¥1500", "清中期粉彩盘\n¥880");

        // The filter menu item opens a popup, and the application's latest popup window is the one
        // it just showed.
        shadowOf(result).clickMenuItem(R.id.action_filter);
        PopupWindow prices = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing tv_up and confirming with tv_ok reloads the list so that the 880 plate now
        // comes before the 1500 plate, the reverse of the order asserted above.
        prices.getContentView().findViewById(R.id.tv_up).performClick();
        prices.getContentView().findViewById(R.id.tv_ok).performClick();
        settle(result, 1500);
        assertBefore(texts(result), "清中期粉彩盘", "青花缠枝纹盘");
        // the plate is taken back: the store stays as seeded for the other tests
        RetrofitHelper.getApi().deletePost(new JsonParser().parse(saved).getAsJsonObject().get("postId").getAsString(), seller)
                .toBlocking().first();
    }

    @Test
    public void anEmptyKeywordIsRefusedTheHistoryClearedAndTheUserBarOpensThePostTagUserTabs() throws Exception {
        // Rebuilds the history as exactly one known row, so the test never depends on what other
        // tests left behind.
        new Delete().from(HistorySearch.class).execute();
        new HistorySearch("铜炉", 0).save();
        SearchActivity search = start(SearchActivity.class, null);
        // The history heading must be followed directly by the seeded keyword.
        assertTrue(texts(search), waitFor(search, "铜炉").contains("历史搜索\n铜炉"));
        // no keyword typed and no hot word as the hint: refused
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The toast is shown asynchronously, so 200 ms pass before the latest toast is read.
        settle(search, 200);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // A null next-started activity proves the refused search opened no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        click(search, "清除历史记录");
        settle(search, 500);
        // A null from executeSingle on the unfiltered query means the history table has no rows
        // left.
        assertNull(new Select().from(HistorySearch.class).executeSingle());
        assertFalse(texts(search), texts(search).contains("铜炉"));

        ((EditText) search.findViewById(R.id.etSearch)).setText("瓷");
        // The typed text needs time to bring up the bar offering a user search before its text can
        // be clicked.
        settle(search, 500);
        click(search, "搜索用户");
        SearchResultActivity result = next(search, SearchResultActivity.class);
        String shown = waitFor(result, "藏友小王");
        // The result screen's tabs must read post, tag and user in this order.
        assertTrue(shown, shown.contains("帖子\n标签\n用户"));
        assertTrue(shown, shown.contains("古玩斋") && shown.contains("藏友小王"));
        click(result, "标签");
        settle(result, 1000);
        // The pager index is zero-based, so after clicking the second tab it must be 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) result.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aKeywordTypedThenDeletedIsRefusedToo() throws Exception {
        SearchActivity search = start(SearchActivity.class, null);
        EditText field = (EditText) search.findViewById(R.id.etSearch);
        // Typing and then clearing checks that the keyword is read from the field as it is at that
        // moment, so an emptied field is refused like an untouched one.
        field.setText("瓷");
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(search, 200);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The contains checks are needed because indexOf returns -1 for a missing text, which would
     * otherwise count as coming first; the whole screen text is the failure message.
     */
    private static void assertBefore(String shown, String first, String second) {
        assertTrue(shown, shown.contains(first) && shown.contains(second) && shown.indexOf(first) < shown.indexOf(second));
    }

    /**
     * A label is often a child of the row that handles the click, so parents are climbed until a
     * clickable view is found.
     */
    private static void click(android.app.Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        android.view.View clickable = view;
        while (!clickable.isClickable()) {
            clickable = (android.view.View) clickable.getParent();
        }
        clickable.performClick();
    }

    /**
     * Depth-first search that returns the first TextView with exactly this text; isShown skips
     * hidden views that carry the same text.
     */
    private static TextView find(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
