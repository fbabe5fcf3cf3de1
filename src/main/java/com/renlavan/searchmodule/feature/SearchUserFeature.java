/*
 * Shows a user search result by handing the feature's UserInfo to a SearchUserHead view.
 */
package com.renlavan.searchmodule.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.ui.SearchUserHead;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.UserInfo;

public class SearchUserFeature extends SearchFeature {

    private SearchUserHead searchUserHead;

    public SearchUserFeature(Context context) {
        super(context);
    }

    public SearchUserFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // With attachToRoot false, inflate returns the layout root itself, so the head can be
        // looked up on it before it is added to this view.
        View ll_root = mInflater.inflate(R.layout.item_search_user, this, false);
        searchUserHead = (SearchUserHead) ll_root.findViewById(R.id.searchUserHead);
        this.addView(ll_root);
    }

    @Override
    public void initFeatureData(Feature feature) {
        // The cast throws ClassCastException if the feature carries a different data type.
        searchUserHead.initWithData((UserInfo) feature.getData());
    }

    @Override
    public void refresh() {

    }

}
