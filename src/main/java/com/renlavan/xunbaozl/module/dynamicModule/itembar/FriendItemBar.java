/*
 * Row for friends' updates. It shows the badge when the synced status reports friend moments, and
 * on click it logs a dynamicPage event and opens DynamicListActivity with TYPE_FRIENDS.
 */
package com.renlavan.xunbaozl.module.dynamicModule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.NewMsgStatus;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.xunbaozl.module.dynamicModule.listactivity.DynamicListActivity;

public class FriendItemBar extends DynamicItemBar {

    public FriendItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FriendItemBar(Context context) {
        super(context);
        init();
    }

    /**
     * This init is private, so it does not replace the base init; it runs after it and sets the
     * icon and label.
     */
    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_friends);
        tv_content.setText("好友动态");
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        // The sender must put a NewMsgStatus under "NEW_MSG". Only the friend-moments flag is
        // read: true shows the badge, and false uses GONE so the badge takes no space.
        NewMsgStatus status = (NewMsgStatus) data.getSerializable("NEW_MSG");
        if(status.getFriendMoments()){
            iv_badge.setVisibility(View.VISIBLE);
        }else {
            iv_badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemClick() {
        // Each bar logs its own code under "dynamicPage": 2000 praise, 2001 fans, 2002 friends,
        // 2003 comments.
        int clickType = 2002;
        TalkingDataStatistics.onEvent("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), DynamicListActivity.TYPE_FRIENDS);
    }
}
