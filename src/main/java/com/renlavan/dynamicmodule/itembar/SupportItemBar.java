/*
 * Row for likes. A tap logs click type 2000 under "dynamicPage" and opens DynamicListActivity with
 * argument 0, the first of the four list rows. Syncs switch its badge from the like flag of the
 * NEW_MSG status.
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

public class SupportItemBar extends DynamicItemBar {
    public SupportItemBar(Context context) {
        super(context);
        init();
    }

    public SupportItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_praise);
        tv_content.setText("点赞");
    }

    @Override
    protected void itemClick() {
        // 2000 is the lowest click type of the series, so subtracting 2000 gives list argument 0
        // below.
        int clickType = 2000;
        StatisticsApi.clickableApi("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), 0);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // Shown only for a present status whose like flag is true, and set to GONE in every other
        // case.
        if (newMsgStatus != null && newMsgStatus.getLike()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
