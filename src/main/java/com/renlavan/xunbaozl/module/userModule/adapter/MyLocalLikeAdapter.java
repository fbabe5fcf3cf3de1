/*
 * List adapter whose rows each hold up to three items; MyLocalLikeViewBehavior draws each row.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.module.userModule.behavior.MyLocalLikeViewBehavior;

public class MyLocalLikeAdapter extends BaseViewAdapter {

    public MyLocalLikeAdapter(Context context) {
        initialize(context);
    }

    @Override
    public int getCount() {
        // Rounds up so a partial row still shows: 7 items give 3 rows, and a null list gives 0.
        return getDataList() != null ? (int)Math.ceil(getDataList().size() / 3f) : 0;
    }

    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new MyLocalLikeViewBehavior();
    }

}
