/*
 * Hosts child fragments in a tabbed TWViewPager. After the view exists, it wires the tab strip and
 * pager to a ViewPageFragmentAdapter and lets the subclass add its tabs in onSetupTabAdapter. It
 * then records each selected page and passes it to the adapter's pageSelected.
 */
package com.renlavan.twbase.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.R;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.ui.TWViewPager;
import com.renlavan.twbase.utils.LogUtils;

public abstract class BaseViewPagerFragment  extends BaseFragment {
	private static final String TAG = "BaseViewPagerFragment";
    protected  PagerSlidingTabStrip mTabStrip;
    protected  TWViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;
    
    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
    	// Inflated without a parent; BaseFragment wraps the result in its own FrameLayout.
    	return inflater.inflate(R.layout.base_viewpage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (TWViewPager) view.findViewById(R.id.pager);
        mViewPager.setCanScrollble(canViewPagerScrollble());
        setScreenPageLimit();
        mTabsAdapter = initViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        if (mTabsAdapter == null) {
            throw new NullPointerException("mTabsAdapter must be inited.");
        }
        onSetupTabAdapter(mTabsAdapter);
        initViewPagerListener();
    }
    
    protected boolean  canViewPagerScrollble() {
        return true;
    }
    /**
     * 
     * @param fm    android.support.v4.app.FragmentManager
     * @param pageStrip PagerSlidingTabStrip of the viewpager
     * @param pager TWViewPager
     * @return ViewPageFragmentAdapter
     */
    protected ViewPageFragmentAdapter initViewPageFragmentAdapter(FragmentManager fm,PagerSlidingTabStrip pageStrip,ViewPager pager) {
        return new ViewPageFragmentAdapter(fm, pageStrip, pager);
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter tabsAdapter);


    
    protected void setScreenPageLimit() {
         // Retains up to 20 pages on each side of the current one instead of the pager's default.
         mViewPager.setOffscreenPageLimit(20);
    }
    /**
     * Index of the last selected page; stays 0 until the first selection event.
     */
    private int position ;
    private void initViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
            @Override
            public void onPageScrolled(int positon, float positionOffset,int positionOffsetPixels) {
                 LogUtils.i(TAG, "onPageScrolled().positon:"+positon);
            }
            
            @Override
            public void onPageSelected(int pos) {
                LogUtils.d(TAG, this+"\tonPageSelected():"+pos);
                position = pos;
                afterPageSelected(pos);
            }

        });
    }
    
    /**
     * Overrides that skip super stop the adapter from hearing about the selection.
     */
    protected void afterPageSelected(int position) {
        mTabsAdapter.pageSelected(position);
    }
    
    public int getPosition() {
        return position;
    }
}
