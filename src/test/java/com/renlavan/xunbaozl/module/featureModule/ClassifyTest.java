/*
 * Checks two screens reached from the discovery tab of MainActivity. Each test gets there with
 * performClick, uses settle between steps, and takes the newly started activity with next. waitFor
 * returns the screen text once the expected string appears, and the assertions read that text. The
 * artisans test scrolls the home list until the card shows, climbs to its clickable header, and
 * checks the intent that a tag item starts.
 */
package com.renlavan.xunbaozl.module.featureModule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.find;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.next;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the discovery tab: the category page (module 19: all tags, then the goods) and the
 * artisans' tag list of the activities card, whose items open their tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassifyTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void theCategoryPageListsTheTagsAndTheGoods() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_discovery).performClick();
        settle(main, 500);
        // The category page opens from the right-hand icon inside the search entry of the
        // discovery tab.
        main.findViewById(R.id.search_entry_view).findViewById(R.id.iv_right).performClick();
        ClassifyActivity classify = next(main, ClassifyActivity.class);
        String shown = waitFor(classify, "铜器");
        assertTrue(shown, shown.contains("分类\n"));
        // Because the text is joined by newlines, the four tags must appear in exactly this order,
        // one directly after another.
        assertTrue(shown, shown.contains("瓷器\n玉器\n书画\n铜器"));
        assertTrue(shown, shown.contains("清中期粉彩盘")); // the goods under the tags
    }

    @Test
    public void theArtisansListOpensItsTags() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_discovery).performClick();
        waitFor(main, "热门标签");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fl_discovery_content).findViewById(R.id.list_home);
        // The card can lie below the visible part of the list. The loop scrolls 400 px at a time,
        // at most 10 times, and stops as soon as the title is found. If the title never appears,
        // the assertNotNull below fails.
        for (int i = 0; i < 10 && find(list, "艺志铭") == null; i++) {
            list.smoothScrollBy(0, 400);
            settle(main, 500);
        }
        View header = find(list, "艺志铭");
        assertNotNull(header);
        // The found view is the title text, but the click is handled by the enclosing llHead. The
        // loop walks up through the parents until it reaches that view, which relies on the title
        // lying inside llHead.
        while (header.getId() != R.id.llHead) {
            header = (View) header.getParent();
        }
        header.performClick();
        ArtisansTagActivity artisans = next(main, ArtisansTagActivity.class);
        waitFor(artisans, "艺志铭");
        View item = artisans.findViewById(R.id.ivItem);
        assertNotNull(item);
        item.performClick();
        settle(artisans, 300);
        // The tag screen is only recorded, not run. The next started intent must target
        // TagDetailActivity with tagId t1.
        android.content.Intent opened = shadowOf(artisans).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t1", opened.getStringExtra("tagId"));
    }
}
