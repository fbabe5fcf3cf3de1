/*
 * Home screen pager built on the menu-driven base class, with an add-contact icon, a search icon
 * and a new-friends badge in its header. initData registers for sync id 106, reads the new-friends
 * service, sets the badge and starts a sign check. A successful check connects to the Rong server,
 * saves an avatar row and sets the current user, and when the check ends the progress dialog shown
 * by the base initData is dismissed. Choosing a page, and building the menus, both report the
 * shown menu to statistics. Sync 106 refreshes only the current tab.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchActivity;
import com.renlavan.twbase.service.LoadUsersService;
import com.renlavan.xunbaozl.service.UserService;

import java.util.List;

/**
 * 
 * @ClassName HomeViewPagerFragment
 *
 * @Description 主页模块框架
 */
public class HomeViewPagerFragment extends MainViewPagerFragment {

	private static final String TAG = "HomeViewPagerFragment";
	private ImageView iv_add_contact;
	private LoadUsersService loadUsersService;
	private ImageView ivRight;
	private ImageView iv_badge;
	private View view;

	@Override
	protected int getModuleId() {
		// Passed by the base refresh to requestSelectMenu, so it picks which menu set this pager
		// loads.
		return 5;
	}


	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		// Kept in a field because initContent looks up the header views inside it.
		view = inflater.inflate(R.layout.home_viewpage_fragment, null);
		return view;
	}

	@Override
	public void initContent() {
		iv_add_contact = (ImageView) view.findViewById(R.id.iv_add_contact);
		iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
		ivRight = (ImageView) view.findViewById(R.id.ivRight);
		iv_add_contact.setOnClickListener(this);
		ivRight.setOnClickListener(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.e("MAIN", "onViewCreated");
		// With no child fragments yet, the base refresh requests the menus and builds the tabs.
		refresh();
	}



	@Override
	protected void afterPageSelected(int position) {
		// Reporting here means a swipe is counted the same way as a tab tap.
		homeMenuClickAction(position);
	}



	private void homeMenuClickAction(int position) {
		IndexMenu indexMenu = ListUtils.getSafeItem(indexMenus, position);
		if(indexMenu != null) {
			StatisticsApi.homeMenuClickAction(indexMenu.getName(), indexMenu.getId());
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// Sync id 106 is handled in onSynCalled; onDestroy removes this same registration.
		uiHandler.registerCallback(this, 106);
		LogUtils.e("MAIN", "requestSelectMenu");
		// Has to be set before badgeVisible, which calls it straight away and also needs iv_badge
		// from initContent.
		loadUsersService = serviceLocator.getInstance(LoadUsersService.class);
		badgeVisible();
		initUserInfo();
	}


	private void initUserInfo() {
		UserService userService = serviceLocator.getInstance(UserService.class);
		if(userService != null) {
			// The stored token and session are loaded before the network sign check that depends
			// on them.
			userService.loadUserTokenAndSession();
			userService.signCheckLocalUser();
			RenlaVanApi.signCheck(new AutoParserHttpResponseListener<UserInfo>() {

				@Override
				public void onSuccess(UserInfo userInfo) {
					dealUserInfo(userInfo);
				}

				@Override
				public void onFailed(ResponseMessageBean msgBean) {
				}

				@Override
				public void onFinal() {
					super.onFinal();
					// The response can arrive after the fragment has left its activity, so a null
					// activity skips the dismiss.
					BaseActivity activity = (BaseActivity)getActivity();
					if(activity != null) {
						activity.getProgressDialog().dismiss();
					}
				}
			});
		}
	}


	private void dealUserInfo(UserInfo userInfo) {
		// A null user leaves the Rong connection, the avatar row and the current user unchanged.
		if(userInfo != null) {
			//连接融云服务器
			RongCloudUtils.ConntectToRongServer(userInfo);
			RongAvatar avatar = new RongAvatar(userInfo.getId(),userInfo.getNick(), userInfo.getAvatarUrl());
			avatar.save();
			UserService userService = serviceLocator.getInstance(UserService.class);
			// Only reached after a successful sign check, so a failed check keeps whatever current
			// user was there before.
			userService.setCurrentUser(userInfo);
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The saved flag can only turn the badge on: with zero new friends and show_red_dot true,
		// badgeVisible hides it and the next line shows it again.
		badgeVisible();
		if(SharePerferenceHelper.getBoolean("show_red_dot")) {
			iv_badge.setVisibility(View.VISIBLE);
		}
		
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivRight:
			// The search screen is opened with argument 1.
			SearchActivity.toThisActivity(getContext(), 1);
			break;
		case R.id.iv_add_contact:
			vAddContactOnClick();
			break;
		}
	}
	
	private void vAddContactOnClick() {
		TalkingDataStatistics.onEvent("inviteFriendsClick", 2000);
		FriendsListActivity.toThisActivity(getActivity());
		// Clearing the flag means later resumes show the badge only when the new-friends count is
		// above zero.
		SharePerferenceHelper.saveBoolean("show_red_dot",false);
	}

	@Override
	public synchronized void onSynCalled(int ulID, SyncParam param) {
		super.onSynCalled(ulID, param);
		switch (ulID) {
		case 106:
			// Unlike refresh, which refreshes every child fragment, this refreshes only the tab
			// now on screen.
			refreshOne();
			break;
		}
	}
	
	@Override
	protected void initMenu(List<IndexMenu> menus) {
		super.initMenu(menus);
		// Once the tabs are rebuilt, tab 0 is reported as shown.
		homeMenuClickAction(0);
	}

	private void badgeVisible() {
		if(loadUsersService.getNewFriendsCount() > 0){
			iv_badge.setVisibility(View.VISIBLE);
		}else{
			iv_badge.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onDestroy() {
		// Removed before super so no 106 callback reaches this fragment once it is being
		// destroyed.
		uiHandler.dischargeCallback(this, 106);
		super.onDestroy();
	}

}
