/*
 * Implements IIntentHelper by forwarding each navigation request, with its arguments unchanged and
 * in the same order, to a static launcher on the target activity class. Code holding only the
 * interface can therefore open login, post, shop, payment, order, wallet, image, video, web and
 * other screens without referencing those classes. No method adds checks, defaults or state. Every
 * method except two calls toThisActivity; the cashier task launch uses taskToThisActivity, and the
 * server-selection screen's launcher is named toThisAvctivity.
 */
package com.renlavan.xunbaozl.impl;

import android.app.Activity;
import android.content.Context;

import com.renlavan.billmodule.activity.BillRecyclerActivity;
import com.renlavan.couponmodule.activity.CouponTabActivity;
import com.renlavan.dynamicmodule.activity.DynamicActivity;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.ordermodule.activity.OrderDetailActivity;
import com.renlavan.settingmodule.activity.SettingActivity;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.intent.IIntentHelper;
import com.renlavan.usermodule.activity.AccountBindActivity;
import com.renlavan.usermodule.activity.LoginActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.PhoneBindActivity;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.walletmodule.activity.PaySuccessActivity;
import com.renlavan.walletmodule.activity.WalletActivity;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.webmodule.model.WebRequestParam;
import com.renlavan.xunbaozl.base.activity.ServerSelectActivity;
import com.renlavan.xunbaozl.module.cartModule.activity.CartActivity;
import com.renlavan.xunbaozl.module.evaluationModule.EvaluationActivity;
import com.renlavan.xunbaozl.module.evaluationModule.EvaluationListActivity;
import com.renlavan.xunbaozl.module.evaluationModule.MultiEvaluationActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.CropImageActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.ImageDealActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.xunbaozl.module.otherModule.TWCaptureActivity;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.payModule.listactivity.AddressListActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.startModule.activity.StartActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.module.videoModule.VideoPlayActivity;

import java.util.ArrayList;

/**
 * With no fields, one instance can serve any number of callers, and each call depends only on its
 * arguments.
 */
public class IntentHelperImpl implements IIntentHelper {
    @Override
    public void toLoginActivity(Context context) {
        LoginActivity.toThisActivity(context);
    }

    @Override
    public void toPostDetailActivity(Context context, String postId) {
        PostDetailActivity.toThisActivity(context,  postId);
    }

    @Override
    public void toShopActivity(Context context, String userId) {
        ShopActivity.toThisActivity(context,  userId);
    }

    @Override
    public void toTagDetailActivity(Context context, String baseTagId) {
        TagDetailActivity.toThisActivity(context,baseTagId);
    }

    @Override
    public void toMainActivity(Context context) {
        MainActivity.toThisActivity(context);
    }

    /**
     * The three MainActivity overloads differ by parameter types, (boolean, boolean) versus (int,
     * boolean), so a call with an int first argument always reaches the index variant below.
     */
    @Override
    public void toMainActivity(Context context, boolean flag, boolean showPoint) {
        MainActivity.toThisActivity(context,flag,showPoint);
    }

    @Override
    public void toMainActivity(Context context, int initIndext, boolean isClearTop) {
        // initIndext and isClearTop go to MainActivity exactly as given; the index is not
        // range-checked here.
        MainActivity.toThisActivity(context,initIndext,isClearTop);
    }

    @Override
    public void toCashierActivity(Context context, int orderType, int payType) {
        // CashierActivity is reached three ways: this (orderType, payType) form, the five-argument
        // form further down, and taskToCashierActivity, which uses the separate taskToThisActivity
        // entry.
        CashierActivity.toThisActivity(context,orderType,payType);
    }

    @Override
    public void toBillRecyclerActivity(Context context) {
        BillRecyclerActivity.toThisActivity(context);
    }

    @Override
    public void toBillRecyclerActivity(Context context, int index) {
        BillRecyclerActivity.toThisActivity(context,  index);
    }

    @Override
    public void toOrderDetailActivity(Context context, String orderNum, int what) {
        // what is forwarded untouched. OrderDetailActivity is also the class that
        // ActivityHelperImpl.isOrderDetail tests for.
        OrderDetailActivity.toThisActivity(context, orderNum,what);
    }

    @Override
    public void toPreviewPicturesActivity(Context context, ArrayList<String> list, int position) {
        // The list is handed over as is, so the launcher receives this exact reference; position
        // is not checked against the list's size here.
        PreviewPicturesActivity.toThisActivity(context,list,position);
    }

    @Override
    public void toOtherUserActivity(Context context, String userId) {
        OtherUserActivity.toThisActivity(context, userId);
    }

    @Override
    public void toReleaseActivity(Context context, Integer tab, int from) {
        // tab is a boxed Integer, so a null tab reaches ReleaseActivity unchanged; nothing here
        // unboxes it.
        ReleaseActivity.toThisActivity(context,tab,from);
    }

    @Override
    public void toMultiImageSelectorActivity(Context context, Integer type, int from) {
        // type is likewise a boxed Integer and is forwarded without unboxing, so it may be null.
        MultiImageSelectorActivity.toThisActivity(context,type,from);
    }

    @Override
    public void toMultiImageSelectorActivity(Context context, String tag) {
        MultiImageSelectorActivity.toThisActivity(context,tag);
    }

    @Override
    public void toMultiImageSelectorActivity(Activity context, Object webRequestParam, int what) {
        // The interface types this parameter as Object. The cast to WebRequestParam throws
        // ClassCastException for any other non-null object, while null passes the cast. This
        // overload also requires an Activity rather than any Context.
        MultiImageSelectorActivity.toThisActivity(context,(WebRequestParam)webRequestParam,what);
    }

    @Override
    public void toReleaseActivity(Context context) {
        ReleaseActivity.toThisActivity(context);
    }

    @Override
    public void toVideoPlayActivity(Context context, String videoUrl) {
        VideoPlayActivity.toThisActivity(context,videoUrl);
    }

    @Override
    public void toCropImageActivity(Context context, int position) {
        CropImageActivity.toThisActivity(context,position);
    }

    @Override
    public void toImageDealActivity(Context context, int puttonType, int isVideo, String videoUrl) {
        ImageDealActivity.toThisActivity(context,puttonType,isVideo,videoUrl);
    }

    @Override
    public void toTagDetailActivity(Context context, String baseTagId, String statisticsType, String statistical) {
        // statisticsType and statistical are passed through unchanged; the same pair of parameters
        // also appears on toOtherUserActivity.
        TagDetailActivity.toThisActivity(context,baseTagId,statisticsType,statistical);
    }

    @Override
    public void toStartActivity(Context context) {
        // Launches StartActivity with only the context. No flags are added here, so any task
        // handling belongs to StartActivity's own launcher.
        StartActivity.toThisActivity(context);
    }

    @Override
    public void toPostDetailActivity(Context context, String mId, boolean flag) {
        PostDetailActivity.toThisActivity(context,mId, flag);
    }

    @Override
    public void toOtherUserActivity(Context context, String userId, String statisticsType, String statistical) {
        OtherUserActivity.toThisActivity(context, userId, statisticsType,statistical);
    }

    @Override
    public void toEvaluationActivity(Context context, String postId,String id) {
        EvaluationActivity.toThisActivity(context,postId,id);
    }

    @Override
    public void toTWCaptureActivity(Context context, int type) {
        TWCaptureActivity.toThisActivity(context,type);
    }

    @Override
    public void toCashierActivity(Context context, int type, int identity, String index, String comboNum) {
        // type and identity come before index and comboNum. The argument order must match the
        // launcher, because swapping the two ints or the two Strings would still compile.
        CashierActivity.toThisActivity(context,type,identity,index,comboNum);
    }

    @Override
    public void toPaySuccessActivity(Context context, int payType, String money, String orderNum) {
        PaySuccessActivity.toThisActivity(context,payType,money,orderNum);
    }

    @Override
    public void toBindPhoneActivity(Context context, int from) {
        // toBindPhoneActivity opens the wallet module's BindPhoneActivity, whereas
        // toPhoneBindActivity opens the user module's PhoneBindActivity; the two similar names
        // lead to different screens.
        BindPhoneActivity.toThisActivity(context, from);
    }

    @Override
    public void toBindPhoneActivity(Context context) {
        BindPhoneActivity.toThisActivity(context);
    }

    @Override
    public void toBindPhoneActivity(Context context,String postId) {
        // Because both (Context, int) and (Context, String) overloads exist, a call that passes a
        // literal null as the second argument resolves to this String form.
        BindPhoneActivity.toThisActivity(context , postId);
    }

    @Override
    public void toPhoneBindActivity(Context context, int isLogout) {
        // isLogout is an int flag forwarded as is; the four-argument form below adds postId and
        // userId.
        PhoneBindActivity.toThisActivity(context, isLogout);
    }

    @Override
    public void toPostDetailActivity(Context context, String targetUserId, IndexMenu menu, String statisticalKey) {
        // IndexMenu and statisticalKey are forwarded untouched. This is the third
        // PostDetailActivity overload, after (postId) and (id, flag).
        PostDetailActivity.toThisActivity(context,targetUserId,menu,statisticalKey);
    }

    @Override
    public void toEvaluationListActivity(Context context, String postId) {
        EvaluationListActivity.toThisActivity(context,postId);
    }

    @Override
    public void toAddressListActivity(Context context) {
        AddressListActivity.toThisActivity(context);
    }

    @Override
    public void toSettingActivity(Context context, boolean hasMain) {
        // hasMain is passed to SettingActivity unchanged; this helper does not check whether a
        // MainActivity actually exists.
        SettingActivity.toThisActivity(context,hasMain);
    }

    @Override
    public void toEarnIntegralActivity(Context context, boolean isSign) {
        EarnIntegralActivity.toThisActivity(context,isSign);
    }

    @Override
    public void toWalletActivity(Context context) {
        WalletActivity.toThisActivity(context);
    }

    @Override
    public void toCouponTabActivity(Context context) {
        CouponTabActivity.toThisActivity(context);
    }

    @Override
    public void toCustomWebActivity(Context context, CustomWebType webType, String argument, String statisticalKey) {
        // Opens CustomWebActivity, the class that ActivityHelperImpl tests in isCustomWeb and
        // casts to for notifyWebRefresh and getWebViewName. webType, argument and statisticalKey
        // pass through unchanged.
        CustomWebActivity.toThisActivity(context, webType, argument, statisticalKey);
    }

    @Override
    public void toOrderActivity(Context context, int payType, int from) {
        OrderActivity.toThisActivity(context, payType,from);
    }

    @Override
    public void toPhoneBindActivity(Context context, int isLogout, String postId, String userId) {
        PhoneBindActivity.toThisActivity(context,isLogout,postId,userId);
    }

    @Override
    public void toServerSelectActivity(Context context) {
        // The launcher on ServerSelectActivity is named toThisAvctivity, so renaming either side
        // must keep the two in step.
        ServerSelectActivity.toThisAvctivity(context);
    }

    @Override
    public void toAccountBindActivity(Context context) {
        AccountBindActivity.toThisActivity(context);
    }

    @Override
    public void toReleaseActivity(Context context, String mId, int fun) {
        ReleaseActivity.toThisActivity(context, mId,fun);
    }

    @Override
    public void toMultiCheckOrderActivity(Context context, boolean isPostDetail, String payMessageId) {
        // toMultiCheckOrderActivity starts MultiCheckOrderPayActivity, the same class that
        // ActivityHelperImpl.isCheckOrderPay checks. The one-argument overload below leaves
        // isPostDetail to that launcher.
        MultiCheckOrderPayActivity.toThisActivity(context,isPostDetail,payMessageId);
    }

    @Override
    public void toMultiCheckOrderActivity(Context context, String payMessageId) {
        MultiCheckOrderPayActivity.toThisActivity(context,payMessageId);
    }

    @Override
    public void toDynamicActivity(Context context) {
        DynamicActivity.toThisActivity(context);
    }

    @Override
    public void toMultiEvaluationActivity(Context context, String orderId) {
        MultiEvaluationActivity.toThisActivity(context,orderId);
    }

    @Override
    public void taskToCashierActivity(Context context, String orderNum) {
        // This is the only method here that uses taskToThisActivity, a CashierActivity launcher
        // separate from the toThisActivity forms above, and it takes just the order number.
        CashierActivity.taskToThisActivity(context,orderNum);
    }

    @Override
    public void toCartActivity(Context context) {
        CartActivity.toThisActivity(context);
    }
}
