/*
 * Hosts the home tabs in a view pager whose tabs come from a menu list. refresh asks
 * IndexMenuService for the menus of getModuleId() while the adapter has no tabs, and initMenu then
 * builds one tab per menu whose type number it knows; once tabs exist, refresh is passed on to
 * child fragments. Types 3, 7 and 8 open HomeEliteFragment with the menu in its arguments, while 5
 * and 6 open a web fragment. Clicking the tab that is already selected calls selectNewst, which
 * jumps to the first flagged menu's tab and refreshes it. onNotify is forwarded to every child
 * that implements INotify.
 */
package com.renlavan.twbase.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.interfac.INotify;
import com.renlavan.twbase.interfac.IPager;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.service.IndexMenuService;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class MainViewPagerFragment extends BaseViewPagerFragment implements IPager,INotify, PagerSlidingTabStrip.OnClickTabListener {

    protected List<IndexMenu> indexMenus;
    private static final String TAG = "MainViewPagerFragment";
    private IndexMenuService menuService;
    @Override
    public void initData() {
        Log.d(TAG, "initData() called with: ");
        // The progress shown here is hidden only after the menu request succeeds and initMenu has
        // run.
        showProgress(true);
        menuService = serviceLocator.getInstance(IndexMenuService.class);
        indexMenus = new ArrayList<>();
    }

    protected abstract int getModuleId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        super.onViewCreated(view, savedInstanceState);
        // Tab clicks come back to onClickTab.
        mTabStrip.setOnClickTabListener(this);
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {

    }


    public void selectNewst(){
        LogUtils.i(TAG, "selectNewst() called");
        if(mTabsAdapter == null || mViewPager == null){
            return;
        }
        // Stays at the first tab when no menu carries flag "1".
        int selectIndex = 0;
        int tabPosition = 0;
        for(int i=0; i<indexMenus.size();i++){
            IndexMenu menu = ListUtils.getSafeItem(indexMenus,i);
            // Only menus that get a tab advance tabPosition, so it counts tabs, not list entries.
            // Example: menus of types 3, 9 and 5, the last flagged "1", give selectIndex 1, not 2.
            if(menu == null || !hasTab(menu)){
                continue;
            }
            if(menu.getExtendObj() != null){
                if(StringUtils.equals(menu.getExtendObj().getFlag(),"1")){
                    selectIndex = tabPosition;
                    LogUtils.d(TAG, "selectNewst: find the target Menu.");
                    break;
                }
            }
            tabPosition++;
        }
        mViewPager.setCurrentItem(selectIndex);
        refreshOne();

    }

    /**
     * Lists the same type numbers as the switch in initMenu, so tab positions counted in
     * selectNewst match the tabs actually built.
     */
    private static boolean hasTab(IndexMenu menu){
        switch(menu.getTypeNum()){
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    protected void initMenu(List<IndexMenu> menus){
        Log.d(TAG, "initMenu() called with: menus = [" + menus + "]");
        try{
            // Does nothing when the adapter is not set up or no menus came back; otherwise all old
            // tabs are dropped first.
            if(mTabsAdapter == null ){
                return;
            }
            if(menus == null ){
                return ;
            }
            mTabsAdapter.removeAll();
            // The same list is kept for selectNewst, so tab positions and menus stay in step.
            indexMenus = menus;
            for(int i =0; i<menus.size();i++){
                LogUtils.e("MAINSHOW","menu "+i+" start");
                IndexMenu menu = ListUtils.getSafeItem(menus,i);
                if(menu != null){
                    Bundle bundle = new Bundle();
                    // "index" is the position in the full menu list, which can differ from the tab
                    // position when some menus get no tab.
                    bundle.putInt("index",i);
                    bundle.putSerializable("INDEX_MENU", menu);
                        switch(menu.getTypeNum()){
                            case 3:
                                // Fragment classes are loaded by name; if one cannot be found, the
                                // outer catch ends the loop, so later tabs and the adapter notify
                                // are skipped.
                                mTabsAdapter.addTab(menu.getName(), menu.getUrl(), Class.forName("com.renlavan.twbase.fragment.HomeEliteFragment"),bundle);
                                break;
                            case 7:
                                mTabsAdapter.addTab(menu.getName(), menu.getUrl(), Class.forName("com.renlavan.twbase.fragment.HomeEliteFragment"),bundle);
                                break;
                            case 8:
                                mTabsAdapter.addTab(menu.getName(), menu.getUrl(), Class.forName("com.renlavan.twbase.fragment.HomeEliteFragment"),bundle);
                                break;
                            case 5:
                            case 6:
                                //知识点特殊处理
                                if(StringUtils.equals("知识",menu.getName())){
                                    // This menu name gets a CustomWebFragment with the fixed tab
                                    // key "chart" and an action argument instead of the menu
                                    // itself.
                                    mTabsAdapter.addTab(menu.getName(),"chart",Class.forName("com.renlavan.webmodule.fragment.CustomWebFragment"),getKonwledgeWebBundle(menu));
                                }else{
                                    mTabsAdapter.addTab(menu.getName(), menu.getUrl(), Class.forName("com.renlavan.webmodule.fragment.HomeWebFragment"), getHomeWebBundle(menu));
                                }
                                break;
                        }
                    LogUtils.d("MAINSHOW","menu "+i+" end");
                }
            }
            LogUtils.e("MAINSHOW","notify start");
            long startTime = System.currentTimeMillis();
            mTabsAdapter.notifyDataSetChanged();
            LogUtils.e("MAINSHOW", "notify end. notify用时："+(System.currentTimeMillis()-startTime)+"ms.");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Packs action type 300, the url and the menu id and name into an action string via
     * ActionBuildUtils, and adds the url and the ALLREMOTE web type.
     */
    private Bundle getKonwledgeWebBundle(IndexMenu indexMenu) {
        String url = indexMenu.getUrl();
        LinkedHashMap<String,Object> param = new LinkedHashMap<>();
        param.put("actiontype",300);
        param.put("url",url);
        param.put("menuId",indexMenu.getId());
        param.put("menuName", indexMenu.getName());
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("ACTIONARGUMENT", ActionBuildUtils.buildAction(param));
        bundle.putSerializable("CUSTOMWEBTYPE", CustomWebType.ALLREMOTE);
        return bundle;
    }

    /**
     * Gives the web fragment the url, the whole menu under INDEX_MENU and the ALLREMOTE web type.
     */
    private Bundle getHomeWebBundle(IndexMenu indexMenu) {
        String url = indexMenu.getUrl();
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("actiontype",300);
        param.put("url",url);
        param.put("menuId",indexMenu.getId());
        param.put("menuName",indexMenu.getName());
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("INDEX_MENU", indexMenu);
        bundle.putSerializable("CUSTOMWEBTYPE", CustomWebType.ALLREMOTE);
        return   bundle;
    }

    /**
     * Refreshes only the fragment of the selected page, and only if it implements IRefresh.
     */
    public void refreshOne(){
        LogUtils.d("Home", "refreshOne()");
        if(mTabsAdapter == null || mViewPager == null){
            return;
        }
        Fragment fragment = mTabsAdapter.getItem(mViewPager.getCurrentItem());
        if(fragment != null){
            if(fragment instanceof IRefresh){
                ((IRefresh) fragment).refresh();
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Children are collected before the check but used only when tabs already exist.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(mTabsAdapter == null || mTabsAdapter.getCount() < 1){//没有菜单，需要加载一次菜单数据
            menuService.requestSelectMenu(getModuleId(), new IndexMenuService.ModuleMenuRequest() {
                @Override
                public void onSuccess(final List<IndexMenu> indexMenus) {
                    // The handler posts to the looper of the thread that runs onSuccess, so
                    // initMenu and hideProgress run after the callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            initMenu(indexMenus);
                            hideProgress();
                        }
                    });

                }
            });
        }else if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment instanceof IRefresh){
                    ((IRefresh) fragment).refresh();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isRequesting() {
        return false;
    }

    @Override
    public void next() {
        
    }

    @Override
    public void onNotify() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment instanceof INotify){
                    ((INotify)fragment).onNotify();
                }
            }
        }

    }
    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    protected boolean visibleHeader() {
        return true;
    }

    @Override
    public void onClickTab(View tab, int index) {
        LogUtils.i(TAG, "onClickTab().tab:" + tab + ",index:" + index);
        // Only a click on the tab already selected acts; getPosition() is compared with the
        // clicked index.
        if (getPosition() == index) {
            selectNewst();
        }
    }
}
