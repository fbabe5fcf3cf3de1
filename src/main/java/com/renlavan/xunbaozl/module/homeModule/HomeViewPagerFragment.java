/*
 * Top of the home screen: a view pager of tabs plus a bar with add-friend, menu edit, search and
 * system message buttons, two of which carry red dots. initData asks the menu service for the tab
 * list, and the answer arrives as sync code 1310723, after which initMenu rebuilds every tab from
 * it. Menus of type 5 open in a web view and the rest as HomeFragment lists. refresh and onNotify
 * are passed to every child fragment that implements IPager or INotify. The dots are recomputed in
 * initData and on each onResume from the new-friend count and from a stored time compared with the
 * config's last system message time.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.INotify;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.fragment.WebviewFragment;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.friendModule.activity.FriendsActivity;
import com.renlavan.xunbaozl.module.searchModule.SearchActivity;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.LoadUsersService;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.LogUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.vo.IndexMenu;
import com.renlavan.xunbaozl.web.base.BaseWebActivity;
import com.renlavan.xunbaozl.web.system.SystemMsgFragment;

import java.util.List;

public class HomeViewPagerFragment extends BaseViewPagerFragment implements IPager,INotify{
	private ViewPageFragmentAdapter adapter;
	private IndexMenuService menuService;
	private ImageView iv_badge;// 添加好友按钮上的红点
	private ImageView iv_add_contact, iv_toggle_down, iv_official_notify;
	private ImageView ivSysBadge;
	private LinearLayout llSearch;
	private LoadUsersService loadUsersService;
	private View view;
	
	@Override
	public void initContent() {
		iv_add_contact = (ImageView) view.findViewById(R.id.iv_add_contact);
		iv_toggle_down = (ImageView) view.findViewById(R.id.iv_toggle_down);//剪头下拉
		iv_badge = (ImageView) view.findViewById(R.id.iv_badge); // 添加contact红点
		llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
		iv_official_notify = (ImageView)view.findViewById(R.id.iv_official_notify);//系统消息
		ivSysBadge = (ImageView) view.findViewById(R.id.ivSysBadge);//系统消息记录点
		iv_add_contact.setOnClickListener(this);
		iv_toggle_down.setOnClickListener(this);
		iv_official_notify.setOnClickListener(this);
		llSearch.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Registers for the menu reply before the request is made.
		initSyncCode(new int[]{1310723});
		menuService = serviceLocator.getInstance(IndexMenuService.class);
		menuService.requestSelectMenu();
		loadUsersService = serviceLocator.getInstance(LoadUsersService.class);
		// badgeVisible uses loadUsersService, so it must run after the lookup above.
		badgeVisible();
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
	public void onResume() {
		super.onResume();
		badgeVisible();
		// The stored flag can only turn the add-friend dot on, even with no new friends; clicking
		// that button clears it.
		if(AppDataUtils.getBoolean("show_red_dot")){
			iv_badge.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 点击进入添加好友界面
		case R.id.iv_add_contact:
			IntentManager.toActivity(getActivity(), FriendsActivity.class);
			AppDataUtils.saveBoolean("show_red_dot", false);
			break;
		// 点击进入编辑界面 标签 下拉
		case R.id.iv_toggle_down : 
			LogUtils.d("homeview", "ss:"+TimeUtils.getTimeStr());
			IntentManager.toActivity(getActivity(), UpdateMenuActivity.class);
			break;
		case R.id.llSearch :
			IntentManager.toActivity(getActivity(), SearchActivity.class);
			break;
		case R.id.iv_official_notify :
			Bundle bundle = new Bundle();
			bundle.putString("TITLE", "系统消息");
			bundle.putString("DETAIL_FRAGMENT", SystemMsgFragment.class.getName());
			IntentManager.toActivity(getActivity(), BaseWebActivity.class, bundle);
			// Storing the config's time marks the current system messages as seen, so badgeVisible
			// hides the dot until the config time moves past it.
			saveSysMsgLastUpdatedTime();
			break;
		}
	}

	@Override
	public synchronized void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 1310723:// 首页菜单更新
			if (param != null && param.data != null) {
				@SuppressWarnings("unchecked")
				List<IndexMenu> menuList = (List<IndexMenu>) param.data;
				initMenu(menuList);
			}
			break;
		}
	}

	private void initMenu(List<IndexMenu> menus) {
		if (adapter != null && menus != null) {
			// All tabs are dropped and rebuilt, so a repeated reply replaces the set instead of
			// appending to it.
			adapter.removeAll();
			for (int i=0;i<menus.size();i++) {
				// Entries are fetched by index through getSafeItem, and null ones are skipped.
				IndexMenu menu = ListUtils.getSafeItem(menus,i);
				if(menu!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("INDEX_MENU", menu);
					switch (menu.getTypeNum()) {
					case 5:
						// Appends from=Android with "&" when the url already has a query and with
						// "?" otherwise, e.g. "x?a=1" becomes "x?a=1&from=Android".
						adapter.addTab(menu.getName(), menu.getUrl() + (menu.getUrl() != null && menu.getUrl().contains("?") ? "&" : "?") + "from=Android", WebviewFragment.class, bundle);
						break;

					default:
						adapter.addTab(menu.getName(), menu.getUrl(), HomeFragment.class, bundle);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新当前显示的tabviewpager
	 */
	public void refreshOne() {
		if(adapter!=null && mViewPager !=null){
			// Only the page at the current index is refreshed, e.g. the second tab when
			// getCurrentItem returns 1.
			Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
			if(fragment != null && fragment instanceof IPager){
				((IPager) fragment).refresh();
			}
		} 
	}

	@Override
	public void refresh() {
		// Children come from the child fragment manager, so only tabs that currently exist are
		// refreshed.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments!= null){
			for(Fragment f : fragments){
				if(f instanceof IPager){
					((IPager) f).refresh();
				}
			}
		}
	}

	@Override
	public boolean isRequesting() {
		// This pager never reports a request in progress, and next does nothing; paging is left to
		// the child lists.
		return false;
	}

	@Override
	public void next() {
	}

	@Override
	public void onNotify() {
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments!= null){
			for(Fragment f : fragments){
				if(f instanceof INotify){
					((INotify) f).onNotify();
				}
			}
		}
	}

	/**
	 * 根据新好友数和系统消息更新时间改变小红点的显示
	 */
	private void badgeVisible() {
		if (loadUsersService.getNewFriendsCount() > 0) {
			iv_badge.setVisibility(View.VISIBLE);
		} else {
			iv_badge.setVisibility(View.GONE);
		}
		ConfigService service = serviceLocator.getInstance(ConfigService.class);
		long lastTime = AppDataUtils.getLong("sys_msg_last_updated_time");
		// The system dot shows only when a config exists and its time is later than the stored
		// one. Example: with 100 stored and a config time of 120 it shows, and after a click
		// stores 120 it hides.
		if((service != null && service.getConfig()!= null) && service.getConfig().getSysMsgLastUpdatedTime() > lastTime){
			ivSysBadge.setVisibility(View.VISIBLE);
		}else{
			ivSysBadge.setVisibility(View.GONE);
		}
	}
	
	private void saveSysMsgLastUpdatedTime(){
		ConfigService service = serviceLocator.getInstance(ConfigService.class);
		// Nothing is stored when the config is missing, so the dot keeps its current state.
		if(service != null && service.getConfig()!= null){
			long updated = service.getConfig().getSysMsgLastUpdatedTime();
			AppDataUtils.saveLong("sys_msg_last_updated_time", updated);
		}
	}
}
