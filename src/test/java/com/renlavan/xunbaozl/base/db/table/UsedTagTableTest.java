package com.renlavan.xunbaozl.base.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renlavan.xunbaozl.base.db.model.UsedTagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The used-tag history behind the quick tags of the image editor.
 */
@RunWith(RobolectricTestRunner.class)
public class UsedTagTableTest {

    @Test
    public void aTagIsStoredOnceAndCountedOnReuse() {
        UsedTagTable table = new UsedTagTable(RuntimeEnvironment.getApplication());
        table.deleteAll();
        assertNull(table.getUsedTagByName("瓷器"));

        table.insertOrUpdate("瓷器");
        table.insertOrUpdate("玉石");
        table.insertOrUpdate("瓷器");
        table.insertOrUpdate("瓷器");

        assertEquals(2, table.getAll(0).size());
        assertEquals(2, table.getUsedTagByName("瓷器").usedCount);
        assertEquals(0, table.getUsedTagByName("玉石").usedCount);
    }

    @Test
    public void newestTagsComeFirstUpToTheLimit() {
        UsedTagTable table = new UsedTagTable(RuntimeEnvironment.getApplication());
        table.deleteAll();
        table.insertOrUpdate("钱币");
        table.insertOrUpdate("字画");
        table.insertOrUpdate("木雕");

        List<UsedTagModel> latest = table.getAll(2);
        assertEquals(2, latest.size());
        assertEquals("木雕", latest.get(0).tagName);
        assertEquals("字画", latest.get(1).tagName);
    }
}
