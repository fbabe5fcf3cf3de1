package com.renlavan.twbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tabClickShowsItsPageAndSelectsOnlyThatTab() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        strip.setViewPager(pager);
        TextView[] tabs = new TextView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = new TextView(context);
            strip.addTab(tabs[i]);
        }
        assertTrue(tabs[0].isSelected());
        final int[] clicked = {-1};
        strip.setOnClickTabListener((v, position) -> clicked[0] = position);

        tabs[2].performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, clicked[0]);
        assertTrue(tabs[2].isSelected());
        assertFalse(tabs[0].isSelected());

        // After a tab is removed, a click reports the tab's new position.
        strip.removeTab(0, 1);
        tabs[1].performClick();
        assertEquals(0, clicked[0]);
        assertEquals(0, pager.getCurrentItem());
    }
}
