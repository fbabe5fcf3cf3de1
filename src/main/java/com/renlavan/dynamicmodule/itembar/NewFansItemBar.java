/*
 * Row for new fans. A tap records click type 2001 under "dynamicPage" and opens
 * DynamicListActivity with argument 1. Its badge follows the interested flag of the NEW_MSG status
 * on every sync.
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

public class NewFansItemBar extends DynamicItemBar {

    public NewFansItemBar(Context context) {
        super(context);
        init();
    }

    public NewFansItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_new_fans);
        tv_content.setText("新的粉丝");
    }

    @Override
    protected void itemClick() {
        // Click type 2001 maps to list argument 1 by the same minus-2000 pairing the other list
        // rows use.
        int clickType = 2001;
        StatisticsApi.clickableApi("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), 1);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // Visible only for a present status whose interested flag is true. GONE is used otherwise,
        // so the hidden badge leaves no gap.
        if (newMsgStatus != null && newMsgStatus.getInterested()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
