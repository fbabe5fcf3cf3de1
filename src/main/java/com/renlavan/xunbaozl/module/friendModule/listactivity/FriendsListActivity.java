/*
 * Shows the recommended-users list with a header of invite shortcuts and a new-friends badge.
 * RecyclerListActivity loads the list from USERINFO_RECOMMEND, parses it as a DiscoveryUserInfoVO
 * list and hands it to FriendsAdapter. initData then registers for address-book sync messages,
 * attaches the header and starts the load. The badge is refreshed on each resume and on each
 * UI_ADDRESS_BOOK message, and the registration is removed in onDestroy.
 */
package com.renlavan.xunbaozl.module.friendModule.listactivity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.RecyclerListActivity;
import com.renlavan.twbase.bean.DiscoveryUserInfoVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.service.LoadUsersService;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.friendModule.activity.AddressBookFriendsActivity;
import com.renlavan.xunbaozl.module.friendModule.adapter.FriendsAdapter;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.lang.reflect.Type;
import java.util.List;

public class FriendsListActivity extends RecyclerListActivity<DiscoveryUserInfoVO> implements ISynCallback, View.OnClickListener {
    private TextView tvNewFriends;

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, FriendsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getUrl() {
        return UrlConstant.USERINFO_RECOMMEND;
    }

    @Override
    protected Type getAutoParseType() {
        // The anonymous TypeToken subclass keeps the generic element type so the JSON parser can
        // build a List of DiscoveryUserInfoVO.
        return new TypeToken<List<DiscoveryUserInfoVO>>() {
        }.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<DiscoveryUserInfoVO> dataList) {
        return new FriendsAdapter(this, dataList);
    }

    @Override
    protected void initData() {
        // Sync id UI_ADDRESS_BOOK refreshes the new-friends badge. The same id must be discharged
        // in onDestroy.
        uiHandler.registerCallback(this, CommonMessageCode.UI_ADDRESS_BOOK);
        initHeaderView();
        // Pull-to-refresh is turned off; reloadData starts the first load after the header is in
        // place.
        mRecyclerView.enableSwipeRefresh(false);
        mRecyclerView.reloadData();
    }

    private void initHeaderView() {
        // Inflating against mRecyclerView with attachToRoot false gives the header proper layout
        // params without adding it to the list directly.
        LinearLayout llFriends = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_head_friend, mRecyclerView,false);
        LinearLayout ll_add_from_phone = (LinearLayout) llFriends.findViewById(R.id.ll_add_from_phone);
        LinearLayout ll_invite_to_qq = (LinearLayout) llFriends.findViewById(R.id.ll_invite_to_qq);
        LinearLayout ll_invite_to_wechat = (LinearLayout) llFriends.findViewById(R.id.ll_invite_to_wechat);
        tvNewFriends = (TextView) llFriends.findViewById(R.id.tvNewFriends);
        ll_add_from_phone.setOnClickListener(this);
        ll_invite_to_qq.setOnClickListener(this);
        ll_invite_to_wechat.setOnClickListener(this);

        // If no adapter is set yet, the header is skipped, and the shortcuts and badge it holds
        // never appear.
        UltimateViewAdapter mAdapter = (UltimateViewAdapter) mRecyclerView.getAdapter();
        UltimateRecyclerView.CustomRelativeWrapper mHeader;
        mHeader = new UltimateRecyclerView.CustomRelativeWrapper(this);
        mHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.addView(llFriends, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (mAdapter != null) {
            mAdapter.setCustomHeaderView(mHeader);
        }
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        // Only UI_ADDRESS_BOOK is handled; other ids are ignored.
        switch (ulID) {
            case CommonMessageCode.UI_ADDRESS_BOOK:
                newFriendsVisiable();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Discharged before super.onDestroy so no later sync message reaches this finishing
        // activity.
        uiHandler.dischargeCallback(CommonMessageCode.UI_ADDRESS_BOOK);
        super.onDestroy();
    }

    private void newFriendsVisiable() {
        // Null until initHeaderView runs, so earlier calls do nothing.
        if (tvNewFriends != null) {
            LoadUsersService loadUsersService = ServiceLocator.GetInstance().getInstance(LoadUsersService.class);
            int newFriendCount = loadUsersService.getNewFriendsCount();
            // Zero or negative counts hide the badge. Counts 1 to 9 get a fixed 15 dp square with
            // margins cleared, so 3 shows as a 15 dp badge reading 3. Counts of 10 or more keep
            // their layout size and switch to the btn_bg_red_2 background, so 12 shows on that
            // background.
            if (newFriendCount < 1) {
                tvNewFriends.setVisibility(View.GONE);
            } else {
                tvNewFriends.setVisibility(View.VISIBLE);
                tvNewFriends.setGravity(Gravity.CENTER);
                if (newFriendCount < 10) {
                    // dip2px converts 15 dp to pixels for the current screen density.
                    int width = DisplayUtils.dip2px(FriendsListActivity.this, 15);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNewFriends.getLayoutParams();
                    params.height = width;
                    params.width = width;
                    params.setMargins(0, 0, 0, 0);
                    tvNewFriends.setLayoutParams(params);
                    tvNewFriends.setText(String.valueOf(newFriendCount));
                } else {
                    tvNewFriends.setBackgroundResource(R.drawable.btn_bg_red_2);
                    tvNewFriends.setText(String.valueOf(newFriendCount));
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up count changes made while another screen, such as the address
        // book, was in front.
        newFriendsVisiable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_from_phone:
                AddressBookFriendsActivity.toThisActivity(FriendsListActivity.this);
                // Opening the address book clears the show_red_dot flag saved in shared
                // preferences.
                SharePerferenceHelper.saveBoolean("show_red_dot", false);
                break;
            case R.id.ll_invite_to_qq:
                // No target is passed for QQ or WeChat invites, unlike the SMS invite in
                // AddressBookBehavior, which passes the contact's number.
                ShareUtils.inviteFriendsWithPlatForm(QQ.NAME,null);
                break;
            case R.id.ll_invite_to_wechat:
                ShareUtils.inviteFriendsWithPlatForm(Wechat.NAME,null);
                break;

        }
    }
}
