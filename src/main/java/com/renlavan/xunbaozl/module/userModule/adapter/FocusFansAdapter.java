/*
 * Feeds a list of UserInfo to a RecyclerView for the following and fans lists. Each row is
 * inflated from item_mylocal_fans, and binding hands the user to the row's FocusFansUserHead view,
 * which fills in its own contents.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusFansUserHead;

import java.util.List;

/**
 * 我的关注、粉丝布局适配器
 */
public class FocusFansAdapter extends BaseRecyclerAdapter<UserInfo> {

    public FocusFansAdapter(Context context, List<UserInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the root's layout attributes apply
        // while RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_mylocal_fans, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, UserInfo userInfo) {
        FocusFansUserHead userHead = (FocusFansUserHead) holder.getView(R.id.focusFansUserHead);
        userHead.initWithData(userInfo);
    }
}
