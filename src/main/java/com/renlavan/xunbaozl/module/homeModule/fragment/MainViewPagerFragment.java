/*
 * Abstract base for pagers whose tabs come from a server menu list for the subclass's module id.
 * initData shows the progress dialog and prepares the menu service and an empty menu list. refresh
 * checks the child fragments: if some exist, it refreshes each one that can be refreshed; if there
 * are none, it requests the menus, and initMenu rebuilds the tabs and the dialog is dismissed.
 * refreshOne refreshes only the current tab, and onNotify passes the notice on to the child
 * fragments.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.base.interfac.INotify;
import com.renlavan.xunbaozl.base.interfac.IPager;
import com.renlavan.xunbaozl.base.interfac.IRefresh;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebFragment;
import com.renlavan.xunbaozl.module.webModule.homeweb.HomeWebFragment;
import com.renlavan.xunbaozl.service.IndexMenuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName MainViewPagerFragment
 *
 * @Description 有ViewPager的基类
 */
public abstract class MainViewPagerFragment extends BaseViewPagerFragment implements IPager,INotify{

	private IndexMenuService menuService;
	/**
	 * Replaced by initMenu with the server list; subclasses read it by tab position for
	 * statistics.
	 */
	protected List<IndexMenu> indexMenus;


	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
	}

	@Override
	public void initData() {
		((BaseActivity)getActivity()).getProgressDialog().show(true);
		menuService = serviceLocator.getInstance(IndexMenuService.class);
		indexMenus = new ArrayList<IndexMenu>();
	}

	public void refreshOne(String title) {
		// Each tab whose title matches is selected and refreshed in turn, so if titles repeat, the
		// last match ends up current.
		if(!StringUtils.isEmpty(title) && mTabsAdapter != null && mViewPager != null) {
			for (int i = 0; i < mTabsAdapter.getCount(); i++) {
				CharSequence pageTitle = mTabsAdapter.getPageTitle(i);
				if(title.equals(pageTitle)) {
					mViewPager.setCurrentItem(i);
					refreshOne();
				}
			}
		}
	}

	
	protected void initMenu(List<IndexMenu> menus) {
		// A null list, or no adapter, leaves the existing tabs and indexMenus as they were.
		if(mTabsAdapter != null && menus != null) {
			// Old tabs are cleared first so that a second load doesn't append duplicates.
			mTabsAdapter.removeAll();
			indexMenus = menus;
			for (int i = 0; i < menus.size(); i++) {
				LogUtils.e("MAIN", "menu " + i + " start");
				IndexMenu menu = ListUtils.getSafeItem(menus, i);
				if(menu != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("index", i);
					bundle.putSerializable("INDEX_MENU", menu);
					// Type decides the fragment: 5 or 6 open a web tab, 3, 7 or 8 open an elite
					// tab, and any other type opens a HomeFragment, so type 7 gives a
					// HomeEliteFragment.
					switch (menu.getTypeNum()) {
					case 5:
					case 6:
						// The knowledge tab is the one exception, using a custom web fragment with
						// its own action bundle in place of index and menu.
						if(StringUtils.equals("知识", menu.getName()))
							mTabsAdapter.addTab("知识", "chart", CustomWebFragment.class, getKonwledgeWebBundle(menu));
						else
						mTabsAdapter.addTab(menu.getName(),menu.getUrl(), HomeWebFragment.class,bundle);
						break;
					case 3:
					case 7:
					case 8:
						mTabsAdapter.addTab(menu.getName(), menu.getUrl(), HomeEliteFragment.class,bundle);
						break;
						
					default:
						mTabsAdapter.addTab(menu.getName(), menu.getUrl(),HomeFragment.class, bundle);
						break;
					}
					LogUtils.d("MAIN", "menu " + i + " end");
				}
			}
			LogUtils.d("MAIN", "notify start");
			mTabsAdapter.notifyDataSetChanged();
			LogUtils.d("MAIN", "notify end");
		}
	}


	/**
	 * Packs the url, action type 300, menu id and menu name into an action string and stores it
	 * next to the url.
	 */
	private Bundle getKonwledgeWebBundle(IndexMenu indexMenu) {
		String url = indexMenu.getUrl();
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("actiontype", 300);
		param.put("url", url);
		param.put("menuId", indexMenu.getId());
		param.put("menuName", indexMenu.getName());
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("ACTIONARGUMENT", ActionBuildUtils.buildAction(param));
		return bundle;
	}


	protected abstract int getModuleId();


	public void refreshOne(){
		 LogUtils.d("Home", "refreshOne()");
		if(mTabsAdapter != null && mViewPager != null) {
			int currentItem = mViewPager.getCurrentItem();
			// The fragment is taken from the adapter at the pager's current position.
			Fragment fragment = mTabsAdapter.getItem(currentItem);
			if(fragment != null && fragment instanceof IRefresh) {
				((IRefresh) fragment).refresh();
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		// Existing children mean the menus are already loaded, so they are refreshed; an empty or
		// null list triggers the first menu request.
		if(fragments != null && fragments.size() != 0) {
			for (Fragment f : fragments) {
				if(f instanceof IRefresh) {
					((IRefresh) f).refresh();
				}
			}
		}else {
			menuService.requestSelectMenu(getModuleId(), new IndexMenuService.ModuleMenuRequest() {
				@Override
				public void onSuccess(List<IndexMenu> indexMenus) {
					// A reply after the fragment has left its activity is dropped: no tabs are
					// built and the dialog is not dismissed here.
					if (getActivity() == null) {
						return;
					}
					initMenu(indexMenus);
					((BaseActivity)getActivity()).getProgressDialog().dismiss();
				}
			});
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

	/**
	 * IPager paging does nothing here: isRequesting always returns false and next is empty.
	 */
	@Override
	public boolean isRequesting() {
		return false;
	}

	@Override
	public void next() {
	}


	@Override
	public void onNotify() {
		// Only child fragments that implement INotify receive the notice.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments != null) {
			for (Fragment f : fragments) {
				if(f instanceof INotify) {
					((INotify) f).onNotify();
				}
			}
		}
	}



}
