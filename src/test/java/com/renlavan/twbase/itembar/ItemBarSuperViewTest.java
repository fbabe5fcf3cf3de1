package com.renlavan.twbase.itembar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renlavan.twbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ItemBarSuperViewTest {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void barTapIsItemClickAndTrailingImageTapIsItsOwn() {
        ItemBarSuperView bar = new ItemBarSuperView(RuntimeEnvironment.getApplication()) {
            @Override
            protected void itemClick() {
                calls.append("item;");
            }

            @Override
            protected void rightImageClick() {
                calls.append("right;");
            }
        };
        bar.performClick();
        bar.findViewById(R.id.iv_right).performClick();
        assertEquals("item;right;", calls.toString());
    }
}
