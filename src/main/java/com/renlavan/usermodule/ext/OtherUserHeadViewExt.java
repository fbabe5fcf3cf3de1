/*
 * Binds a user's profile header inside OtherUserActivity and handles the taps on it. The
 * constructor looks up every header view from the activity right away, so the activity's layout
 * must already be set. setUserInfo must then be called before initViewData or initUserDate,
 * because both read userInfo and isSelf without null checks. initUserDate first fills the views
 * common to both cases, then shows or hides the follow-and-chat row depending on whether the
 * profile is the viewer's own. onClick and onActivityResult use the same stored user to open chat,
 * previews, lists and sharing, and to crop a new background image.
 */
package com.renlavan.usermodule.ext;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.FocusWidget;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.QrCodeActivity;
import com.renlavan.usermodule.listactivity.FansListActivity;
import com.renlavan.usermodule.listactivity.FocusListActivity;

import java.util.LinkedHashMap;

public class OtherUserHeadViewExt implements View.OnClickListener {

    /**
     * Host activity, used both to find views and as the context for every navigation call.
     */
    private OtherUserActivity otherUserActivity;

    private UserInfo userInfo;

    /**
     * Set only through setUserInfo. It decides the VIP source, the follow row visibility and where
     * the level and list taps lead.
     */
    private boolean isSelf = false;

    public TextView tv_mylocal_title = null;

    public ImageView iv_share = null;

    //背景图
    public ImageView iv_image_back;

    public AvatarImageView iv_user = null;

    private TextView tv_focus_count = null;

    private TextView tv_fans_count = null;

    private LinearLayout name_and_grade = null;

    private LinearLayout ll_fans = null;

    private LinearLayout ll_focus = null;

    private TextView tv_level_name;

    public ImageView chat;

    public LinearLayout ll_focus_chat;

    public FocusWidget iv_concern;

    private ImageView iv_level;

    private ImageView iv_identify;

    private ImageView iv_description_img;

    /**
     * Views are resolved here once, so rebinding later with a new user reuses the same references.
     */
    public OtherUserHeadViewExt(OtherUserActivity otherUserActivity) {
        this.otherUserActivity = otherUserActivity;

        initView();
    }

    private void initView() {

        tv_mylocal_title = (TextView) otherUserActivity.findViewById(R.id.tv_mylocal_title);

        iv_share = (ImageView) otherUserActivity.findViewById(R.id.iv_share);

        iv_image_back = (ImageView) otherUserActivity.findViewById(R.id.iv_image_back);

        ll_fans = (LinearLayout) otherUserActivity.findViewById(R.id.ll_fans);

        ll_focus = (LinearLayout) otherUserActivity.findViewById(R.id.ll_focus);

        iv_user = (AvatarImageView) otherUserActivity.findViewById(R.id.iv_user);

        ll_focus_chat = (LinearLayout) otherUserActivity.findViewById(R.id.ll_focus_chat);

        name_and_grade = (LinearLayout) otherUserActivity.findViewById(R.id.name_and_grade);

        tv_level_name = (TextView) otherUserActivity.findViewById(R.id.level_name);

        iv_level = (ImageView) otherUserActivity.findViewById(R.id.iv_level);

        iv_identify = (ImageView) otherUserActivity.findViewById(R.id.iv_identify);

        iv_concern = (FocusWidget) otherUserActivity.findViewById(R.id.iv_concern);

        tv_focus_count = (TextView) otherUserActivity.findViewById(R.id.tv_focus_num);

        tv_fans_count = (TextView) otherUserActivity.findViewById(R.id.tv_fans_num);

        chat = (ImageView) otherUserActivity.findViewById(R.id.iv_chat);

        iv_description_img = (ImageView) otherUserActivity.findViewById(R.id.iv_description_img);

    }

    /**
     * Only stores the values; nothing is redrawn until initViewData or initUserDate runs.
     */
    public void setUserInfo(UserInfo userInfo, boolean isSelf) {
        this.userInfo = userInfo;

        this.isSelf = isSelf;
    }

    /**
     * Data is bound before listeners are attached, so no tap reaches onClick before the first
     * binding.
     */
    public void initViewData() {

        initUserDate();

        initClick();
    }

    /**
     * All six listeners point at this object, and onClick tells them apart by view id; the follow
     * widget is not registered here.
     */
    private void initClick() {

        chat.setOnClickListener(this);

        iv_user.setOnClickListener(this);

        name_and_grade.setOnClickListener(this);

        ll_fans.setOnClickListener(this);

        ll_focus.setOnClickListener(this);

        iv_share.setOnClickListener(this);
    }

    /**
     * Can be called on its own to rebind after the user changes, without attaching the listeners
     * again.
     */
    public void initUserDate() {

        initCommonUserData();

        if (isSelf) {
            initMyUserData();
        } else {
            initOtherUserData();
        }
    }

    private void initCommonUserData() {

        //用户头像
        ImageUtils.loadBigHeadImage(iv_user, userInfo.getAvatarUrl(), iv_user.getContext());

        //V标
        if (isSelf) {
            // For the viewer's own profile the VIP mark is derived from the auth value; for other
            // users the flag on the user record is used.
            iv_user.setVip(UserAuthUtil.isXunyuhuiVip(userInfo.getAuth()));
        } else {
            iv_user.setVip(userInfo.isVip());
        }

        //用户昵称
        tv_mylocal_title.setText(userInfo.getNick());

        //背景图
        if (userInfo.getSelfhoodImg() != null && !userInfo.getSelfhoodImg().equals(iv_image_back.getTag())) {

            // The URL is stored in the view's tag so rebinding with the same URL skips reloading.
            // On the first bind the tag is null, so the image loads and gets tagged; a later bind
            // with an equal URL matches the tag and loads nothing.
            ImageUtils.loadBabyImage(iv_image_back, userInfo.getSelfhoodImg());

            iv_image_back.setTag(userInfo.getSelfhoodImg());
        }

        //等级名
        tv_level_name.setText(userInfo.getLevelName());

        //等级
        IntegralUtils.setLevelBg(iv_level, userInfo.getLevel());

        //身份认证
        IntegralUtils.setIdentifyImage(iv_identify, userInfo.getVerifiedType());

        //关注数
        tv_focus_count.setText("" + userInfo.getInterestedCount());

        //粉丝数
        tv_fans_count.setText("" + userInfo.getFansCount());

        // When the verified-info image is empty, the view keeps whatever it showed before; it is
        // not cleared here.
        if (!StringUtils.isEmpty(userInfo.getVerifiedInfoImg())) {
            ImageUtils.loadBabyImage(iv_description_img, userInfo.getVerifiedInfoImg());
        }

        // The chat button shows for an admin viewer, for a user whose shop has status 1, or for
        // verified type 4. Every other case hides it, so a rebind also resets it.
        if(UserAuthUtil.isAdmin() || (userInfo.getShop() != null && userInfo.getShop().getStatus() == 1) || userInfo.getVerifiedType() == 4){
            chat.setVisibility(View.VISIBLE);
        }else{
            chat.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space in the layout on the viewer's own profile.
     */
    private void initMyUserData() {

        //关注和聊天按钮隐藏
        ll_focus_chat.setVisibility(View.INVISIBLE);
    }

    /**
     * For another user the row is shown and the follow widget receives the same user record.
     */
    private void initOtherUserData() {

        ll_focus_chat.setVisibility(View.VISIBLE);

        /**
         * 关注按钮的数据
         */
        iv_concern.initData(userInfo);
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id; an id that matches no branch does nothing.
        int id = v.getId();

        if (id == R.id.iv_chat) {

            RongCloudUtils.toChat(otherUserActivity, userInfo);

        } else if (id == R.id.iv_user) {

            // The preview is skipped when the user has no avatar URL.
            if (userInfo.getAvatarUrl() != null) {
                ImageUtils.preview(otherUserActivity, iv_user, userInfo.getAvatarUrl());
            }

        } else if (id == R.id.name_and_grade) {

            //我的账号或者别的账号
            if (isSelf) {

                // The viewer's own profile opens the earn-integral screen; another user's profile
                // opens the level web page instead.
                IntentManager.toEarnIntegralActivity(otherUserActivity, false);

            } else {

                // 去我的等级h5
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // LinkedHashMap keeps insertion order, so the action built from it lists url,
                // actiontype and rightButtonType in that order.
                map.put("url", UrlConstant.level_webUrl);
                map.put("actiontype", 300);
                map.put("rightButtonType", 1);
                IntentManager.toCustomWebActivity(
                        otherUserActivity,
                        CustomWebType.ALLREMOTE, UrlConstant.level_webUrl, ActionBuildUtils.buildAction(map));
            }

        } else if (id == R.id.ll_fans) {

            // Both list screens get the same arguments: the profile id, the self flag, the
            // nickname and null.
            FansListActivity.toThisActivity(otherUserActivity, userInfo.getId(), isSelf, userInfo.getNick(), null);

        } else if (id == R.id.ll_focus) {

            FocusListActivity.toThisActivity(otherUserActivity, userInfo.getId(), isSelf, userInfo.getNick(), null);

        } else if (id == R.id.iv_share) {

            // Opens the QR code screen for this user with the flag set to true.
            QrCodeActivity.toThisActivity(otherUserActivity, userInfo, true);

        }

    }


    /////////////////////////////////传递数据////////////////////////////////////
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled pick, is ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case ViewUtils.REQUEST_CAMERA:

                    // A camera result goes straight to cropping; a failure is logged and swallowed
                    // so the activity keeps running.
                    try {
                        ViewUtils.cropImageUri(otherUserActivity);

                    } catch (Exception e) {
                        Log.e("UserDetail", "更换背景异常OPEN_CAMERA.", e);
                    }

                    break;


                // A gallery result is turned into a file path from the returned Uri before
                // cropping. This branch has no try-catch and reads data.getData(), so it needs the
                // result Intent to be present.
                case ViewUtils.REQUEST_GALLERY:

                    // 相册
                    String filePath = ViewUtils.getImagePathByUri(otherUserActivity.getContentResolver(), data.getData());

                    ViewUtils.cropImageByFilepath(otherUserActivity, filePath);

                    break;


                // Once cropping finishes, the work passes to otherUserActivity.postBackImage;
                // errors are logged under the same tag.
                case ViewUtils.REQUEST_CROP:

                    try {
                        otherUserActivity.postBackImage();

                    } catch (Exception e) {
                        Log.e("UserDetail", "更换背景异常CROP_PHOTO.", e);
                    }

                    break;
            }

        }

    }
}
