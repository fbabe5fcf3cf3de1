/*
 * Shows a tabbed community page and, when a ShowUploadProgressEvent arrives on RxBus, binds to
 * UploadService to show its upload progress on the adapter's second page, a HomeEliteFragment.
 * Once connected, progress above 98 goes straight to ReleaseService.delayPost. Otherwise a
 * once-a-second Rx poll copies progress into that page's progress view and calls releasePost when
 * it reaches 100. The page also shows a badge for new friends or a stored red-dot flag, opens the
 * friends list, records tab clicks, and selects the newest tab on the UI_HOME_REFRESH sync. The
 * binding, the poll, the RxBus subscription and the sync callback are released in onDestroy.
 */
package com.renlavan.xunbaozl.module.homeModule.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.event.ShowUploadProgressEvent;
import com.renlavan.twbase.callback.callback.PostCallBack;
import com.renlavan.twbase.fragment.HomeEliteFragment;
import com.renlavan.twbase.fragment.MainViewPagerFragment;
import com.renlavan.twbase.service.LoadUsersService;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.service.UploadService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CommunityViewPagerFragment extends MainViewPagerFragment {
	
	private FloatingActionButton flb_gotop;
	private ImageView iv_add_contact;
	private ImageView iv_badge;
	private LoadUsersService loadUsersService;
	
	private UploadService uploadService;
	private HomeEliteFragment newTabFragment;
	
	
	/**
	 * Subscription of the polling loop started by watchProgress; a new call replaces it, and a
	 * disconnect or onDestroy cancels it.
	 */
	private Subscription loopSub;
	private Subscription uploadSub;
	private ReleaseService rService;
	/**
	 * Only one upload binding is kept; startServiceToUpload unbinds the previous connection once
	 * the new one is bound.
	 */
	private ServiceConnection uploadConnection;
	
    private boolean isPostSuccess = true;
	/**
	 * Each call builds a fresh connection. Binding it before unbinding the old one keeps the
	 * service bound through the switch, so a service that exists only through BIND_AUTO_CREATE is
	 * not torn down in between.
	 */
	private void startServiceToUpload(){
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		final Intent i = new Intent(getContext(), UploadService.class);
		final ServiceConnection mConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName arg0) {
				// With uploadService null, the poll's stop check returns false, so the loop is
				// cancelled here rather than left to finish on its own.
				uploadService = null;
				if(loopSub != null){
					if(!loopSub.isUnsubscribed()){
						loopSub.unsubscribe();
						loopSub = null;
					}
				}
			}
			
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder service) {
				uploadService = ((UploadService.UploadBinder)service).getService();
				int progress = uploadService.getTotalProgress();
				// Example: a reported progress of 99 posts at once, then refreshes and stops the
				// service on success; a progress of 50 shows the progress view at 50 and starts
				// polling.
				if(progress > 98){
					rService.delayPost(getContext(), new PostCallBack() {
						
						@Override
						public void onSuccess() {
							refresh();
							uploadService.stopSelf();
						}
					});
				}else{
					// The adapter's page at index 1 must be a HomeEliteFragment, or this cast
					// throws.
					newTabFragment = ((HomeEliteFragment)mTabsAdapter.getItem(1));
					if(newTabFragment != null){
						if(newTabFragment.getProgressView() == null){
							// make the fragment set up its progress view
							newTabFragment.setUserVisibleHint(true);
						}
						newTabFragment.getProgressView().setVisibility(View.VISIBLE);
						newTabFragment.getProgressView().initData(progress);
						watchProgress();
					}
				}
				
			}
		};
		getContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
		if(uploadConnection != null){
			getContext().unbindService(uploadConnection);
		}
		uploadConnection = mConnection;
	}
	
	/**
	 * Ticks start at once and repeat every second on the main thread. All the work is in the
	 * takeUntil check, because onNext ignores what passes the filter. A check of -1 or 100 ends
	 * the stream after that tick.
	 */
	private void watchProgress(){
		if(loopSub != null){
			if(!loopSub.isUnsubscribed()){
				loopSub.unsubscribe();
			}
		}
		loopSub = Observable.interval(0,1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
		.takeUntil(new Func1<Long, Boolean>() {
			@Override
			public Boolean call(Long aLong) {
				boolean isFinished = false;
				if(uploadService == null){
					isFinished = false;
				}else{
					int currProgress = uploadService.getTotalProgress();
					// A value of -1 is taken as a finished upload and ends the poll without
					// posting.
					if(currProgress == -1){
						isFinished = true;
						
					}else{
						LogUtils.e("UPLOAD","aaa:" + currProgress);
						newTabFragment.getProgressView().initData(currProgress);
						// At 100 the post is released in the same tick that ends the poll, so one
						// poll releases at most once.
						if(currProgress == 100){
							releasePost();
						}
						if(currProgress == 100){
							isFinished = true;
						}else{
							isFinished = false;
						}
					}
				}
				
				return isFinished;
			}
		}).filter(new Func1<Long, Boolean>() {
			
			@Override
			public Boolean call(Long aLong) {
				LogUtils.e("UPLOAD","bbbbb:" + (uploadService.getTotalProgress() == 100));
				int currProgress = uploadService.getTotalProgress();
				return currProgress == 100 || currProgress == -1;
			}
		})
		.subscribe(new Observer<Long>() {

			@Override public void onCompleted() {

			}

			@Override public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override public void onNext(Long aLong) {

			}
		});
	}

	/**
	 * The progress view is hidden right away, before delayPost reports success. Refreshing and
	 * stopping the service wait for that callback.
	 */
	private void releasePost(){
		LogUtils.e("UPLOAD", "cccc:" + (uploadService.getTotalProgress() == 100));
		rService.delayPost(getContext(),new PostCallBack() {
			
			@Override
			public void onSuccess() {
				refresh();
				if(uploadService != null){
					uploadService.stopSelf();
				}
			}

			
		});
		newTabFragment.getProgressView().setVisibility(View.GONE);
	}

	@Override
	public void afterInit() {
		super.afterInit();
		// Every event starts a new bind through startServiceToUpload, which rebinds the connection
		// and restarts the poll.
		uploadSub = RxBus.get().register(ShowUploadProgressEvent.class).subscribe(new Action1<ShowUploadProgressEvent>() {
			@Override public void call(ShowUploadProgressEvent showUploadProgressEvent) {
				startServiceToUpload();
			}
		});
	}

	@Override
	protected int getModuleId() {
		return 14;
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.community_viewpage_fragment, null);
	}

	@Override
	public void initContent() {
		flb_gotop = (FloatingActionButton) view.findViewById(R.id.flb_gotop);
		iv_add_contact = (ImageView) view.findViewById(R.id.iv_add_contact);
		iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
		iv_add_contact.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refresh();
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}


	@Override
	public void onResume() {
		super.onResume();
		badgeVisible();
		// badgeVisible runs first, so a stored true flag shows the badge even when the new-friends
		// count is zero.
		if(SharePerferenceHelper.getBoolean("show_red_dot")){
			iv_badge.setVisibility(View.VISIBLE);
		}
	}

	private void badgeVisible(){
		if(loadUsersService.getNewFriendsCount() > 0){
			iv_badge.setVisibility(View.VISIBLE);
		}else{
			iv_badge.setVisibility(View.GONE);
		}
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_add_contact:
				vAddContactOnClick();
				break;
		}
	}
	private void vAddContactOnClick() {

		StatisticsApi.clickableApi("inviteFriendsClick", 2000);
		FriendsListActivity.toThisActivity(this.getActivity());
		// Clearing the flag leaves the badge to the new-friends count from the next onResume on.
		SharePerferenceHelper.saveBoolean("show_red_dot",false);
	}

	@Override
	protected void afterPageSelected(int position) {
		communityMenuClickAction(position);
		// The go-top button is hidden on each page change. It shows again only through code
		// outside this class.
		flb_gotop.setVisibility(View.GONE);
	}
	private void communityMenuClickAction(int position) {
		// A null menu from ListUtils.getSafeItem skips the statistics call.
		IndexMenu menu = ListUtils.getSafeItem(indexMenus, position);
		if(menu != null) {
			StatisticsApi.communityMenuClickAction(menu.getName(), menu.getId());
		}
	}
	@Override
	public void initData() {
		super.initData();
		// Registered for sync id UI_HOME_REFRESH, which selects the newest tab. It is discharged in
		// onDestroy.
		uiHandler.registerCallback(this, CommonMessageCode.UI_HOME_REFRESH);
		loadUsersService = serviceLocator.getInstance(LoadUsersService.class);
		flb_gotop.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(mTabsAdapter == null || mViewPager == null) return;
				// Go-top acts only when the current page is a HomeEliteFragment; other pages leave
				// the button as it is.
				Fragment fragment = mTabsAdapter.getItem(mViewPager.getCurrentItem());
				if(fragment instanceof HomeEliteFragment){
					HomeEliteFragment homeNewEliteFragment = (HomeEliteFragment)fragment;
					homeNewEliteFragment.goTop();
					flb_gotop.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public synchronized void onSynCalled(int ulID, SyncParam param) {
		super.onSynCalled(ulID, param);
		switch (ulID) {
			case CommonMessageCode.UI_HOME_REFRESH:
				selectNewst();
				break;
		}
	}

	@Override
	protected void initMenu(List<IndexMenu> menus) {
		super.initMenu(menus);
		// Records position 0 as the first tab view right after the menus are built.
		communityMenuClickAction(0);
		if(mTabsAdapter == null || mViewPager == null) return;
		// Back-style refresh is applied to each HomeEliteFragment among the adapter's pages.
		for (int i = 0;i < mTabsAdapter.getCount();i++){
			Fragment fragment = mTabsAdapter.getItem(i);;
			if(fragment instanceof HomeEliteFragment){
				HomeEliteFragment homeNewEliteFragment = (HomeEliteFragment)fragment;
				homeNewEliteFragment.setRefreshWithBackStyle();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHandler.dischargeCallback(this, CommonMessageCode.UI_HOME_REFRESH);
		if(loopSub != null && !loopSub.isUnsubscribed()){
			loopSub.unsubscribe();
		}
		if(uploadConnection != null){
			getContext().unbindService(uploadConnection);
			uploadConnection = null;
		}
		// uploadSub is set in afterInit, which must have run before onDestroy, because it is used
		// here without a null check.
		if(!uploadSub.isUnsubscribed()){
			uploadSub.unsubscribe();
		}
	}

}
