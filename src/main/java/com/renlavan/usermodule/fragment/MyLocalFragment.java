/*
 * Shows the signed-in user's own page: a header bound through MylocalFragmentExt, a list of
 * feature items fetched from UserApi, and badges for pending payments, coupons, crowdfunding and
 * sign-in. initContent finds the views and creates the helper. afterInit loads the items and hooks
 * pull-to-refresh to reload them. Each onResume re-reads the current user, updates the badges and
 * rebinds the header. All these paths share the userInfo field, so the item callback binds
 * whichever user the last resume loaded.
 */
package com.renlavan.usermodule.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.ext.MylocalFragmentExt;
import com.renlavan.usermodule.ui.MylocalItemLayout;

import java.util.List;

public class MyLocalFragment extends BaseFragment {
    private static final String TAG = MyLocalFragment.class.getSimpleName();
    //时间节点
    public static String CrowdfundingTime = "CrowdfundingTime";
    public static String CouponTime = "CouponTime";
    public static String StayPayTime = "StayPayTime";
    TextView stay_pay_point;
    TextView coupon_point;
    UserInfo userInfo;
    private MylocalFragmentExt mylocalFragmentExt;
    private MylocalItemLayout mylocal_item_layout;
    private BaseRefreshLayout rl_refresh;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_user, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the header and badges pick up changes made
        // elsewhere.
        onfragmentResume(false);
    }

    @Override
    public void initContent() {
        super.initContent();
        view.setBackgroundResource(R.color.gray_level_6);
        // The helper receives the fragment and its root view; it must exist before initExtData
        // runs.
        mylocalFragmentExt = new MylocalFragmentExt(MyLocalFragment.this, view);
        mylocal_item_layout = (MylocalItemLayout) view.findViewById(R.id.mylocal_item_layout);
        rl_refresh = (BaseRefreshLayout) view.findViewById(R.id.rl_refresh);
        stay_pay_point = (TextView) view.findViewById(R.id.stay_pay_point);
        coupon_point = (TextView) view.findViewById(R.id.coupon_point);
    }

    @Override
    public void afterInit() {
        // Items are requested once here and again on each pull-to-refresh gesture.
        requestItem();
        rl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestItem();
            }
        });
        super.afterInit();
    }

    private void requestItem() {
        UserApi.requestMylocalItem("1", new AutoParserHttpResponseListener<List<Feature>>() {

            @Override
            public void onFinal() {
                // Clears the spinner in the final callback as well, not only on success.
                super.onFinal();
                rl_refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<Feature> formatMyLocals) {
                // Rebinds the header from the current userInfo field before filling the item list.
                initExtData(userInfo);
                mylocal_item_layout.initData(formatMyLocals);
                rl_refresh.setRefreshing(false);
            }
        });
    }

    public void onfragmentResume(boolean fromMain) {
        //获取用户数据
        if (view != null) {
            initUserDate();
        }

    }

    private void initUserDate() {
        // Takes the current user from the service locator; a null result is handled in
        // getUserCoupon.
        userInfo = serviceLocator.getInstance(UserService.class).getCurrentUser();
        getUserCoupon();
        //初始化用户数据
        initExtData(userInfo);
    }

    private void getUserCoupon() {

        // With no user, all four markers are hidden and no coupon request is made.
        if (userInfo == null) {
            stay_pay_point.setVisibility(View.INVISIBLE);
            coupon_point.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.crowdfunding_point).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_red_sign_in).setVisibility(View.INVISIBLE);
        } else {

            // Badges are drawn first from the cached user, then drawn again once the coupon
            // request returns, right after the item layout refreshes.
            initState();

            UserApi.getCoupon(new HttpListener() {
                @Override
                public void onHttpResult(Object data) {
                    mylocal_item_layout.refresh();
                    initState();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Dereferences userInfo directly. In this file it is only called where userInfo is non-null,
     * and any other caller must ensure the same.
     */
    public void initState() {
        // Count badges appear only for a non-null positive count. A count of 3 shows "3"; a null
        // or 0 count makes the badge invisible while keeping its space.
        if (userInfo.getStayPayCount() != null && userInfo.getStayPayCount() > 0) {
            stay_pay_point.setText("" + userInfo.getStayPayCount());
            stay_pay_point.setVisibility(View.VISIBLE);
        } else {
            stay_pay_point.setVisibility(View.INVISIBLE);
        }

        if (userInfo.getCouponCount() != null && userInfo.getCouponCount() > 0) {
            coupon_point.setVisibility(View.VISIBLE);
            coupon_point.setText("" + userInfo.getCouponCount());
        } else {
            coupon_point.setVisibility(View.INVISIBLE);
        }
        // The crowdfunding dot shows only when the user has a crowdfunding time, that time differs
        // from the stored preference value, and the user is flagged as having new crowdfunding. If
        // the stored value equals the user's time, the dot stays hidden.
        if (userInfo.getCrowdfundingTime() != null && SharePerferenceHelper.getLong(CrowdfundingTime) != userInfo.getCrowdfundingTime()
                && userInfo.isNewCrowdFunding()) {
            view.findViewById(R.id.crowdfunding_point).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.crowdfunding_point).setVisibility(View.INVISIBLE);
        }

        // Copies the new-notice check onto the main screen's marker, setting it on or off.
        if (UserApi.checkNewNotice()) {
            ActivityUtils.setMainLocalPoint(getContext(), true);
        } else {
            ActivityUtils.setMainLocalPoint(getContext(), false);
        }
    }

    /**
     * 初始化用户数据
     *
     * @param userInfo
     */
    private void initExtData(UserInfo userInfo) {
        // The user is set before initHeadData, because the helper binds from the last user it was
        // given.
        mylocalFragmentExt.setUserInfo(userInfo);
        mylocalFragmentExt.initHeadData();
    }

    @Override
    public void refresh() {

        LogUtils.i(TAG, "refresh()." + this);
        super.refresh();
        // rl_refresh stays null until initContent runs, so a refresh before that point only runs
        // the base logic.
        if (rl_refresh != null) {
            rl_refresh.setRefreshing(true);
        }
    }
}
