/*
 * Drives the main screen: it creates tab fragments, handles the camera button and acts on push
 * content. setTWContent parses a payload into a TWContent, through ActionUtils when the text
 * contains "xunbaozl" and as JSON through Gson otherwise. notificationAction then dispatches on
 * the action code to offer an upgrade, open a web page, switch tab or open a detail screen. It
 * also subscribes to message 589830 and relays the NewMsg it carries to the UI as message 307.
 * Tabs 2 and 3 need a logged-in user, and opening tab 2 also requests new messages.
 */
package com.renlavan.xunbaozl.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.activity.WebActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.bean.TWContent;
import com.renlavan.xunbaozl.callback.DialogCallBack;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.xunbaozl.module.friendModule.activity.FriendsRecommendedActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostCommentActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.usermodule.activity.AccountBindActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.xunbaozl.service.NewMsgService;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.ActionUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.utils.FragmentUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.web.article.ArticleDetailFragment;
import com.renlavan.xunbaozl.web.base.BaseWebActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MainController extends BaseController {

    /**
     * This field hides the inherited one with the MainActivity type so that tab and camera methods
     * can be called; both refer to the same object.
     */
    private MainActivity activity = null;
    private TWContent twContent = null;

    /**
     * 构造MainController
     * 
     * @param activity
     */
    public MainController(MainActivity activity) {

        super(activity);
        this.activity = activity;
        // OnSynCall casts this message's data to NewMsg.
        registerAll(new int[]{589830});
    }
    
    /**
     * 初始化fragment
     * 
     * @param nId
     * @param fragmentManager
     * @return
     */
    public Fragment CreateFragment(int nId, FragmentManager fragmentManager) {
        Fragment fragment = null;
        // For tabs 2 and 3 null is returned when the login check fails, so callers must handle a
        // null fragment; other IDs go straight to FragmentUtils.
        if (nId == 2 || nId == 3) { // 需要登录的页面
            if (UserUtils.checkUserLogin(activity)) {
                if(nId == 2){
                    this.requestNewMsg();//请求新消息
                }
                fragment = FragmentUtils.CreateLastFragment(nId, fragmentManager);
            }
        } else {
            fragment = FragmentUtils.CreateLastFragment(nId, fragmentManager);
        }
        return fragment;
    }

    /**
     * 隐藏fragment
     * 
     * @param transaction
     * @param mapFragment
     */
    private void hideFragments(FragmentTransaction transaction, HashMap<Integer, Fragment> mapFragment) {
        FragmentUtils.hideFragments(transaction);
    }

    /**
     * 初始化打开相机的按钮
     * 
     * @param ll_camera
     */
    public void initCamera(LinearLayout ll_camera) {
        // The click reaches this controller's onClick, which matches R.id.ll_camera, so the layout
        // must use that id.
        ll_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_camera://点击相机图标
            // The image picker opens only when the login check passes.
            if(UserUtils.checkUserLogin(activity)){//判断用户是否登录
                IntentManager.goMultiImageSelectorActivity(this.activity);//跳转到选取图片Activity
            }
            break;
        default:
            break;
        }
    }


    /**
     * 点击推送
     */
    public void notificationAction() {
        // Nothing happens until setTWContent has parsed a payload; unknown action codes are
        // ignored.
        if (twContent != null) {
            switch (twContent.getAction()) {
            case 1://下载
                updateVersion();
                break;
            case 2://打开url
                // Urltype 0 opens the page in the app's WebActivity with its title and share
                // title; 1 hands the URL to an outside viewer; other values do nothing.
                switch (twContent.getUrltype()) {
                case 0://自身的url
                    Bundle bundleInUrl = new Bundle();
                    bundleInUrl.putString("url", twContent.getUrl());
                    bundleInUrl.putString("shareTitle", twContent.getShareTitle());
                    bundleInUrl.putString("title", twContent.getTitle());
                    toOtherActivity(WebActivity.class, bundleInUrl);
                    break;
                case 1://外部的url
                    openOutWeb(twContent.getUrl());
                    break;
                default:
                    break;
                }
                break;
            case 3://切换tab
                actionSwitchTab(twContent.getTabtype());
                break;
            case 4://跳转推荐好友界面
                toOtherActivity(FriendsRecommendedActivity.class, null);
                break;
            case 5://跳转账号绑定界面
                toOtherActivity(AccountBindActivity.class, null);
                break;
            case 6://根据id跳转到具体的界面
                // detailtype picks the screen and detailid is the id that screen opens.
                actionToDetail(twContent.getDetailtype(), twContent.getDetailid());
                break;
            default:
                break;
            }
        }
    }

    /**
     * 切换Tab
     * 
     * @param tabType
     */
    private void actionSwitchTab(int tabType) {
        switch (tabType) {
        case 0:
        case 1:
        case 3:
        case 4:
            // Tab codes skip 2, the camera, so codes 3 and 4 map to tab indexes 2 and 3; e.g.
            // tabType 4 becomes index 3, while 0 and 1 stay unchanged.
            int tab = tabType;
            if (tabType == 3 || tabType == 4) {
                tab--;
            }
            final int tabIndex = tab;
            // After 500 ms the activity's own click handler runs on that tab's panel, as if the
            // user had tapped it.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainController.this.activity.onClick(MainController.this.activity.getTabItemPanel(tabIndex));
                }
            }, 500);
            break;
        case 2://相机
            // Reuses onClick with the camera view, so the same login check applies.
            onClick(activity.getCamera());
            break;
        default:
            break;
        }
    }

    /**
     * 根据id跳转到具体的内容
     * 
     * @param detailType
     * @param detailId
     */
    private void actionToDetail(int detailType, String detailId) {
        // A null id stops every case, even detailType 4, which does not use the id.
        if (detailId != null) {
            Bundle bundleBaby = null;
            switch (detailType) {
            case 0://宝贝
                bundleBaby = new Bundle();
                bundleBaby.putString("babyId", detailId);
                toOtherActivity(PostDetailActivity.class, bundleBaby);
                break;
            case 1://用户
                Bundle bundleUserInfo = new Bundle();
                bundleUserInfo.putString("userId", detailId);
                toOtherActivity(OtherUserActivity.class, bundleUserInfo);
                break;
            case 2://标签
                Bundle bundleTAG = new Bundle();
                bundleTAG.putString("tagId", detailId);
                toOtherActivity(TagDetailActivity.class, bundleTAG);
                break;
            case 3://评论
                Bundle bundleComment = new Bundle();
                bundleComment.putString("babyId", detailId);
                toOtherActivity(PostCommentActivity.class, bundleComment);
                break;
            case 4://自身
                toOtherActivity(UserInfoActivity.class, null);
                break;
            case 5://文章
                Bundle bundleArticle = new Bundle();
                // The article id goes under "DATA", with the ArticleDetailFragment class name
                // passed under "DETAIL_FRAGMENT".
                bundleArticle.putString("DATA", detailId);
                bundleArticle.putString("DETAIL_FRAGMENT", ArticleDetailFragment.class.getName());
                toOtherActivity(BaseWebActivity.class, bundleArticle);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 更新版本对话框
     */
    private void updateVersion() {
        // Confirming opens a fixed web address outside the app; cancelling does nothing.
        DialogUtils.showLogoutConfirmDialog("发现新版本,是否升级？", activity, new DialogCallBack() {
            @Override
            public void okCallback() {
                openOutWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.renlavan.xunbaozl");
            }
            @Override
            public void cancelCallback() {
            }
        });
    }

    /**
     * 打开外部url
     * 
     * @param url
     */
    private void openOutWeb(String url) {
        // Empty URLs are skipped, so no intent is sent for them.
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intentOutWeb = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intentOutWeb);
        }
    }

    public void setTWContent(String customContent) {
        if (!StringUtils.isEmpty(customContent)) {
            LogUtils.d("Context", customContent);
            // A payload containing "xunbaozl" goes to ActionUtils.parseUrl, and anything else is
            // read as TWContent JSON. On malformed JSON the stack trace is printed and twContent
            // keeps its previous value, as it also does for an empty payload.
            if (customContent.contains("xunbaozl")) {
                twContent = ActionUtils.parseUrl(customContent);
            } else {
                try {
                    Type type = new TypeToken<TWContent>() {
                    }.getType();
                    Gson gson = new Gson();
                    twContent = (TWContent) gson.fromJson(customContent, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("action", "customContent analysis end");

    }

    public TWContent getTWContent() {
        return twContent;
    }


    /**
     * 请求新消息
     */
    public void requestNewMsg() {
        UserService userService = serviceLocator.getInstance(UserService.class);
        // New messages are requested only when UserService reports a current user.
        if(userService != null&&userService.getCurrentUser()!=null){//已经登录
            NewMsgService newMsgService = serviceLocator.getInstance(NewMsgService.class);
            if(newMsgService != null){
                newMsgService.requestNewMsg();
            }
        }
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
        case 589830:
            // The NewMsg is placed in a new SyncParam as its data, so the UI gets it without the
            // original param's dialog or flags.
            NewMsg newMsg = (NewMsg)param.data;
            syncParam.data = newMsg;
            uiHandler.postCallback(307,syncParam);
            break;
        default:
            break;
        }
    }
    
    
}
