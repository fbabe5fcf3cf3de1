/*
 * Row for likes. Its badge tracks the like flag of the synced NewMsgStatus, and a click records
 * code 2000 and opens DynamicListActivity with TYPE_PRAISE.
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

public class SupportItemBar extends DynamicItemBar {

    public SupportItemBar(Context context) {
        super(context);
        init();
    }

    public SupportItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the base init and sets only the icon and the label text.
     */
    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_praise);
        tv_content.setText("点赞");
    }
    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        // Each sync replaces the badge state: the like flag true gives VISIBLE, and false gives
        // GONE.
        NewMsgStatus status = (NewMsgStatus) data.getSerializable("NEW_MSG");
        if(status.getLike()){
            iv_badge.setVisibility(View.VISIBLE);
        }else {
            iv_badge.setVisibility(View.GONE);
        }
    }
    @Override
    protected void itemClick() {
        // TYPE_PRAISE is also the activity's default when no type extra arrives.
        int clickType = 2000;
        TalkingDataStatistics.onEvent("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), DynamicListActivity.TYPE_PRAISE);
    }
}
