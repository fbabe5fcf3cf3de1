/*
 * Row for new fans. Its badge mirrors the interested flag from each synced NewMsgStatus, and
 * tapping it logs code 2001 and opens the fans list through DynamicListActivity.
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

public class NewFansItemBar extends DynamicItemBar{

    public NewFansItemBar(Context context) {
        super(context);
        init();
    }

    public NewFansItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called after the base constructor and the base init, so iv_left and tv_content are in place.
     */
    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_new_fans);
        tv_content.setText("新的粉丝");
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        // The badge is shown only while getInterested is true. Any later sync with the flag false
        // hides it again with GONE.
        NewMsgStatus status = (NewMsgStatus) data.getSerializable("NEW_MSG");
        if(status.getInterested()){
            iv_badge.setVisibility(View.VISIBLE);
        }else {
            iv_badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemClick() {
        // 2001 separates this tap from the other rows' codes in the same event. TYPE_NEW_FANS
        // picks the fans URL and adapter in the list activity.
        int clickType = 2001;
        TalkingDataStatistics.onEvent("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), DynamicListActivity.TYPE_NEW_FANS);
    }
}
