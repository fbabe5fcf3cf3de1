/*
 * Hosts a single HomeEliteFragment built in initContent from a fixed "home" menu. Refresh,
 * swipe-refresh, go-top and cache recycle and reload calls are all forwarded to that fragment.
 * initContent also loads the stored token and session, checks the local user and calls signCheck.
 * A successful response is handled on the logic handler, which connects to the Rong server, saves
 * the user's avatar and sets the current user.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.fragment.HomeEliteFragment;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.xunbaozl.R;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IRecycler{

	private static final String TAG = HomeFragment.class.getSimpleName();

	private HomeEliteFragment homeEliteFragment;

	private FloatingActionButton flb_gotop;
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override public void initContent() {
		Log.d(TAG, "initContent() called with: ");
		super.initContent();
		initUserInfo();
		IndexMenu indexMenu = new IndexMenu();
		indexMenu.setName("home");
		indexMenu.setId("home");
		indexMenu.setUrl("modules/getFullModuleById?moduleId=17");
		Bundle args = new Bundle();
		args.putSerializable("INDEX_MENU",indexMenu);
		// This logs before the assignment below, so it shows the previous child fragment, which is
		// null on the first call.
		Log.d(TAG, "initContent: bundle:" + args + ",fragment:" + homeEliteFragment);
		homeEliteFragment = new HomeEliteFragment();
		homeEliteFragment.setArguments(args);
		// The visible hint and back-style refresh are set before the transaction adds the
		// fragment.
		homeEliteFragment.setUserVisibleHint(true);
		homeEliteFragment.setRefreshWithBackStyle();
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// The child goes into the activity's fragment manager, tagged with this host's hashCode.
		// commitAllowingStateLoss lets the add go through even after state is saved, at the cost
		// of it not being restored.
		ft.add(R.id.fl_content,homeEliteFragment,String.valueOf(hashCode()));
		ft.commitAllowingStateLoss();
		Log.d(TAG, "initContent: add end.");
		flb_gotop = (FloatingActionButton) view.findViewById(R.id.flb_gotop);

	}

	@Override public void initData() {
		Log.d(TAG, "initData() called with: ");
		super.initData();
		flb_gotop.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Log.d(TAG, "onClick() called with: v = [" + v + "], go top.");
				if(homeEliteFragment != null){
					homeEliteFragment.goTop();
					flb_gotop.setVisibility(View.GONE);
				}
			}
		});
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
	public void afterInit() {
		super.afterInit();

	}

	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh() called with: ");
		// Needs initContent to have run first, because homeEliteFragment is used here without a
		// null check.
		homeEliteFragment.refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		onRefresh();
	}

	@Override
	public void recycleCache() {
		if(homeEliteFragment != null){
			homeEliteFragment.recycleCache();
		}
	}

	@Override
	public void reloadCache() {
		if(homeEliteFragment != null){
			homeEliteFragment.reloadCache();
		}
	}

	private void initUserInfo(){
		UserService userService = serviceLocator.getInstance(UserService.class);
		if(userService != null){
			userService.loadUserTokenAndSession();
			userService.signCheckLocalUser();
			RenlaVanApi.signCheck(new AutoParserHttpResponseListener<UserInfo>(){

				public void onSuccess(final UserInfo userInfo) {
					// dealUserInfo runs on the logic handler's thread rather than on the thread
					// that delivered the response.
					HandlerUtils.getLogicHandler().post(new Runnable() {
						@Override public void run() {
							dealUserInfo(userInfo);
						}
					});
				}

				// On failure nothing changes, and the current user stays as set by the local
				// checks above.
				@Override
				public void onFailed(ResponseMessageBean msgBean) {

				}

				@Override
				public void onFinal() {
					super.onFinal();

				}
			});
		}
	}

	private void dealUserInfo(UserInfo userInfo){
		// A null response does nothing, so no Rong connection is made, no avatar is saved and no
		// current user is set.
		if(userInfo != null){
			RongCloudUtils.ConntectToRongServer(userInfo);
			RongAvatar rongAvatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
			Log.d(TAG, "dealUserInfo: avatar:" + rongAvatar);
			rongAvatar.save();
			UserService userService = serviceLocator.getInstance(UserService.class);
			userService.setCurrentUser(userInfo);
		}
	}


}
