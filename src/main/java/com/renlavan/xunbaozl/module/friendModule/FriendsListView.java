/*
 * Recommended-user list built on BaseListView for DiscoveryUserInfoVO. Both constructors run
 * initView, which disables the view, removes row dividers and the footer, and creates the
 * UserAdapterViewBehavior that renders each row. Data comes from the recommend endpoint and is
 * parsed by Gson as List<DiscoveryUserInfoVO>. The load callbacks are no-ops and no blank view is
 * supplied.
 */
package com.renlavan.xunbaozl.module.friendModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.base.BaseListView;
import com.renlavan.xunbaozl.base.model.DiscoveryUserInfoVO;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.discoveryModule.behavior.UserAdapterViewBehavior;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 推荐用户列表
 */
public class FriendsListView extends BaseListView<DiscoveryUserInfoVO> {

    private static final String TAG  = FriendsListView.class.getSimpleName();

    private BaseListBehavior mBehavior;

    public FriendsListView(Context context) {
        super(context);
        initView();
    }

    public FriendsListView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs once the superclass constructor returns, so mContext and mAdapter are taken from the
     * superclass at that point.
     */
    private void initView(){
        setEnabled(false);
        // Zero divider height leaves no gap between rows.
        getRefreshableView().setDividerHeight(0);
        mBehavior = new UserAdapterViewBehavior(mContext, mAdapter);
        removeFooterView();
    }

    @Override
    protected void loadFailed(ResponseMessageBean msgBean) {

    }

    @Override
    protected void loadError(VolleyError volleyError) {

    }

    @Override
    protected void loadSuccess(List<DiscoveryUserInfoVO> t) {

    }

    @Override
    public String getUrl() {
        return "http://api.treasure-app.example/v2/userinfo/recommend";
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        // Has no null check, unlike DynamicListView, so it depends on initView having created
        // mBehavior.
        return mBehavior.getView(position, convertView, parent);
    }

    @Override
    protected View getBlankView() {
        // Returning null supplies no empty-state view.
        return null;
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<DiscoveryUserInfoVO>>() {

        }.getType();
    }
}
