/*
 * Shows a user's nickname, avatar and QR image from the UserInfo passed as a serializable extra,
 * and can share a snapshot of that panel. toThisActivity bundles the user and the share flag, and
 * initUI reads them back before initData uses them. initData sets the "二维码" title only when no
 * current user exists or the ids differ. When the QR image finishes loading with the share flag
 * set, shareQrCode runs 500 ms later. It captures ll_qrcode_back into bitmap, saves it to a
 * timestamped file and passes the file to ShareUtils together with the download listener.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.callback.ShareQrcodeCallBack;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.Date;

/**
 * 二维码页面
 *
 */
public class QrCodeActivity extends ToolbarActivity {
    private ImageView iv_user_head;
	private ImageView iv_qrcode;
	private TextView tv_username;
	private UserInfo mUserInfo;
	private ImageLoader loader;
	private LinearLayout ll_qrcode_back;
	
	public static final String USER_INFO = "userinfo";
	private Bitmap bitmap;
	/**
	 * Comes from the "share" extra and defaults to false, in which case sharing happens only from
	 * the menu.
	 */
	private boolean share;

	/**
	 * Handed to ShareUtils; it saves bitmap, which only shareQrCode sets.
	 */
	private android.view.View.OnClickListener qrcodeDownloadListener;
	public static void toThisActivity(Context context,UserInfo userInfo,boolean share) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(USER_INFO, userInfo);
		bundle.putBoolean("share",share);
		Intent intent = new Intent(context,QrCodeActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_qrcode);
	}

	@Override
	public void initUI() {
		iv_user_head = (ImageView) findViewById(R.id.iv_user_head);
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		tv_username = (TextView) findViewById(R.id.tv_username);
		ll_qrcode_back = (LinearLayout) findViewById(R.id.ll_qrcode_back);
		mUserInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);
		share = getIntent().getBooleanExtra("share", false);
		loader = ImageLoader.getInstance();
		qrcodeDownloadListener  = new QrcodeDownloadLiatener();
	}

	@Override
	public void initData() {
		if(mUserInfo != null){
			UserInfo currUser = serviceLocator.getInstance(UserService.class).getCurrentUser();
			if(currUser == null || !currUser.getId().equals(mUserInfo.getId())) {
				getSupportActionBar().setTitle("二维码");
			}
			initView(mUserInfo);
		}
	}


	private void initView(UserInfo userInfo) {
		tv_username.setText(userInfo.getNick());
		ImageUtils.loadBigHeadImage(iv_user_head, userInfo.getAvatarUrl(), this);
		ImageService imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		// The onLoadingFailed, onLoadingComplete and onLoadingCancelled callbacks each dismiss
		// this dialog.
		getProgressDialog().show(true);
		loader.displayImage(userInfo.getQrcode(), iv_qrcode,imageService.getOptions(),new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				getProgressDialog().dismiss();

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				getProgressDialog().dismiss();
				if(share) {
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shareQrCode();
						}
					}, 500);
				}
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				getProgressDialog().dismiss();

			}
		});

	}


	private void shareQrCode() {
		// The menu can call this before the QR image has loaded, so the snapshot holds whatever
		// the panel currently shows.
		ll_qrcode_back.setDrawingCacheEnabled(true);//允许当前窗口生产缓存
		bitmap = ll_qrcode_back.getDrawingCache();//生成缓存
		String path = getQrcodeImagePath();
		FileUtils.saveImage(bitmap, path);
		ShareUtils.shareQrcodeTofriends(this,path,mUserInfo.getQrcode(),qrcodeDownloadListener,new ShareQrcodeCallBack(mUserInfo));
	}

	private String getQrcodeImagePath() {
		StringBuilder builder = FileUtils.getFolderPath("image");
		// The name is "qrcode_image_" plus the current epoch milliseconds plus ".jpg", added to
		// the path from getFolderPath("image"). Each share therefore writes a new file.
		String name = "qrcode_image_" + new Date().getTime() + ".jpg";
		builder.append(name);
		return builder.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the snapshot reference, so the download listener's bitmap check fails after this.
		this.bitmap = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_qrcode, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_share:
				shareQrCode();
				break;
		}
		// Returns true for every item, including ones this switch does not handle.
		return true;
	}

	/**
	 * Saves the last captured snapshot through FileUtils and shows the returned path in a toast.
	 * It does nothing until a share has produced a bitmap.
	 */
	class QrcodeDownloadLiatener implements android.view.View.OnClickListener{

		@Override
		public void onClick(android.view.View v) {
			if(bitmap != null){
				String path = FileUtils.saveImageToXunbaozl(QrCodeActivity.this, bitmap);
				ToastUtil.showToast("下载成功"+path);
			}
		}
	}




}
