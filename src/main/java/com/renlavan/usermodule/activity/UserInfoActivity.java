/*
 * Shows the signed-in user's avatar, nickname and gender, and routes each row to its own editor.
 * The avatar row picks an image by camera or gallery and then crops it. The nickname and gender
 * rows start editors for a result, and the other rows open the QR code screen and the address
 * list. initData runs on every onResume and reloads the user from UserService, so values saved
 * elsewhere appear on return. The controller is created in initLayout, asked for data in initUI
 * and released in onDestroy.
 */
package com.renlavan.usermodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.usermodule.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.xunbaozl.module.payModule.listactivity.AddressListActivity;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.controller.UserInfoController;
import com.renlavan.twbase.service.UserService;

public class UserInfoActivity extends ToolbarActivity implements View.OnClickListener {

    private static final String TAG = "UserInfoActivity";
    private LinearLayout ll_head_image = null;
    private LinearLayout ll_user_name = null;
    private LinearLayout ll_gender;
    private LinearLayout ll_edit_location;
    private LinearLayout ll_qrcode;
    public ImageView iv_head_image = null;
    private TextView tv_user_name = null;
    private TextView tv_gender;
    private UserInfoController controller = null;
    private ImageView iv_back = null;
    public String userId = null;
    private String nick = null;
    private String signature = null;
    private String avatarUrl = null;
    public UserInfo userinfoData = null;
    public QiNiuToken token = null;
    public String imgKey = "";
    public Bitmap bitmap = null;
    public QiniuResponse response = null;
    /**
     * Static fields are set up before any instance field, so referring to IMAGE_FILE_LOCATION
     * declared below works.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    /**
     * Starts this screen for the current user. UserApi.getCurrentUserInfo() must return a non-null
     * user here, or getId() throws.
     */
    public static void toThisActivity(Context context) {
        String userId = UserApi.getCurrentUserInfo().getId();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_userinfo);
        // The controller is built here, not in initUI, because initUI calls
        // controller.requestData(), so initLayout has to run first.
        controller = new UserInfoController(this);

    }

    @Override
    public void initUI() {
        ll_head_image = (LinearLayout) findViewById(R.id.ll_head_image);
        ll_user_name = (LinearLayout) findViewById(R.id.ll_user_name);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        ll_edit_location = (LinearLayout) findViewById(R.id.ll_edit_location);
        ll_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        iv_head_image = (ImageView) findViewById(R.id.iv_head_image);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        controller.requestData();
    }

    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on every return from an editor, which refreshes the
        // labels.
        initData();
    };

    /**
     * Called from each initData. setOnClickListener replaces the previous listener, so repeated
     * calls do not stack handlers.
     */
    private void setViewClick() {
        ll_head_image.setOnClickListener(this);
        ll_user_name.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_edit_location.setOnClickListener(this);
        ll_qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_head_image:
            // Position 0 opens the camera and position 1 the gallery. Their results come back
            // through onActivityResult under the ViewUtils request codes.
            DialogUtils.showListDialog(new String[] { "拍照", "从相册中选择" }, this, new ListDialogCallBack() {

                @Override
                public void okCallback(int position) {
                    switch (position) {
                    case 0:
                        ViewUtils.openCamera(UserInfoActivity.this);
                        break;

                    case 1:
                        ViewUtils.openGallery(UserInfoActivity.this);
                        break;
                    default:
                        break;
                    }
                }

                @Override
                public void cancelCallback() {

                }
            });
            break;
        case R.id.ll_qrcode:
        	Bundle bundle = new Bundle();
        	// Passes the UserInfo loaded in initData as a Serializable under "userinfo".
        	bundle.putSerializable("userinfo", userinfoData);
			Intent qecodeIntent = new Intent(this, QrCodeActivity.class);
			qecodeIntent.putExtras(bundle);
			startActivity(qecodeIntent);
			break;
        case R.id.ll_user_name:
            Intent intentUser = new Intent(this, UpdateUserNameActivity.class);
            Bundle bundleNick = new Bundle();
            bundleNick.putString("userId", userId);
            bundleNick.putString("nick", nick);
            intentUser.putExtras(bundleNick);
            // Request code 1 is matched in onActivityResult, which reads the returned "nick".
            startActivityForResult(intentUser, 1);
            break;
        case R.id.ll_gender:
            Intent intentGender = new Intent(this, UpdateUserGenderActivity.class);
            Bundle bundleGender = new Bundle();
            bundleGender.putSerializable("user", userinfoData);
            intentGender.putExtras(bundleGender);
            // Request code 3 has no case in onActivityResult, so the gender label is refreshed by
            // initData on resume.
            startActivityForResult(intentGender, 3);
            break;
        case R.id.ll_edit_location:
        	AddressListActivity.toThisActivity(this);
            break;
        default:
            break;
        }

    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop step ends the image
        // chain there.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case 1:
                nick = data.getStringExtra("nick");
                if (nick != null) {
                    tv_user_name.setText(nick);
                }
                break;
            case 2:
                if (signature != null) {
                    signature = data.getStringExtra("signature");
                }
                break;
            case ViewUtils.REQUEST_CAMERA:
                // A camera shot goes straight to cropping, and the crop result returns as
                // REQUEST_CROP.
                ViewUtils.cropImageUri(this);
                break;
            case ViewUtils.REQUEST_GALLERY:
                // The gallery returns a content Uri, which is turned into a file path before
                // cropping.
                String path = ViewUtils.getImagePathByUri(getContentResolver(), data.getData());
                ViewUtils.cropImageByFilepath(this, path);
                break;
            case ViewUtils.REQUEST_CROP:
                // The crop step is done, and the controller takes over from here.
                controller.postMsg();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void initData() {
        // The login check comes first, before the user is read.
        UserUtils.checkUserLogin(this);
        getIntent();
        // If no UserService is found, userinfoData keeps whatever it held before.
        UserService userService = serviceLocator.getInstance(UserService.class);
        if (null != userService) {
            userinfoData = userService.getCurrentUser();
        }
        if (null != userinfoData) {
            userId = userinfoData.getId();
            nick = userinfoData.getNick();
            signature = userinfoData.getSignature();
            avatarUrl = userinfoData.getAvatarUrl();
            ImageUtils.loadHeadImage(iv_head_image, avatarUrl, this);
            tv_user_name.setText(nick);
            // Sex "0" and "1" get their labels and "2" gets the prompt. Any other value leaves the
            // label unchanged, and getSex() must not be null.
            if (userinfoData.getSex().equals("0")) {
                tv_gender.setText("男");
            } else if (userinfoData.getSex().equals("1")) {
                tv_gender.setText("女");
            } else if (userinfoData.getSex().equals("2")) {
                tv_gender.setText("请选择");
            }
        }
        setViewClick();
    }

    /**
     * Uses the same mapping as initData, except that any value other than "0" or "1" shows the
     * prompt label.
     */
    public void refreshDate() {
        if (userinfoData != null) {
            String gender = userinfoData.getSex();
            if (gender.equals("0")) {
                tv_gender.setText("男");
            } else if (gender.equals("1")) {
                tv_gender.setText("女");
            } else {
                tv_gender.setText("请选择");
            }
        }

    }

    /**
     * Null becomes "" and newlines are removed. Longer than 10 characters keeps the first 10 plus
     * "...", so a 12-character string becomes 10 characters followed by "...".
     */
    private String getShortString(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("\n", "");
        if (str.length() > 10) {
            return str.substring(0, 10) + "...";
        } else {
            return str;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller exists from initLayout onward.
        controller.onDestroy();
    }

}
