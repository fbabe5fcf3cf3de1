/*
 * Runs the profile header of OtherUserActivity and fills it from a UserInfo. A self/other flag
 * decides whether the follow and chat row is shown and where a tap on the name and level leads.
 * Callers call setUserInfo and then initViewData, which first fills the data and then attaches
 * click listeners. Taps open the QR share page, an avatar preview, the level screen, the fan or
 * follow list, or a chat. The activity also passes its onActivityResult here, where each request
 * code leads to picking, cropping or posting the background image.
 */
package com.renlavan.xunbaozl.module.userModule.ext;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.userModule.activity.QrCodeActivity;
import com.renlavan.xunbaozl.module.userModule.listactivity.FansListActivity;
import com.renlavan.xunbaozl.module.userModule.listactivity.FocusListActivity;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener serves all header views and tells them apart by view id.
 */
public class OtherUserHeadViewExt implements View.OnClickListener {

    private OtherUserActivity otherUserActivity; //所在活动

    public TextView tv_mylocal_title = null; //用户名称
    public ImageView iv_share = null; //分享按钮
    public ImageView iv_image_back = null; //背景图
    public ImageView iv_user = null; //用户头像
    public FocusWidget iv_concern = null; //关注面板
    public ImageView chat = null; //聊天按钮
    public LinearLayout ll_focus_chat = null; //关注、聊天布局
    private TextView tv_focus_count = null; //关注数量
    private TextView tv_fans_count = null; //粉丝数量
    private TextView tv_level_name = null; //等级名称
    private ImageView iv_level = null; //等级图标
    private ImageView iv_identify = null; //认证图标
    private ImageView iv_description_img = null; //认证之后介绍图

    private LinearLayout name_and_grade = null; //名称和等级布局
    private LinearLayout ll_fans = null; //粉丝布局
    private LinearLayout ll_focus = null; //关注布局

    /**
     * Stays false until setUserInfo sets it, so by default the other-user layout is used.
     */
    private boolean isSelf = false; //是否是自己
    private UserInfo userInfo; //用户信息

    /**
     * Views are looked up from the activity, so its content view must already be set when this
     * object is built.
     */
    public OtherUserHeadViewExt(OtherUserActivity otherUserActivity) {
        this.otherUserActivity = otherUserActivity;
        initView();
    }

    private void initView(){
        tv_mylocal_title = (TextView)otherUserActivity.findViewById(R.id.tv_mylocal_title);
        iv_share = (ImageView)otherUserActivity.findViewById(R.id.iv_share);
        iv_image_back = (ImageView)otherUserActivity.findViewById(R.id.iv_image_back);
        ll_fans = (LinearLayout)otherUserActivity.findViewById(R.id.ll_fans);
        ll_focus = (LinearLayout)otherUserActivity.findViewById(R.id.ll_focus);
        iv_user = (ImageView)otherUserActivity.findViewById(R.id.iv_user);
        ll_focus_chat = (LinearLayout)otherUserActivity.findViewById(R.id.ll_focus_chat);
        name_and_grade = (LinearLayout)otherUserActivity.findViewById(R.id.name_and_grade);
        tv_level_name = (TextView)otherUserActivity.findViewById(R.id.level_name);
        iv_level = (ImageView)otherUserActivity.findViewById(R.id.iv_level);
        iv_identify = (ImageView)otherUserActivity.findViewById(R.id.iv_identify);
        iv_concern = (FocusWidget) otherUserActivity.findViewById(R.id.iv_concern);
        tv_focus_count = (TextView)otherUserActivity.findViewById(R.id.tv_focus_num);
        tv_fans_count = (TextView)otherUserActivity.findViewById(R.id.tv_fans_num);
        chat = (ImageView)otherUserActivity.findViewById(R.id.iv_chat);
        iv_description_img = (ImageView) otherUserActivity.findViewById(R.id.iv_description_img);
    }

    /**
     * 对外提供该方法，设置值进来
     * @param userInfo
     * @param isSelf 自己页面部分信息不同
     */
    public void setUserInfo(UserInfo userInfo,boolean isSelf){
        this.userInfo = userInfo;
        this.isSelf = isSelf;
    }

    /**
     * 初始化界面数据
     */
    public void initViewData(){
        // Data goes first and listeners second; both expect setUserInfo to have supplied non-null
        // info, since initCommonUserData reads it without checking.
        initUserDate();
        initClick();
    }

    /**
     * 初始化点击事件
     */

    private void initClick(){
        chat.setOnClickListener(this);
        iv_user.setOnClickListener(this);
        name_and_grade.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    /**
     * Public, so it can refresh the shown data again without attaching the listeners again.
     */
    public void initUserDate() {
        initCommonUserData();
        if(isSelf){
            initMyUserData();
        }else{
            initOtherUserData();
        }
    }

    /**
     * 别人和自己都显示的部分数据
     */
    private void initCommonUserData(){
        ImageUtils.loadBigHeadImage(iv_user, userInfo.getAvatarUrl(), iv_user.getContext());
        tv_mylocal_title.setText(userInfo.getNick());
        // The background view's tag holds the last image URL loaded, so a refresh with the same
        // URL skips reloading; a null URL leaves the old image in place.
        if(userInfo.getSelfhoodImg() != null && !userInfo.getSelfhoodImg().equals(iv_image_back.getTag())){
            ImageUtils.loadBabyImage(iv_image_back,userInfo.getSelfhoodImg());
            iv_image_back.setTag(userInfo.getSelfhoodImg());
        }
        tv_level_name.setText(userInfo.getLevelName());
        IntegralUtils.setLevelBg(iv_level,userInfo.getLevel());
        IntegralUtils.setIdentifyImage(iv_identify,userInfo.getVerifiedType());
        tv_focus_count.setText("" + userInfo.getInterestedCount());
        tv_fans_count.setText("" + userInfo.getFansCount());
        // Loaded only when the verified-info image URL is non-empty; otherwise whatever the view
        // already shows stays.
        if(!StringUtils.isEmpty(userInfo.getVerifiedInfoImg())){
            ImageUtils.loadBabyImage(iv_description_img,userInfo.getVerifiedInfoImg());
        }
    }

    private void initMyUserData(){
        //隐藏聊天、关注布局
        ll_focus_chat.setVisibility(View.INVISIBLE);
    }

    private void initOtherUserData(){
        //聊天，关注按钮显现
        ll_focus_chat.setVisibility(View.VISIBLE);
        // Hands the user info to the follow widget so it can set up its own state.
        iv_concern.initData(userInfo);
    }


    /**
     * 点击事件监听事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_share:
                QrCodeActivity.toThisActivity(otherUserActivity,userInfo,true);
                break;
            case R.id.iv_user:
                //预览头像
                if(userInfo.getAvatarUrl() != null){
                    ImageUtils.preview(otherUserActivity,iv_user,userInfo.getAvatarUrl());
                }
                break;
            case R.id.name_and_grade:
                // On the user's own page the earn-integral screen opens with the flag false; for
                // other users, a remote web page for the level URL opens with an action built from
                // the URL, actiontype 300 and rightButtonType 1.
                if(isSelf){
                    EarnIntegralActivity.toThisActivity(otherUserActivity,false);
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", UrlConstant.level_webUrl);
                    map.put("actiontype", 300);
                    map.put("rightButtonType", 1);
                    CustomWebActivity.toThisActivity(otherUserActivity, CustomWebActivity.CustomWebType.ALLREMOTE,UrlConstant.level_webUrl, ActionBuildUtils.buildAction(map));
                }
                break;


            case R.id.ll_fans:
                // The id, the self flag and the nickname are passed on so the list screen knows
                // whose fans to show; the fan list and the follow list below take the same
                // arguments.
                FansListActivity.toThisActivity(otherUserActivity, userInfo.getId(), isSelf,userInfo.getNick(),null);
                break;
            case R.id.ll_focus:
                FocusListActivity.toThisActivity(otherUserActivity, userInfo.getId(), isSelf,userInfo.getNick(),null);
                break;
            case R.id.iv_chat:
                // Starts a chat with this user through RongCloudUtils.
                RongCloudUtils.toChat(otherUserActivity, userInfo);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any result other than RESULT_OK is ignored, and so are request codes not listed below.
        if(resultCode==otherUserActivity.RESULT_OK){
            switch (requestCode){
                case 12:
                    // An exception from posting the background image is printed and swallowed, so
                    // the activity keeps running.
                    try{
                        otherUserActivity.postBackImage();
                    }catch (Exception e){
                        System.out.println("更换背景异常");
                        e.printStackTrace();
                    }
                    break;
                case 11:
                    // For this code the picked content Uri in data is turned into a file path and
                    // cropping starts from that path, so data must not be null.
                    Uri uri = data.getData();
                    String path = ViewUtils.getImagePathByUri(otherUserActivity.getContentResolver(),uri);
                    ViewUtils.cropImageByFilepath(otherUserActivity,path);
                    break;
                case 10:
                    try{
                        // For this code the crop works from image state the activity already
                        // holds; exceptions are printed and swallowed as in the upload case.
                        ViewUtils.cropImageUri(otherUserActivity);
                    }catch (Exception e){
                        System.out.println("更换背景异常");
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
