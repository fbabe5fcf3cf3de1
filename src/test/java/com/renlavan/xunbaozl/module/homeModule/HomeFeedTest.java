package com.renlavan.xunbaozl.module.homeModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.activity.PastAuctionActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.clickText;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.texts;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home (module 17) and discovery (module 18) tabs: their feature cards from the server, a
 * card opening its target, pull to refresh and the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {

    private final PrintStream err = System.err;
    /** What the app prints to System.err (it prints the errors its cards catch). */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void keepPrinted() {
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                err.write(b);
                printed.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                err.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
    }

    @After
    public void tearDown() {
        closeScreens();
        System.setErr(err);
    }

    @Test
    public void homeShowsItsCardsOpensATargetAndRefreshes() throws Exception {
        MainActivity main = main();
        String top = waitFor(main, "今日必读");
        assertTrue(top, top.contains("精选推荐\n青花瓷专题\n和田玉精选"));
        assertTrue(top, top.contains("清中期粉彩盘\n家传青花小碗")); // week essence
        assertTrue(top, top.contains("如何辨别老瓷器"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_home);
        scrollToEnd(main, list);
        String rest = texts(main);
        assertTrue(rest, rest.contains("周精华店铺") && rest.contains("精品翡翠手镯")); // the weekly shop's auctions
        assertTrue(rest, elite(rest).contains("清中期粉彩盘\n¥880")); // the elite goods, two a row
        assertFalse(rest, elite(rest).contains("青花缠枝纹盘"));
        // its rows draw goods: the elite community post p1 and auction p4 stay out
        assertFalse(rest, elite(rest).contains("家传青花小碗") || elite(rest).contains("精品翡翠手镯"));

        // an admin makes the plate elite: a pull to refresh shows it
        signIn("13800000003");
        RetrofitHelper.getApi().postElite("p6").toBlocking().first();
        try {
            list.scrollToPosition(0);
            main.findViewById(R.id.ll_home).performClick(); // the home tab again refreshes it
            settle(main, 300);
            scrollToEnd(main, list);
            for (int i = 0; i < 20 && !elite(texts(main)).contains("青花缠枝纹盘"); i++) {
                scrollToEnd(main, list);
            }
            assertTrue(texts(main), elite(texts(main)).contains("青花缠枝纹盘"));
            // every card took its data again, the banner's template and the recommended grid too
            assertFalse("the banner found no template", printed.toString().contains("No value for tpl"));
            assertFalse("the recommended grid failed", printed.toString().contains("TWGridLayout"));
        } finally {
            RetrofitHelper.getApi().postElite("p6").toBlocking().first();
        }

        list.scrollToPosition(0);
        settle(main, 300);
        clickText(list, "青花瓷专题");
        settle(main, 300);
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t1", opened.getStringExtra("tagId"));
    }

    @Test
    public void discoveryShowsItsCardsLoadsTheNextPageAndAHotTagSearches() throws Exception {
        signIn("13800000001"); // 藏友小王, who follows 古玩斋
        MainActivity main = main();
        main.findViewById(R.id.ll_discovery).performClick();
        String top = waitFor(main, "热门标签");
        // 推荐藏家 as first drawn: the most followed collectors, not himself; 换一批: the next eight he does not follow yet
        String card = top.substring(top.indexOf("推荐藏家"), top.indexOf("热门标签"));
        assertTrue(card, card.contains("古玩斋\n玉石轩\n寻玉小编\n墨香斋\n听雨轩\n竹林居士\n松风阁\n兰亭客\n") && !card.contains("藏友小王"));
        assertTrue(top, top.contains("热门标签\n瓷器\n玉器"));
        clickText(main, "换一批");
        settle(main, 500);
        assertTrue(texts(main), texts(main).contains("推荐藏家\n换一批\n钱币老张\n木雕坊\n紫砂壶友\n书画斋\n邮票迷\n铜器阁\n石头记\n老胡同\n热门标签"));

        // the past auctions card: the sale room and its lots
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.fl_discovery_content)).findViewById(R.id.list_home);
        list.scrollToPosition(5);
        String rooms = waitFor(main, "周末精品翡翠专场");
        assertTrue(rooms, rooms.contains("开拍提醒\n周末精品翡翠专场") && rooms.contains("精品翡翠手镯\n起拍价\n¥2000"));
        assertTrue(rooms, rooms.matches("(?s).*\n围观：\n\\d+\n参与：\n\\d+\n.*"));
        // 往期精品 under the card: the sale rooms whose lots have all been auctioned
        clickText(list, "往期精品");
        PastAuctionActivity past = next(main, PastAuctionActivity.class);
        // one bar, its own 往期精品拍, and its back button shows the back picture, not a head placeholder
        assertNull(past.getSupportActionBar());
        assertEquals(R.drawable.ic_back, shadowOf(((ImageView) past.findViewById(R.id.iv_back)).getDrawable()).getCreatedFromResId());
        String pastRooms = waitFor(past, "上周翡翠铜器专场");
        assertTrue(pastRooms, pastRooms.contains("上周翡翠铜器专场\n1/2") && !pastRooms.contains("周末精品翡翠专场"));

        scrollToEnd(main, list);
        // the newest list's next page came back empty: the footer says all is loaded
        String end = waitFor(main, "已经全部加载完毕");
        assertTrue(end, end.contains("祖上传下来的青花碗，请各位老师掌眼。\n已经全部加载完毕"));

        list.scrollToPosition(0);
        settle(main, 300);
        clickText(list, "瓷器");
        settle(main, 300);
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("瓷器", opened.getStringExtra("KEYWORD"));
    }

    /** The texts of the elite list, after its header. */
    private static String elite(String texts) {
        int header = texts.indexOf("\n精华\n");
        return header < 0 ? "" : texts.substring(header);
    }

    /** Scrolls like a finger to the list's end and lets it settle there. */
    private static void scrollToEnd(MainActivity main, RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(main, 600);
        }
    }
}
