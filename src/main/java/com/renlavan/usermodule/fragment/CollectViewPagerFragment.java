/*
 * Hosts four collection tabs (goods, shops, posts, articles) in a pager that opts out of swiping
 * through the base hook, so pages change through the tab strip. It starts with the lowest
 * offscreen limit. The first page selection, scroll state change or tab click raises the limit to
 * 20, which is more than the four tabs, so from then on the pager builds every page and keeps it
 * alive.
 */
package com.renlavan.usermodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.utils.LogUtils;

public class CollectViewPagerFragment extends BaseViewPagerFragment implements PagerSlidingTabStrip.OnClickTabListener{

    private static final String TAG = CollectViewPagerFragment.class.getSimpleName();



    /**
     * 设置tab对应的fragment
     * 子类实现
     */
    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter){

        // Each tab gets a title, a tag from "1" to "4", the fragment class to create and no
        // arguments; the order here is the tab order.
        adapter.addTab("宝贝", "1", CollectGoodsFragment.class, null);
        adapter.addTab("店铺", "2", CollectShopsFragment.class, null);
        adapter.addTab("帖子", "3", CollectPostsFragment.class, null);
        adapter.addTab("文章", "4", CollectArticlesFragment.class, null);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip.setBackgroundColor(Color.WHITE);
        //切换页面后，设置viewPage预加载
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.i(TAG, "Home OnPageScrolled()." + "position:" + position);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i(TAG, "Home onPageSelected()." + "position:" + position);
                // Raising the limit on every change is harmless, since setting the same value
                // again changes nothing in the pager.
                changeOffscreenPageLimit(20);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.i(TAG, "Home onPageScrollStateChanged()." + "position:" + state);
                changeOffscreenPageLimit(20);

            }

        });

        /**
         * 设置tab的点击事件
         */
        mTabStrip.setOnClickTabListener(this);
    }
    /**
     * 是否可以被viewPager滑动
     */
    @Override
    protected boolean canViewPagerScrollble() {
        // Returns false to the base class hook that governs swiping the pager.
        return false;
    }

    @Override
    protected void setScreenPageLimit() {
        // ViewPager treats a limit below 1 as 1, so at first only the current page and its
        // neighbour are created.
        mViewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onClickTab(View tab, int index) {
        LogUtils.i(TAG, "onClickTab()." + "tab:" + tab + ",index:" + index);
        // Tab clicks raise the limit the same way page changes do.
        changeOffscreenPageLimit(20);
    }

    private void changeOffscreenPageLimit(int limit){
        LogUtils.i(TAG, "changeOffscreenPageLimit()." + "limit:" + limit);
        mViewPager.setOffscreenPageLimit(limit);
    }
}
