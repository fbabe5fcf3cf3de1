/*
 * Binds the header and shortcut rows of `MyLocalFragment`'s page. It looks up the views once,
 * fades the title bar in as the page scrolls, and fills the header either from a `UserInfo` or
 * with a logged-out look. It also sends taps to the matching screens. `setUserInfo` only stores
 * the user, so `initHeadData` must be called afterwards to show it. A null user stands for logged
 * out: the header shows the login area, and every tap except settings goes to the start screen
 * instead of its target.
 */
package com.renlavan.usermodule.ext;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.MessageIconView;
import com.renlavan.twbase.ui.TWScrollView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.usermodule.fragment.MyLocalFragment;

import java.util.LinkedHashMap;

/**
 * One listener serves every clickable view and tells them apart by view id in `onClick`.
 */
public class MylocalFragmentExt implements View.OnClickListener {

    private View view;
    private AvatarImageView iv_user;
    private TextView tv_nick;
    private ImageView iv_level;
    private ImageView iv_identify;
    private TextView tv_support;
    private TextView tv_fans;
    private LinearLayout ll_head;
    private RelativeLayout rl_sign_in;
    private LinearLayout ll_my_order;
    private LinearLayout mLlToBeEvaluated;
    private ImageView iv_red_sign_in;
    private MyLocalFragment myLocalFragment;
    private UserInfo userInfo;
    private ImageView iv_title_back;
    private TextView tv_title;
    private ImageView iv_title;
    private TWScrollView mylocal_scrollview;
    private LinearLayout llUserInfo;
    private LinearLayout llAllHeader;
    private ImageView ivRight;
    private RelativeLayout rlLogin;
    private MessageIconView messageIconView;

    /**
     * `view` must be the inflated page holding all the ids used below. `initContent` runs before
     * `initClick` because `initClick` uses fields it fills, such as `iv_title`.
     */
    public MylocalFragmentExt(MyLocalFragment myLocalFragment, View view) {
        this.myLocalFragment = myLocalFragment;
        this.view = view;
        initContent();
        initClick();
    }

    private void initContent() {
        iv_user = (AvatarImageView) view.findViewById(R.id.iv_user);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        iv_level = (ImageView) view.findViewById(R.id.iv_level);
        iv_identify = (ImageView) view.findViewById(R.id.iv_identify);
        tv_support = (TextView) view.findViewById(R.id.tv_support);
        tv_fans = (TextView) view.findViewById(R.id.tv_fans);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        rl_sign_in = (RelativeLayout) view.findViewById(R.id.rl_sign_in);
        ll_my_order = (LinearLayout) view.findViewById(R.id.ll_my_order);
        mLlToBeEvaluated = (LinearLayout) view.findViewById(R.id.ll_to_be_evaluated);
        iv_red_sign_in = (ImageView) view.findViewById(R.id.iv_red_sign_in);
        mylocal_scrollview = (TWScrollView) view.findViewById(R.id.mylocal_scrollview);
        iv_title_back = (ImageView) view.findViewById(R.id.iv_title_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_title = (ImageView) view.findViewById(R.id.iv_title);
        llUserInfo = (LinearLayout) view.findViewById(R.id.ll_user_info);
        rlLogin = (RelativeLayout) view.findViewById(R.id.rl_login);
        llAllHeader = (LinearLayout) view.findViewById(R.id.ll_all_header);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);
        messageIconView = (MessageIconView) view.findViewById(R.id.messageIconView);
        //默认透明
        iv_title_back.getBackground().mutate().setAlpha(0);
        messageIconView.setImageResource(R.drawable.cart_right_messahe_white);
        mylocal_scrollview.setOnScrollChangeListener(new TWScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows at twice the scroll offset. For example, scrollY 60 gives 120, half
                // opaque, and scrollY 128 gives 256, which is capped to 255, fully opaque. A
                // negative offset gives 0.
                int alpha = scrollY * 2;
                if (alpha < 0) {
                    alpha = 0;
                }
                iv_title_back.getBackground().mutate().setAlpha(alpha < 256 ? alpha : 255);//0~255透明度值
                // The condition tests the uncapped alpha, so white icons stay only while scrollY
                // is under 128 and the user is logged in. Once the bar is opaque, or when logged
                // out, black icons are used.
                if (UserUtils.isUserLogin() && alpha < 256) {
                    tv_title.setTextColor(Color.WHITE);
                    iv_title.setImageResource(R.drawable.mylocal_setting_white);
                    messageIconView.setImageResource(R.drawable.cart_right_messahe_white);
                } else {
                    tv_title.setTextColor(Color.BLACK);
                    iv_title.setImageResource(R.drawable.mylocal_setting_black);
                    messageIconView.setImageResource(R.drawable.cart_right_messahe);
                }
            }
        });
    }

    /**
     * Only stores the user; nothing on screen changes until `initHeadData` runs.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void initHeadData() {
        // Logged out: the user block is hidden and the login area shown, with a different
        // background and black title icons to match.
        if (userInfo == null) {
            llUserInfo.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            llAllHeader.setBackgroundResource(R.drawable.mylocal_back_unlogin);
            iv_user.setImageResource(R.drawable.tw_ic_avatar_unlogin);
            iv_user.setDefaultType(0);
            iv_user.setVip(false);
            ivRight.setImageResource(R.drawable.right_arrow);
            tv_title.setTextColor(Color.BLACK);
            iv_title.setImageResource(R.drawable.mylocal_setting_black);
            messageIconView.setImageResource(R.drawable.cart_right_messahe);
        } else {
            // Logged in: the same views are switched the other way, and white title icons sit over
            // the header background.
            rlLogin.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
            llAllHeader.setBackgroundResource(R.drawable.mylocal_back);
            ivRight.setImageResource(R.drawable.arrow_right_white);
            tv_title.setTextColor(Color.WHITE);
            iv_title.setImageResource(R.drawable.mylocal_setting_white);
            messageIconView.setImageResource(R.drawable.cart_right_messahe_white);
            tv_nick.setText(userInfo.getNick());
            IntegralUtils.setLevelBg(iv_level, userInfo.getLevel());
            IntegralUtils.setIdentifyImage(iv_identify, userInfo.getVerifiedType());
            // The counts are joined with an empty string so that `setText` receives text.
            tv_support.setText(userInfo.getPraiseCount() + "");
            tv_fans.setText(userInfo.getFansCount() + "");
            ImageUtils.loadBigHeadImage(iv_user, userInfo.getAvatarUrl(), view.getContext());
            iv_user.setDefaultType(1);
            iv_user.setVip(UserAuthUtil.isXunyuhuiVip(userInfo.getAuth()));
            // The red dot on the sign-in row shows only while `getIsSign` is false.
            if (userInfo.getIsSign()) {
                iv_red_sign_in.setVisibility(View.INVISIBLE);
            } else {
                iv_red_sign_in.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Views bound only here, such as `btn_login`, are looked up each time this runs and are not
     * kept in fields.
     */
    private void initClick() {
        ll_head.setOnClickListener(this);
        ll_my_order.setOnClickListener(this);
        mLlToBeEvaluated.setOnClickListener(this);
        rl_sign_in.setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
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
        // Settings opens whether or not a user is set; the current login state is passed along.
        if (v.getId() == R.id.iv_title) {//跳转设置界面
            IntentManager.toSettingActivity(view.getContext(), UserUtils.isUserLogin());
        } else {
            // With no user, every other tap, the login button included, opens the start screen and
            // stops here.
            if (userInfo == null) {
                IntentManager.toStartActivity(myLocalFragment.getContext());
                return;
            }
            int id = v.getId();
            if (id == R.id.ll_head) {
                OtherUserActivity.toThisActivity(myLocalFragment.getActivity(), userInfo.getId());
            } else if (id == R.id.rl_sign_in) {
                StatisticsApi.clickableApi("levelPage", 2000);
                IntentManager.toEarnIntegralActivity(myLocalFragment.getActivity(), true);
            } else if (id == R.id.ll_my_order) {
                // Each order row opens the same order screen and differs only in the last
                // argument, from 0 to 4.
                IntentManager.toOrderActivity(view.getContext(), 0, 0);
            } else if (id == R.id.ll_to_be_evaluated) {
                IntentManager.toOrderActivity(view.getContext(), 0, 4);
            } else if (id == R.id.rl_stay_pay) {
                // When a stay-pay time exists it is saved to preferences and the fragment's
                // `initState` is called. A null time skips both, but the order screen still opens.
                if (userInfo.getStayPayTime() != null) {
                    SharePerferenceHelper.saveLong(MyLocalFragment.StayPayTime, userInfo.getStayPayTime());
                    myLocalFragment.initState();
                }
                IntentManager.toOrderActivity(view.getContext(), 0, 1);
            } else if (id == R.id.ll_stay_send) {
                IntentManager.toOrderActivity(view.getContext(), 0, 2);
            } else if (id == R.id.ll_stay_receive) {
                IntentManager.toOrderActivity(view.getContext(), 0, 3);
            } else if (id == R.id.rl_coupon) {
                // Same pattern as stay-pay: the coupon time is stored and `initState` called only
                // when it is non-null.
                if (userInfo.getCouponTime() != null) {
                    SharePerferenceHelper.saveLong(MyLocalFragment.CouponTime, userInfo.getCouponTime());
                    myLocalFragment.initState();
                }
                IntentManager.toCouponTabActivity(myLocalFragment.getActivity());
            } else if (id == R.id.ll_entegral) {
                // The insertion-ordered map fixes the order of parameters given to `buildAction`.
                // The user id comes from `UserApi`'s current user, not from the `userInfo` field.
                LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
                paramMap.put("actiontype", 300);
                paramMap.put("userId", UserApi.getCurrentUserInfo().getId());
                paramMap.put("url", UrlConstant.integral_shop);
                String url = ActionBuildUtils.buildAction(paramMap);
                ActionUtils.notificationAction(view.getContext(), url);
            } else if (id == R.id.rl_crowdfunding) {
                IntentManager.toCartActivity(view.getContext());
            } else if (id == R.id.ll_red_packeg) {
                IntentManager.toWalletActivity(view.getContext());
            } else if (id == R.id.tv_edit) {
                // `checkUserLogin` checks the login again before opening the editor, even though
                // `userInfo` is already non-null here.
                if (UserUtils.checkUserLogin(view.getContext())) {
                    UserInfoActivity.toThisActivity(view.getContext());
                }
            } else if (id == R.id.ask_buy) {
                // Builds a remote web action for the request-to-buy page with a title string, then
                // dispatches it the same way as the integral shop.
                String ask_bye_url = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.ask_bye, "求购");
                ActionUtils.notificationAction(view.getContext(), ask_bye_url);
            }
        }
    }
}
