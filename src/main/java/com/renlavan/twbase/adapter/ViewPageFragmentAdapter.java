/*
 * Backs a ViewPager with fragments described by ViewPageInfo tabs and keeps a
 * PagerSlidingTabStrip's tab views in step with them. The constructor attaches this adapter to the
 * pager and binds the strip to the pager, so tabs can be added afterwards. Each added tab inflates
 * a view with its title and a badge image. getItem creates fragments lazily from each tab's class
 * and arguments, caches them by position, and calls optional hooks before and after creation.
 * pageSelected and the IRecycler methods pass reload and recycle calls to cached fragments that
 * implement IRecycler.
 */
package com.renlavan.twbase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ViewPageInfo;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟PagerSlidingTabStrip结合，自定义Adapter
 */
@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter implements IRecycler {
    protected final Context mContext;
    protected final ViewPager mViewPager;
    protected PagerSlidingTabStrip mPagerStrip;
    /**
     * addFragment fills mTabs, ivBadges and the strip together, so index i refers to the same tab
     * in each.
     */
    protected final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
    /**
     * Caches fragments by pager position, so repeated getItem calls for a position return the same
     * instance. removeAll clears it.
     */
    protected SparseArray<Fragment> fragList = new SparseArray<Fragment>();
    private List<ImageView> ivBadges = new ArrayList<ImageView>();
    /**
     *
     * @param pageStrip ：The PagerSlidingTabStrip
     * @param pager ：The ViewPage
     */
    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm);
        mContext = pager.getContext();
        mPagerStrip = pageStrip;
        this.mViewPager = pager;
        this.mViewPager.setAdapter(this);
        this.mPagerStrip.setViewPager(this.mViewPager);
    }

    /**
     * ViewPage添加TAB
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args){
        ViewPageInfo viewPageInfo=new ViewPageInfo(title, tag, clss,args);
        addFragment(viewPageInfo);
    }


    /**
     * ViewPage添加TAB 批量添加
     */
    public void addAllTab(ArrayList<ViewPageInfo> mTabs) {
        for (ViewPageInfo viewPageInfo : mTabs) {
            addFragment(viewPageInfo);
        }
    }

    /**
     * 添加TAB
     */
    private  void addFragment(ViewPageInfo info){
        // A null info is skipped, so no tab view or entry is added.
        if (null != info) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.base_viewpage_fragment_tab_item,null,false);
            TextView title = (TextView)v.findViewById(R.id.tab_title);
            title.setText(info.title);
            ImageView ivBadge = (ImageView)v.findViewById(R.id.ivBadge);
            ivBadges.add(ivBadge);
            mPagerStrip.addTab(v);
            mTabs.add(info);
        }
    }

    /**
     * 默认移除第一个TAB
     */
    public void remove() {
        remove(0);
    }

    /**
     * 移除指定位置的TAB
     */
    public void remove(int index) {
        // An empty list does nothing. Otherwise the index is clamped into range; with 3 tabs,
        // remove(-2) removes tab 0 and remove(7) removes tab 2.
        if ( !mTabs.isEmpty()  ) {
            if(index<0){
                index=0;
            }
            if(index>=mTabs.size()){
                index=mTabs.size()-1;
            }
            mTabs.remove(index);
            mPagerStrip.removeTab(index,1);
            notifyDataSetChanged();
        }
    }


    public void removeAll() {
        if ( !mTabs.isEmpty()  ) {
            mPagerStrip.removeAllTab();
            mTabs.clear();
            ivBadges.clear();
            fragList.clear();
            notifyDataSetChanged();
        }
    }



    /**
     * Set the visability of tab image.
     * @param index -- which image to change.
     * @param isVisible --- is visible.
     */
    public void setImageViewVisible(int index, boolean isVisible) {
        ImageView ivBadge = ListUtils.getSafeItem(ivBadges, index);
        if (ivBadge != null) {
            if (isVisible) {
                ivBadge.setVisibility(View.VISIBLE);
            } else {
                ivBadge.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getCount() {
        return mTabs.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // 这是ViewPager适配器的特点,有两个值 POSITION_NONE，
		/*POSITION_UNCHANGED
		官方解释：
		POSITION_UNCHANGED：表示数据没变化不用更新.notifyDataChange的时候下标没有变化
		POSITION_NONE：重写该方法，更新时销毁原来的view，然后重建view，刷新view里的数据*/
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // A cached fragment is returned as is, without calling either hook.
        if(fragList.indexOfKey(position)>=0){
            LogUtils.e("MAINSHOW", "getItem().position:"+position);
            fragment= fragList.get(position);
        }else{
            // A position with no tab yields null.
            ViewPageInfo info = ListUtils.getSafeItem(mTabs, position);
            if(info==null){
                fragment=  null;
            }else{
                // ibefore runs before the fragment is instantiated. iafter receives the new
                // fragment after it has been cached.
                if (ibefore != null) {
                    ibefore.beforeAdd(position);
                }
                fragment= Fragment.instantiate(mContext, info.clss.getName(), info.args);
                fragList.put(position, fragment);
                if (iafter != null) {
                    iafter.afterNew(fragment);
                }
                LogUtils.e("MAINSHOW", "getItem().position:"+position);
            }

        }
        return fragment;
    }

    private IBeforeAddFragment ibefore;

    public void setIBeforeAddFragment(IBeforeAddFragment ibefore) {
        this.ibefore = ibefore;
    }

    private IAfterNewFragment iafter;

    public IAfterNewFragment getIafter() {
        return iafter;
    }

    public void setIafter(IAfterNewFragment iafter) {
        this.iafter = iafter;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, an out-of-range position throws here.
        return mTabs.get(position).title;
    }

    @Override
    public void recycleCache() {
        // Only positions 0 to the tab count minus one are visited. Positions with no cached
        // fragment, or whose fragment is not an IRecycler, are skipped.
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment fragment=fragList.get(i);
            if(fragment!=null&&fragment instanceof IRecycler){
                ((IRecycler)fragment).recycleCache();
            }
        }
    }

    @Override
    public void reloadCache() {
        if(mViewPager!=null){
            // Only the fragment for the pager's current page is asked to reload.
            Fragment fragment=fragList.get(mViewPager.getCurrentItem());
            if(fragment!=null&&fragment instanceof IRecycler){
                ((IRecycler)fragment).reloadCache();
            }
        }
    }


    public  interface IBeforeAddFragment{
        public void beforeAdd(int position);
    }
    public interface IAfterNewFragment{
        public void afterNew(Fragment fragment);
    }
    /**
     * The selected position's fragment reloads its cache and every other cached IRecycler fragment
     * recycles its cache.
     */
    public void pageSelected(int position){
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment fragment=fragList.get(i);
            if(fragment!=null&&fragment instanceof IRecycler){
                if(i==position){
                    ((IRecycler)fragment).reloadCache();
                }else{
                    ((IRecycler)fragment).recycleCache();
                }

            }
        }
    }
}
