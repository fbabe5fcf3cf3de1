/*
 * Feeds a list of UserInfo to a RecyclerView for the likes and follows screens. Each row is
 * inflated from item_mylocal_focus, and binding passes the user to the row's PostPraiseUserHead,
 * which fills itself. The constructor also reads the current user's id from UserService through
 * ServiceLocator.
 */
package com.renlavan.xunbaozl.module.userModule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.PostPraiseUserHead;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.List;

/**
 * 赞、关注界面适配器
 */
public class PostPraiseAdapter extends BaseRecyclerAdapter<UserInfo>{

    /**
     * Stays null when ServiceLocator has no UserService.
     */
    private String curUserId;

    public PostPraiseAdapter(Context context, List<UserInfo> dataList) {
        super(context, dataList);
        UserService userSevice = ServiceLocator.GetInstance().getInstance(UserService.class);
        if(userSevice != null) {
            this.curUserId = userSevice.getCurrentUserId();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, UserInfo focus) {
        PostPraiseUserHead postPraiseUserHead = (PostPraiseUserHead) holder.getView(R.id.postPraiseUserHead);
        postPraiseUserHead.initWithData(focus);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout attributes on the item's root are not turned into
        // LayoutParams; RecyclerView gives the view default ones when it attaches it.
        return new ViewHolder(mInflater.inflate(R.layout.item_mylocal_focus,null));
    }
}
