/*
 * User variant of the search row: it sets the user icon and label. On tap, after the base class
 * saves history, it rejects an empty key with a toast, reports a statistics event and opens the
 * result screen with type 0.
 */
package com.renlavan.searchmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

public class SearchUserItemBar extends SearchItemBar {

    public SearchUserItemBar(Context context) {
        super(context);
        init();
    }

    public SearchUserItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iv_left.setImageResource(R.drawable.icon_search_user);
        tv_searchtype.setText(R.string.search_user);
    }

    @Override
    public void onClick(View v) {
        // The base call skips saving an empty key, so calling it before the empty check stores
        // nothing in that case.
        super.onClick(v);
        if (StringUtils.isEmpty(mSearchKey)) {
            ToastUtil.showToast("请输入搜索词");
            return ;
        }

        //统计
        int statisticId = 1803;
        StatisticsApi.searchPage(statisticId, mSearchKey);

        SearchResultActivity.toThisActivity(getContext(), mSearchKey, 0);
    }
}
