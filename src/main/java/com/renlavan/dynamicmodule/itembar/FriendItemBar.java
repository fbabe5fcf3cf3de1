/*
 * Row for friend moments. A tap records click type 2002 under "dynamicPage" and opens
 * DynamicListActivity with argument 2. Each sync shows the badge only when the NEW_MSG status
 * reports friend moments as true.
 */
package com.renlavan.dynamicmodule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.listactivity.DynamicListActivity;
import com.renlavan.twbase.bean.NewMsgStatus;
import com.renlavan.twbase.statistics.StatisticsApi;

public class FriendItemBar extends DynamicItemBar {

    public FriendItemBar(Context context) {
        super(context);
        // Runs after DynamicItemBar's own init, so the icon and label go onto views the base
        // layout already holds.
        init();
    }

    public FriendItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_friends);
        tv_content.setText("好友动态");
    }

    @Override
    protected void itemClick() {
        int clickType = 2002;
        StatisticsApi.clickableApi("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), 2);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // The flag is null-checked before unboxing, so a missing status, or a null or false flag,
        // hides the badge.
        if (newMsgStatus != null && newMsgStatus.getFriendMoments() != null && newMsgStatus.getFriendMoments()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
