/*
 * Shows the friends screen: a header with an add-from-phone entry, QQ and WeChat invite rows and a
 * new-friends badge, placed above a recommended-friends list. initUI calls initController, which
 * registers this activity for sync id 1123 and gets the LoadUsersService that initData and the
 * badge logic depend on. initData asks that service to request users, reloads the recommended
 * list, then wires click handlers and attaches the header. The badge is redrawn from the service's
 * new-friends count on every resume and on each 1123 sync, and the registration is dropped in
 * onDestroy.
 */
package com.renlavan.xunbaozl.module.friendModule.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.friendModule.FriendsListView;
import com.renlavan.twbase.service.LoadUsersService;

public class FriendsActivity extends ToolbarActivity implements View.OnClickListener,ISynCallback{
	private static final String TAG = "FriendsActivity";

	public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, FriendsActivity.class);
        context.startActivity(intent);
    }
	
	private LinearLayout ll_add_from_phone = null;
	private TextView tvNewFriends;
	private LinearLayout ll_invite_to_qq = null;
	private LinearLayout ll_invite_to_wechat = null;
	private String appPicPath = null;
	private LinearLayout llFriends = null;
	private FriendsListView lv_recommended_friends = null;
	private LoadUsersService loadUsersService;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_friends);
	}
	
	/**
	 * Must run before initData, because initContacts and newFriendsVisiable dereference
	 * loadUsersService; the id 1123 has to match the one handled in OnSynCalled and removed in
	 * onDestroy.
	 */
	public void initController() {
		uiHandler.registerCallback(this, 1123);
		loadUsersService = serviceLocator.getInstance(LoadUsersService.class);
	}
	
	@Override
	public void initUI() {
		initController();
		// The header is inflated with no parent, so its child views are looked up on llFriends
		// rather than on the activity; it only appears once afterInit adds it as a list header.
		llFriends = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_head_friend, null);
		ll_add_from_phone = (LinearLayout) llFriends.findViewById(R.id.ll_add_from_phone);
		ll_invite_to_qq = (LinearLayout) llFriends.findViewById(R.id.ll_invite_to_qq);
		ll_invite_to_wechat = (LinearLayout)llFriends.findViewById(R.id.ll_invite_to_wechat);
		tvNewFriends = (TextView) llFriends.findViewById(R.id.tvNewFriends);
		lv_recommended_friends = (FriendsListView) findViewById(R.id.lv_recommended_friends);
	}

	@Override
	public void initData() {
		appPicPath = ImageUtils.getApppicPath(this);
		Log.v(TAG, appPicPath);
		initContacts();
		lv_recommended_friends.reloadData();
		afterInit();
	}
	
	public void afterInit() {
		newFriendsVisiable();
		ll_invite_to_qq.setOnClickListener(this);
		ll_invite_to_wechat.setOnClickListener(this);
		ll_add_from_phone.setOnClickListener(this);
		lv_recommended_friends.getRefreshableView().addHeaderView(llFriends);
	}
	
	/**
	 * The logged figure is only the milliseconds spent inside the requestData call itself.
	 */
	private void initContacts() {
		long starttime = System.currentTimeMillis();
		loadUsersService.requestData();
		LogUtils.d(TAG, "initContacts(),time is:"+(System.currentTimeMillis() - starttime));
	}
	
	/**
	 * A count below 1 hides the badge. A count of 1 to 9 shrinks it to a 15dp square with zero
	 * margins, so 3 shows as a small "3" circle area. A count of 10 or more keeps the layout size
	 * and swaps in the red drawable, so 12 shows "12" on that background. The layout params cast
	 * needs the badge's parent to be a LinearLayout.
	 */
	private void newFriendsVisiable() {
		int size = loadUsersService.getNewFriendsCount();
		if (size < 1) {
			tvNewFriends.setVisibility(View.GONE);
		} else {
			tvNewFriends.setVisibility(View.VISIBLE);
			tvNewFriends.setGravity(Gravity.CENTER);
			if (size < 10) {
				int height = DisplayUtils.dip2px(this, 15);
				int margin = 0;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNewFriends.getLayoutParams();
				params.height = height;
				params.width = height;
				params.setMargins(margin, margin, margin, margin);
				tvNewFriends.setLayoutParams(params);
				tvNewFriends.setText(String.valueOf(size));
			} else {
				tvNewFriends.setBackgroundResource(R.drawable.btn_bg_red_2);
				tvNewFriends.setText(String.valueOf(size));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading the count here makes the badge current after returning from another screen
		// such as the address book.
		newFriendsVisiable();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_from_phone:// 添加手机联系人
			AddressBookFriendsActivity.toThisActivity(this);
            // Clears the stored "show_red_dot" flag once the user has opened the phone contacts
            // screen.
            SharePerferenceHelper.saveBoolean("show_red_dot", false);
			break;
		case R.id.ll_invite_to_qq:
			ShareUtils.inviteFriendsWithPlatForm(this, QQ.NAME, null);
			break;
		case R.id.ll_invite_to_wechat:
			ShareUtils.inviteFriendsWithPlatForm(this, Wechat.NAME, null);
			break;
		}
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 1123:
			newFriendsVisiable();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before the base teardown stops sync 1123 from reaching this activity after
		// it is destroyed.
		uiHandler.unRegisterCallback(1123);
		super.onDestroy();
	}
	  
}
