/*
 * Shows a user's nickname, avatar and QR code image, and can share a picture of that card.
 * toThisActivity packs the UserInfo and a share flag into the launch intent, initUI reads them
 * back, and initData fills the views through initView. When the flag is set, a successful QR image
 * load schedules shareQrCode, which captures the card layout into the bitmap field and writes it
 * to a file. The share menu item reaches the same method. The download click handler passed to
 * ShareUtils saves that bitmap field, so it has something to save only after shareQrCode has run.
 */
package com.renlavan.usermodule.activity;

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
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.interfac.ShareQrcodeCallBack;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.usermodule.R;

import java.util.Date;

public class QrCodeActivity extends ToolbarActivity {
    /**
     * Extra key for the serialized UserInfo. The share flag instead uses the literal key "share",
     * so the writer in toThisActivity and the reader in initUI must keep the same string.
     */
    public static final String USER_INFO = "userinfo";

    /**
     * Snapshot of ll_qrcode_back taken by shareQrCode. It is null until a share has started and is
     * set back to null in onDestroy.
     */
    private Bitmap bitmap;

    private ImageView iv_user_head;
    private ImageView iv_qrcode;
    private TextView tv_username;
    private LinearLayout ll_qrcode_back;
    private ImageLoader loader;

    private UserInfo mUserInfo;
    /**
     * When true, the QR code is shared automatically once its image has finished loading.
     */
    private boolean share;

    private View.OnClickListener qrcodeDownloadListener;

    /**
     * Both extras go into one Bundle. On the reading side, a missing share flag falls back to
     * false.
     */
    public static void toThisActivity(Context context, UserInfo userInfo, boolean share) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_INFO, userInfo);
        bundle.putBoolean("share", share);
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    public void initUI() {
        iv_user_head = findViewById(R.id.iv_user_head);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_username = findViewById(R.id.tv_username);
        ll_qrcode_back = findViewById(R.id.ll_qrcode_back);

        // If this extra is missing, mUserInfo stays null and initData leaves every view unfilled.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);
        share = getIntent().getBooleanExtra("share", false);
        loader = ImageLoader.getInstance();

        qrcodeDownloadListener = new QrcodeDownloadLiatener();
    }

    @Override
    public void initData() {
        if (mUserInfo != null) {
            UserService service = serviceLocator.getInstance(UserService.class);
            UserInfo userInfo = service.getCurrentUser();
            // only another user's code gets the generic title
            if (userInfo == null || !userInfo.getId().equals(mUserInfo.getId())) {
                getSupportActionBar().setTitle("二维码");
            }
            initView(mUserInfo);
        }
    }

    private void initView(UserInfo userInfo) {
        tv_username.setText(userInfo.getNick());
        ImageUtils.loadBigHeadImage(iv_user_head, userInfo.getAvatarUrl(), this);

        ImageService imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
        // The dialog stays up until the failed, complete or cancelled callback below dismisses it.
        // onLoadingStarted does not touch it.
        getProgressDialog().show(true);
        loader.displayImage(userInfo.getQrcode(), iv_qrcode, imageService.getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                getProgressDialog().dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                getProgressDialog().dismiss();
                if (share) {
                    // On the share path, shareQrCode runs on uiHandler 500 ms after the load
                    // completes rather than inside the callback itself.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareQrCode();
                        }
                    }, 500);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                getProgressDialog().dismiss();
            }
        });
    }

    private void shareQrCode() {
        // The whole layout is captured as rendered, so the saved picture holds the avatar,
        // nickname and QR code together, not only the downloaded QR bitmap.
        ll_qrcode_back.setDrawingCacheEnabled(true);
        bitmap = ll_qrcode_back.getDrawingCache();
        String path = getQrcodeImagePath();
        FileUtils.saveImage(bitmap, path);
        // The download listener goes to ShareUtils together with the path of the file just saved.
        ShareUtils.shareQrcodeTofriends(this, path, qrcodeDownloadListener, new ShareQrcodeCallBack(mUserInfo));
    }

    /**
     * Builds the path from the "image" folder given by FileUtils plus qrcode_image_, the current
     * time in milliseconds and .jpg. Each share therefore writes a new file instead of overwriting
     * the last one.
     */
    private String getQrcodeImagePath() {
        StringBuilder builder = FileUtils.getFolderPath("image");
        String name = "qrcode_image_" + new Date().getTime() + ".jpg";
        builder.append(name);
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bitmap = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrcode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            shareQrCode();
        }
        // Every menu item is reported as handled, including items other than action_share.
        return true;
    }

    class QrcodeDownloadLiatener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Does nothing when no share has captured a bitmap yet.
            if (bitmap != null) {
                String path = FileUtils.saveImageToXunbaozl(QrCodeActivity.this, bitmap);
                ToastUtil.showToast("下载成功" + path);
            }
        }

    }
}
