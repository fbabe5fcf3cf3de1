/*
 * Home pager fragment whose tabs are built from an index menu list. initData requests the selected
 * menus, and when sync code 1310720 delivers them, initMenu replaces all tabs with one per
 * non-null menu. Menus of type 5 open in a WebviewFragment and others open in a HomeFragment, each
 * receiving the menu in its arguments. The adapter is only kept from onSetupTabAdapter, so menus
 * arriving before that call are ignored. refresh and onNotify forward to child fragments that
 * implement the matching interface.
 */
package com.renlavan.xunbaozl.viewpagerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.UpdateMenuActivity;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.INotify;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.fragment.WebviewFragment;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.friendModule.activity.FriendsActivity;
import com.renlavan.xunbaozl.module.homeModule.fragment.HomeFragment;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.twbase.bean.IndexMenu;

import java.util.List;

/**
 * 最新fragment
 */
public class HomeViewPagerFragment extends BaseViewPagerFragment implements IPager,INotify {

	private ImageView iv_add_contact;
	private ImageView iv_toggle_down;
	private IndexMenuService menuService;
	private ViewPageFragmentAdapter adapter;
	private View view;

	@Override
	public void initContent() {
		// view is set in initLayout, so initContent must run after it.
		iv_add_contact = (ImageView) view.findViewById(R.id.iv_add_contact);
		iv_toggle_down = (ImageView) view.findViewById(R.id.iv_toggle_down);
		
		iv_add_contact.setOnClickListener(this);
		iv_toggle_down.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// 1310720: 首页菜单加载完成
		initSyncCode(new int[]{1310720});
		menuService = serviceLocator.getInstance(IndexMenuService.class);
		// No result is returned here; the menu list arrives later through OnSynCalled with code
		// 1310720.
		menuService.requestSelectMenu();
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.home_viewpage_fragment, null);
		return view;		
	}
	
	
	
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_add_contact:
			IntentManager.toActivity(getActivity(), FriendsActivity.class);
			break;
		case R.id.iv_toggle_down:
			LogUtils.d("homeview", "ss:"+TimeUtils.getTimeStr());
			IntentManager.toActivity(getActivity(), UpdateMenuActivity.class);
			break;
		}
	}
	
	@Override
	public synchronized void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 1310720:
			if(param != null && param.data != null) {
				// Unchecked cast: the payload for this code must be a List of IndexMenu.
				List<IndexMenu> menuList = (List<IndexMenu>) param.data;
				initMenu(menuList);
			}
			break;
		}
	}
	
	private void initMenu(List<IndexMenu> menus) {
		if(adapter != null && menus != null) {
			// Removing every tab first makes each delivery fully replace the tab set.
			adapter.removeAll();
			for(int i=0;i<menus.size();i++) {
				IndexMenu menu = ListUtils.getSafeItem(menus, i);
				if(menu != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("INDEX_MENU", menu);
					switch (menu.getTypeNum()) {
					// 5: 网页菜单
					case 5:
						// Appends from=Android to the URL: a URL with ? gets &from=Android,
						// otherwise ?from=Android, so a/b?x=1 becomes a/b?x=1&from=Android; a null
						// URL becomes null?from=Android through string concatenation.
						adapter.addTab(menu.getName(),menu.getUrl() + (menu.getUrl() != null && menu.getUrl().contains("?") ? "&" : "?") + "from=Android",WebviewFragment.class, bundle);
						break;
					default:
						// The URL is passed unchanged as the tab's second argument.
						adapter.addTab(menu.getName(),menu.getUrl(),HomeFragment.class, bundle);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes only the fragment at the pager's current index, and only if it implements IPager.
	 */
	public void refreshOne() {
		if(adapter != null && mViewPager != null) {
			Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			if(fragment != null && fragment instanceof IPager) {
				((IPager)fragment).refresh();
			}
		}
	}


	@Override
	public boolean isRequesting() {
		// Always reports not requesting, and next does nothing, so paging calls on this container
		// have no effect.
		return false;
	}

	@Override
	public void next() {
	}

	@Override
	public void refresh() {
		// Unlike refreshOne, this refreshes every IPager child that the child fragment manager
		// holds; null entries fail instanceof and are skipped.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments != null) {
			for(Fragment f : fragments) {
				if(f instanceof IPager) {
					((IPager)f).refresh();
				}
			}
		}
	}

	@Override
	public void onNotify() {
		// Forwards the notification to every child fragment that implements INotify.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments != null) {
			for(Fragment f : fragments) {
				if(f instanceof INotify) {
					((INotify)f).onNotify();
				}
			}
		}
	}

}
