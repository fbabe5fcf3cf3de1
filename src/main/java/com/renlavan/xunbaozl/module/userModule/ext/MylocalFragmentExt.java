/*
 * Runs the header of the user's own page inside MyLocalFragment. It looks up the header views in
 * the fragment's inflated root when constructed, and it fades the title bar in as the scroll view
 * moves. It fills the nickname, level, counts and avatar from a UserInfo. It also sends taps to
 * profile, order, coupon, wallet, settings and web pages. Callers must call setUserInfo before
 * initHeadData, because this class attaches its click listeners only from initHeadData and only
 * once user info is set. Some taps first save a timestamp from the user info into shared
 * preferences and then call the fragment's initState.
 */
package com.renlavan.xunbaozl.module.userModule.ext;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.twbase.ui.TWScrollView;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.xunbaozl.module.settingModule.activity.SettingActivity;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.userModule.fragment.MyLocalFragment;
import com.renlavan.xunbaozl.module.webModule.coupons.CouponsListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener instance serves every clickable header view and tells them apart by view id in
 * onClick.
 */
public class MylocalFragmentExt implements View.OnClickListener {

    /**
     * Owning fragment: it supplies the host activity for activity launches and is asked to refresh
     * through initState.
     */
    private MyLocalFragment myLocalFragment;
    /**
     * Inflated root of the fragment; every view lookup goes through it, and its context is used to
     * fire action URLs.
     */
    private View view;
    private TextView tv_nick;
    private ImageView iv_level;
    private ImageView iv_identify;
    private TextView tv_support;
    private TextView tv_fans;
    private ImageView iv_user;
    private LinearLayout ll_head;
    private RelativeLayout rl_sign_in;
    private LinearLayout ll_my_order;
    private ImageView iv_red_sign_in;
    private TWScrollView mylocal_scrollview;
    private ImageView iv_title_back;
    private TextView tv_title;
    /**
     * Stays null until setUserInfo; onClick reads it, so clicks only make sense after initHeadData
     * has attached listeners with non-null info.
     */
    private UserInfo userInfo;
    private ImageView iv_title;

    /**
     * Views are bound here, so the root passed in must already contain every id that initContent
     * and initClick look up.
     */
    public MylocalFragmentExt(MyLocalFragment myLocalFragment, View view) {
        this.myLocalFragment = myLocalFragment;
        this.view = view;
        initContent();
    }

    private void initContent() {
        iv_user = (ImageView) view.findViewById(R.id.iv_user); //头像
        tv_nick = (TextView) view.findViewById(R.id.tv_nick); //昵称
        iv_level = (ImageView) view.findViewById(R.id.iv_level); // 等级icon
        iv_identify = (ImageView) view.findViewById(R.id.iv_identify); //认证icon
        tv_support = (TextView) view.findViewById(R.id.tv_support); //点赞数量
        tv_fans = (TextView) view.findViewById(R.id.tv_fans); //粉丝数量
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head); //个人信息布局
        rl_sign_in = (RelativeLayout) view.findViewById(R.id.rl_sign_in); //签到布局
        ll_my_order = (LinearLayout) view.findViewById(R.id.ll_my_order); //我的订单布局
        iv_red_sign_in = (ImageView) view.findViewById(R.id.iv_red_sign_in); //签到小红点
        mylocal_scrollview = (TWScrollView) view.findViewById(R.id.mylocal_scrollview); //可滚动view
        iv_title_back = (ImageView) view.findViewById(R.id.iv_title_back); //标题部分背景
        tv_title = (TextView) view.findViewById(R.id.tv_title); //标题部分文字
        iv_title = (ImageView) view.findViewById(R.id.iv_title); //标题部分设置图标
        // Starts the title background fully transparent; mutate gives this view its own drawable
        // state, so the alpha change does not spread to other users of the same drawable.
        iv_title_back.getBackground().mutate().setAlpha(0);
        mylocal_scrollview.setOnScrollChangeListener(new TWScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The vertical scroll offset is used directly as the alpha value, for example t =
                // 100 gives alpha 100 with white text, and t = 300 takes the else branch with full
                // opacity and black text.
                int alpha = t;
                // An overscroll can report a negative offset, which would be an invalid alpha, so
                // it is clamped to 0.
                if (alpha < 0) {
                    alpha = 0;
                }
                // Below 256 the offset is still a valid alpha (0..255), so the bar keeps fading in
                // with the white title and white setting icon.
                if (alpha < 256) {
                    iv_title_back.getBackground().mutate().setAlpha(alpha);
                    tv_title.setTextColor(Color.WHITE);
                    iv_title.setImageResource(R.drawable.mylocal_setting_white);
                } else {
                    // Past the fade range the bar stays opaque, and the title and setting icon
                    // switch to black to stay visible on it.
                    iv_title_back.getBackground().mutate().setAlpha(255);
                    tv_title.setTextColor(Color.BLACK);
                    iv_title.setImageResource(R.drawable.mylocal_setting_black);
                }
            }
        });

    }

    /**
     * Only stores the reference; nothing is displayed until initHeadData runs.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Does nothing while userInfo is null. Calling it again is harmless, since setOnClickListener
     * replaces the earlier listener and the fields are simply rewritten.
     */
    public void initHeadData(){
        if(userInfo != null){
            initClick();
            tv_nick.setText(userInfo.getNick());
            IntegralUtils.setLevelBg(iv_level,userInfo.getLevel());
            IntegralUtils.setIdentifyImage(iv_identify,userInfo.getVerifiedType());
            // The counts are turned into text by string concatenation before they are shown.
            tv_support.setText(userInfo.getPraiseCount() + "");
            tv_fans.setText(userInfo.getFansCount() + "");
            ImageUtils.loadBigHeadImage(iv_user,userInfo.getAvatarUrl(),view.getContext());
            // The red sign-in dot shows only when the user has not signed in; INVISIBLE keeps its
            // layout space, so the row does not shift.
            if(userInfo.getIsSign()){
                iv_red_sign_in.setVisibility(View.INVISIBLE);
            }else{
                iv_red_sign_in.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Each id here is looked up in the root; if one is missing from the layout, findViewById
     * returns null and the setOnClickListener call throws.
     */
    private void initClick() {
        ll_head.setOnClickListener(this);
        ll_my_order.setOnClickListener(this);
        rl_sign_in.setOnClickListener(this);
        view.findViewById(R.id.rl_stay_pay).setOnClickListener(this);
        view.findViewById(R.id.ll_stay_send).setOnClickListener(this);
        view.findViewById(R.id.ll_stay_receive).setOnClickListener(this);
        view.findViewById(R.id.rl_coupon).setOnClickListener(this);
        view.findViewById(R.id.ll_entegral).setOnClickListener(this);
        view.findViewById(R.id.rl_crowdfunding).setOnClickListener(this);
        view.findViewById(R.id.ll_red_packeg).setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.ask_buy).setOnClickListener(this);
        iv_title.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_head:
                // Opens the profile screen for the id of the current user info.
                OtherUserActivity.toThisActivity(myLocalFragment.getActivity(), userInfo.getId());
                break;
            case R.id.rl_sign_in:
                TalkingDataStatistics.onEvent("levelPage",2000);
                EarnIntegralActivity.toThisActivity(myLocalFragment.getActivity(),true);
                break;
            case R.id.ask_buy:
                // Stores the NewFunction flag as true and hides the new-function marker at once,
                // then builds an action with actiontype 300 and the ask-buy URL and fires it.
                SharePerferenceHelper.saveBoolean(MyLocalFragment.NewFunction,true);
                view.findViewById(R.id.new_function).setVisibility(View.INVISIBLE);
                Map<String, Object> askbuyParam = new HashMap<>();
                askbuyParam.put("actiontype", 300);
                askbuyParam.put("url", UrlConstant.ask_bye);
                String ask_bye_url = ActionBuildUtils.buildAction(askbuyParam);
                ActionUtils.notificationAction(this.view.getContext(), ask_bye_url);
                break;
            case R.id.tv_edit:
                String url = "xunbaozl://action=6&&detailtype=4";
                ActionUtils.notificationAction(view.getContext(),url);
                break;
            case R.id.rl_stay_pay:
                // If the user info carries a pending-payment time, it is saved under StayPayTime
                // and the fragment re-runs initState before the order list opens; each order entry
                // passes its own code ("1", "2", "3" or "0") to toMyAuctionOrder.
                if(userInfo.getStayPayTime() != null){
                    SharePerferenceHelper.saveLong(MyLocalFragment.StayPayTime,userInfo.getStayPayTime());
                    myLocalFragment.initState();
                }
                ActionUtils.toMyAuctionOrder(view.getContext(),"1");
                break;
            case R.id.ll_stay_send:
                ActionUtils.toMyAuctionOrder(view.getContext(),"2");
                break;
            case R.id.ll_stay_receive:
                ActionUtils.toMyAuctionOrder(view.getContext(),"3");
                break;
            case R.id.ll_my_order:
                ActionUtils.toMyAuctionOrder(view.getContext(),"0");
                break;
            case R.id.rl_coupon:
                // Same save-then-initState step as the pending-payment entry, using the coupon
                // time under CouponTime, before the fixed coupon-list action string is fired.
                if(userInfo.getCouponTime() != null){
                    SharePerferenceHelper.saveLong(MyLocalFragment.CouponTime,userInfo.getCouponTime());
                    myLocalFragment.initState();
                }
                String couponUrl = "xunbaozl://version=2&&action=11&&actiontype=303&&url=/nativeApp/couponList.html&&viewName=displayCouponView&&title=我的优惠券";
                ActionUtils.notificationAction(view.getContext(),couponUrl);
                break;
            case R.id.ll_entegral:
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("actiontype", 300);
                // The user id comes from UserApi's current user, not from the userInfo field held
                // here.
                paramMap.put("userId", UserApi.getCurrentUserInfo().getId());
                paramMap.put("url", UrlConstant.integral_shop);
                String integralShopUrl = ActionBuildUtils.buildAction(paramMap);
                ActionUtils.notificationAction(this.view.getContext(), integralShopUrl);
                break;
            case R.id.rl_crowdfunding:
                // Saves the crowdfunding time under CrowdfundingTime when present, then builds the
                // page URL by appending a path to UrlConstant.WEBURL.
                if(userInfo.getCrowdfundingTime() != null){
                    SharePerferenceHelper.saveLong(MyLocalFragment.CrowdfundingTime,userInfo.getCrowdfundingTime());
                    myLocalFragment.initState();
                }
                String crowdfundingUrl = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+UrlConstant.WEBURL+"crowdFunding/crowdFunding.html&&title=众筹&&viewName=crowdFunding";
                ActionUtils.notificationAction(view.getContext(),crowdfundingUrl);
                break;
            case R.id.ll_red_packeg:
                // The wallet action is a fixed string around UrlConstant.WEBURL and also carries a
                // right-button label.
                String walletUrl = "xunbaozl://version=2&&action=11&&actiontype=300&&url="+UrlConstant.WEBURL+"myWalletView/moneyManager.html&&viewName=moneyManager&&title=我的钱包&&rightButton=账单";
                ActionUtils.notificationAction(view.getContext(),walletUrl);
                break;
            case R.id.iv_title:
                // The setting icon in the title bar opens SettingActivity with the flag true.
                SettingActivity.toThisActivity(view.getContext(),true);
                break;
            case R.id.ll_mylocal_coupon:
                // Opens CouponsListActivity with the view name displayCouponView.
                CouponsListActivity.toThisActivity(myLocalFragment.getActivity(),"displayCouponView");
                break;
        }
    }
}
