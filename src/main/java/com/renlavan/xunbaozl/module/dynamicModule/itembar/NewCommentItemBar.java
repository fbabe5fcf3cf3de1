/*
 * Row for new comments. The comment flag of the synced NewMsgStatus drives its badge, and a click
 * logs code 2003 before opening DynamicListActivity with TYPE_NEW_COMMIT.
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

public class NewCommentItemBar extends DynamicItemBar {

    public NewCommentItemBar(Context context) {
        super(context);
        init();
    }

    public NewCommentItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the base class's own private init, so the views it sets already exist.
     */
    private void init() {
        iv_left.setImageResource(R.drawable.ic_dynamic_new_commit);
        tv_content.setText("新的评论");
    }
    @Override
    public void onTWSyncCalled(String ulID, Bundle data) {
        // Reads the NewMsgStatus stored under the literal key "NEW_MSG", which differs from the
        // channel value of NEW_MSG. The badge follows getComment alone.
        NewMsgStatus status = (NewMsgStatus) data.getSerializable("NEW_MSG");
        if(status.getComment()){
            iv_badge.setVisibility(View.VISIBLE);
        }else {
            iv_badge.setVisibility(View.GONE);
        }
    }
    @Override
    protected void itemClick() {
        // The code distinguishes this row's click within the shared "dynamicPage" event. The list
        // type passed below selects URL, adapter, title and empty view.
        int clickType = 2003;
        TalkingDataStatistics.onEvent("dynamicPage", clickType);
        DynamicListActivity.toThisActivity(getContext(), DynamicListActivity.TYPE_NEW_COMMIT);
    }
}
