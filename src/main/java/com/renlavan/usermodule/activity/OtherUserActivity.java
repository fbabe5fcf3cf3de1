/*
 * Shows another user's profile page: a list whose header holds the profile, a selector widget that
 * swaps the list's adapter, and a floating copy of that selector. onCreate inflates the views,
 * registers for update messages and requests the user, and updateUserInfo fills every sub-view
 * when the reply arrives. Scrolling fades the title bar in and switches the title icons from light
 * to dark. When the shown user is the signed-in user, the header's background image can be
 * replaced: the code fetches an upload token, uploads a photo, then saves the new image key on the
 * server. The two message callbacks are registered in initController and released in onDestroy.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.usermodule.R;
import com.renlavan.twbase.activity.NetActivity;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.listview.BaseFootListView;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.ext.OtherUserHeadViewExt;
import com.renlavan.usermodule.ui.OtherUserIntrView;
import com.renlavan.usermodule.ui.PriseWidget;
import com.renlavan.usermodule.ui.UserSelectWidget;
import com.renlavan.usermodule.ui.UserShopView;
import com.renlavan.twbase.service.UserService;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class OtherUserActivity extends NetActivity implements View.OnClickListener {

	private static final String TAG = "OtherUserActivity";

	public static void toThisActivity(Context context,String userId) {
		Intent intent = new Intent(context,OtherUserActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}
	
	/**
	 * Starts the screen the same way as the one-argument overload, then records a profile-view
	 * statistic; jumpUrl only goes to the statistics call, not into the intent.
	 */
	public static void toThisActivity(Context context,String userId,String statisticsType,String jumpUrl) {
		Intent intent = new Intent(context,OtherUserActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
		StatisticsApi.viewToUser(statisticsType,userId, jumpUrl);
	}

	private BaseFootListView main_listview;
	private BaseRefreshLayout refresh_layout;
	private ImageView iv_title_back;
	private RelativeLayout rl_title;
	private View mHeaderView;
	private OtherUserIntrView otheruser_intr_view;
	private UserSelectWidget userSelectWidget;
	/**
	 * Receives the selector's tab changes; it swaps the list adapter and the footer state.
	 */
	private UserSelectWidget.OnStateChangeClickListener myOnStateChangeClickListener = new MyOnStateChangeClickListener();

	/**
	 * Lets the first selector click, which is fired from initUserView, set the adapter without
	 * scrolling the list.
	 */
	private boolean isFirstPerformClick = true;
	private boolean isStopSetted = false;
	private boolean isColonSelectItemShow = false;
	public ImageView iv_back = null;

	private BaseFloatView float_view;
	private UserInfo userInfo = null;
	private String userId = null;
	/**
	 * True only when a signed-in user exists and their id equals the requested userId; it enables
	 * background-image editing and the extra header refresh in onSynCalled.
	 */
	public boolean isSelf = false;
	
	private OtherUserHeadViewExt otherUserHeadViewExt;
	private UserShopView otheruser_shop_view;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views must exist before initData fires the request, because its callback
		// writes into them. The progress dialog shown here is dismissed in updateUserInfo.
		initLayout();
		initController();
		initContent();
		initData();
		getProgressDialog().show();
	}

	public void initLayout() {
		setContentView(R.layout.activity_other);
	}

	public void initController() {
		uiHandler.registerCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_HEADIMAGE);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
	}

	public void initContent() {
		main_listview = (BaseFootListView) findViewById(R.id.main_listView);
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.fragment_mylocal, null);
		main_listview.addHeaderView(mHeaderView);
		otherUserHeadViewExt = new OtherUserHeadViewExt(this);
		otheruser_intr_view = (OtherUserIntrView)findViewById(R.id.otheruser_intr_view);
		otheruser_shop_view = (UserShopView)findViewById(R.id.otheruser_shop_view);
		userSelectWidget = (UserSelectWidget) findViewById(R.id.userSelectWidget);
		float_view = (BaseFloatView) findViewById(R.id.float_view);
		refresh_layout = (BaseRefreshLayout) findViewById(R.id.refresh_layout);
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		rl_title.setTag(0);
		refresh_layout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
		// The same listener object is kept in a field so that the first-click flag and the list
		// state stay shared across tab changes.
		userSelectWidget.setOnSelectorClickListener(myOnStateChangeClickListener);

		main_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			// True when the last adapter item is on screen, so the selector widget is only told
			// about scroll-state changes once the footer is reached.
			private boolean isLastShow;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Finger-drag states are ignored; only idle and fling states reach the widget.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
					return;

				if (isLastShow) {
					userSelectWidget.onFootViewShow(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				float_view.onScroll();

				// A non-zero float view state means the floating selector is showing, which forces
				// the title bar to stay opaque and dark.
				if (float_view.getState() != 0) {
					isColonSelectItemShow = true;
				} else {
					isColonSelectItemShow = false;
				}
				if (isColonSelectItemShow && !isStopSetted) {
					isStopSetted = true;
				}

				// The header's scrolled-off distance is converted with px2dip and used directly as
				// the alpha. For example, a converted 150 gives alpha 150 with white icons, 200
				// gives alpha 200 with dark icons, and 300 or more clamps to an opaque 255.
				// mutate() keeps the alpha change from spreading to other users of the same
				// drawable.
				int alpha = DisplayUtils.px2dip(getBaseContext(), Math.abs(mHeaderView.getTop()));
				
				if (alpha < 256 && !isColonSelectItemShow) {
					iv_title_back.getBackground().mutate().setAlpha(alpha);
				}else{
					iv_title_back.getBackground().mutate().setAlpha(255);
				}
				if (alpha < 156 && !isColonSelectItemShow) {
					iv_back.setImageResource(R.drawable.postdetail_back_white);
					otherUserHeadViewExt.iv_share.setImageResource(R.drawable.postdetail_share_white);
					otherUserHeadViewExt.tv_mylocal_title.setTextColor(Color.WHITE);
				}else{
					iv_back.setImageResource(R.drawable.postdetail_back);
					otherUserHeadViewExt.iv_share.setImageResource(R.drawable.postdetail_share);
					otherUserHeadViewExt.tv_mylocal_title.setTextColor(Color.BLACK);
				}
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					isLastShow = true;
				} else {
					isLastShow = false;
				}

			}
		});
	}

	public void initData() {
		// isCurrentUser must run first so that userId and isSelf are set before the request and
		// its callback use them.
		isCurrentUser();
		userSelectWidget.restoreData();
		UserApi.requestOtherUser(userId, 0,
				new AutoParserHttpResponseListener<UserInfo>() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						OtherUserActivity.this.userInfo = userInfo;
						updateUserInfo(userInfo);
						// Also ends the pull-to-refresh spinner, because refresh() goes through
						// this same method.
						refresh_layout.setRefreshing(false);
						if(isSelf) {
							otherUserHeadViewExt.iv_image_back.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									selectBackImage(v);
								}
							});
							// The upload token is only fetched for the signed-in user's own
							// profile, since only they can change the background.
							requestToken();
						}
					}

				});
		
	}
	private void requestToken() {
		UserApi.requestToken(new AutoParserHttpResponseListener<QiNiuToken>() {

			@Override
			public void onSuccess(QiNiuToken t) {
				// Stored for postBackImage; until this reply arrives, an upload attempt just
				// closes the dialog.
				token = t;
			}
		});
		
	}
	private void isCurrentUser() {
		userId = getIntent().getStringExtra("userId");
		UserService userService = serviceLocator
				.getInstance(UserService.class);
		UserInfo userInfo = null;
		if (userService != null) {
			userInfo = userService.getCurrentUser();
		}
		if (userInfo != null) {
			if (userInfo.getId().equals(userId)) {
				isSelf = true;
			} else {
				isSelf = false;
			}
		}else{
			isSelf = false;
		}
	}

	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		// Both handled codes fall through to the shared block below; any other code returns
		// without touching the header.
		switch (ulID) {
		case CommonMessageCode.UI_MYLOCAL_UPDATE_HEADIMAGE:
			if(isSelf) {
				UserService userService = serviceLocator.getInstance(UserService.class);
				if (userService != null) {
					userInfo = userService.getCurrentUser();
				}
				if(userInfo != null) {
					ImageUtils.loadBigHeadImage(otherUserHeadViewExt.iv_user,
							userInfo.getAvatarUrl(), this);
				}
			}
			break;
		case CommonMessageCode.MESSAGE_COMMON_FOCUS:
			break;
		default:
			return;
		}
		// param.data is cast to Boolean, so any message whose objectId matches the shown user must
		// carry a Boolean follow state.
		if(userInfo != null && param.objectId != null) {
			String focusId = param.objectId;
			if(focusId.equals(userInfo.getId())) {
				if(userInfo != null) {
					userInfo.setInterested((Boolean) param.data);
				}
				otherUserHeadViewExt.initUserDate();
			}
			if(isSelf) {
				otherUserHeadViewExt.initUserDate();
			}
		}
	}
	/**
	 * Passing true sends an empty key, which asks the server for the default background. Otherwise
	 * it sends imgKey from the last upload. The reply reloads the image from UserApi's current
	 * user rather than this.userInfo, and it dismisses the dialog that postBackImage opened.
	 */
	public void setBackImage(boolean isDefault) {
		String key = "";
		if(!isDefault) {
			key = imgKey;
		}
		UserApi.updataUserBackImage(key, new HttpListener () {

			@Override
			public void onHttpResult(Object data) {
				ImageUtils.loadSourceImage(otherUserHeadViewExt.iv_image_back, UserApi.getCurrentUserInfo().getSelfhoodImg());
				getProgressDialog().dismiss();
			}
		});
		
	}

	/**
	 * A null reply leaves the current state and the progress dialog unchanged.
	 */
	public void updateUserInfo(final UserInfo userInfo) {
		if (userInfo == null) {
			return;
		} else {
			this.userInfo = userInfo;
			initUserView(userInfo);
			getProgressDialog().dismiss();
		}
	}

	public void initUserView(final UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}

		PriseWidget priseWidget = (PriseWidget) findViewById(R.id.prise_widget);
		priseWidget.refresh(userInfo);
				
		userSelectWidget.setUserInfo(userInfo);
		float_view.setfloatView(userSelectWidget);
		
		// Triggers onSelectorClick, which installs the first tab's adapter on the list.
		userSelectWidget.performShareClick();
				
		otherUserHeadViewExt.setUserInfo(userInfo, isSelf);
		otherUserHeadViewExt.initViewData();
		otheruser_intr_view.initData(userInfo);
		
		// The shop panel is made visible only for a shop whose status is 1.
		if (userInfo.getShop() != null && userInfo.getShop().getStatus().intValue() == 1) {
			otheruser_shop_view.setVisibility(View.VISIBLE);
			otheruser_shop_view.initData(userInfo.getShop());
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Re-runs the whole user request; its success callback clears the refresh spinner.
		initData();
	}

	/**
	 * Constant order must match the dialog's three item labels, because okCallback indexes
	 * values() by the clicked position.
	 */
	private enum BackImageType{
		BY_CAMERA,BY_CROP,DEFAULT
	}
	private void selectBackImage(View view) {
		DialogUtils.showHeadListDialog("更换背景图片", new String[]{"拍照","从相册中选择","恢复默认背景图"}, this, new ListDialogCallBack() {
			
			@Override
			public void okCallback(int position) {
				switch (BackImageType.values()[position]) {
				case BY_CAMERA:
					try {	
						// The camera output URI is kept in mUri so that onSaveInstanceState can
						// persist it while the camera app is in front.
						mUri = FileUtils.getImageUri();
						ViewUtils.openCamera(OtherUserActivity.this,mUri);
					} catch (Exception e) {
						System.out.println("更换背景异常");
						e.printStackTrace();
					}	
					break;
				case BY_CROP:
					try {
						ViewUtils.openGallery(OtherUserActivity.this);
					} catch (Exception e) {
						System.out.println("更换背景异常");
						e.printStackTrace();
					}
					break;
				case DEFAULT:	
					setBackImage(true);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void cancelCallback() {
				
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 otherUserHeadViewExt.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	public QiNiuToken token = null;
	public QiniuResponse response = null;
	public String imgKey = "";
	/**
	 * Uploads the image at the fixed path under a fresh random UUID key. On a response it parses
	 * the storage reply and stores the returned key, then setBackImage(false) records it on the
	 * server. A null response or a missing token only closes the dialog.
	 */
	public void postBackImage() {
		getProgressDialog().show();
		UUID key = UUID.randomUUID();
		String keyStr = key.toString();
		if(token == null) {
			getProgressDialog().dismiss();
		}else {
			String my_upToken = token.upToken;
			UploadManager uploadManager = null; 
			uploadManager = new UploadManager();
			uploadManager.put(new File("/sdcard/temp.jpg"), keyStr, my_upToken,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {
							if (response != null) {
								Gson gsonResponse = new Gson();
								OtherUserActivity.this.response = gsonResponse.fromJson(
										response.toString(),
										new TypeToken<QiniuResponse>() {
										}.getType());

								// imgKey must be set before setBackImage(false), which reads it.
								imgKey = OtherUserActivity.this.response.key;
								setBackImage(false);
							} else {
								getProgressDialog().dismiss();
							}
						}
					}, null);
		}
		
	}
	/**
	 * Target URI of the last camera capture; it survives activity recreation through the
	 * saved-state bundle under "camera_uri".
	 */
	private Uri mUri;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtils.d(TAG, "onSaveInstanceState()");
		if (mUri != null) {
			outState.putString("camera_uri", mUri.toString());
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtils.d(TAG, "onRestoreInstanceState()");
		String path = savedInstanceState.getString("camera_uri");
		if (path != null) {
			mUri = Uri.parse(path);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
	class MyOnStateChangeClickListener implements
			UserSelectWidget.OnStateChangeClickListener {

		@Override
		public void onSelectorClick(int clickId, BaseAdapter adapter,
				boolean isFootViewShow) {
			if (isFootViewShow) {
				main_listview.showFooterView();
			} else {
				main_listview.hideFooterView();
			}

			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtils.getOutMetrics().heightPixels);

			isStopSetted = false;

			// The list is scrolled back so that item 1, the first row after the header, sits just
			// below the header's bottom edge, but never higher than the selector plus title bar.
			// For example, a header 600 tall scrolled to top -500 gives 100; with a selector of 50
			// and a title of 70 the minimum is 120, so 120 is used.
			int paddingTop = mHeaderView.getHeight() + mHeaderView.getTop();
			
			if (mHeaderView.getHeight() + mHeaderView.getTop() < userSelectWidget
					.getHeight() + rl_title.getHeight()) {
				paddingTop = userSelectWidget.getHeight()
						+ rl_title.getHeight();
			}
			main_listview.setAdapter(adapter);
			if (isFirstPerformClick) {
				isFirstPerformClick = false;
			} else {
				// Position 1 is used because the header view occupies position 0.
				main_listview.setSelectionFromTop(1, paddingTop);
			}
		}

		@Override
		public void onDateChanged(int dataType, boolean isFootViewShow,
				boolean isdefaultImageShow) {
			// Data updates only toggle the footer; the adapter and scroll position are left as
			// they are.
			if (isFootViewShow) {
				main_listview.showFooterView();
			} else {
				main_listview.hideFooterView();
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		// Releases the same two message codes registered in initController, so that no callback
		// reaches a destroyed activity.
		uiHandler.dischargeCallback(this, CommonMessageCode.UI_MYLOCAL_UPDATE_HEADIMAGE);
		uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
		super.onDestroy();
	}

}
