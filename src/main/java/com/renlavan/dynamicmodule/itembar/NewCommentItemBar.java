/*
 * Row for new comments. A tap logs click type 2003 on "dynamicPage" and opens DynamicListActivity
 * with argument 3. Syncs toggle its badge from the comment flag of the NEW_MSG status.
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

public class NewCommentItemBar extends DynamicItemBar {

    public NewCommentItemBar(Context context) {
        super(context);
        init();
    }

    public NewCommentItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_new_commit);
        tv_content.setText("新的评论");
    }

    @Override
    protected void itemClick() {
        // The list rows pair each click type with a list argument of clickType minus 2000, so 2003
        // gives 3, matching the call below.
        int clickType = 2003;
        StatisticsApi.clickableApi("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), 3);
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        NewMsgStatus newMsgStatus = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
        // The badge shows only when a status is present and its comment flag is true. Otherwise it
        // is set to GONE, so it takes no space in the row.
        if (newMsgStatus != null && newMsgStatus.getComment()) {
            iv_badge.setVisibility(View.VISIBLE);
        } else {
            iv_badge.setVisibility(View.GONE);
        }
    }
}
