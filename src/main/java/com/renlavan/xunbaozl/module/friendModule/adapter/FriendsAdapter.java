/*
 * Binds recommended users into item_discovery_user rows. For view type 0 it looks up the user one
 * slot back in the data list, fills the FriendUserHead, and rebuilds a post-image strip from three
 * freshly made image views.
 */
package com.renlavan.xunbaozl.module.friendModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.DiscoveryUserInfoVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.friendModule.ui.FriendUserHead;

import java.util.List;

public class FriendsAdapter extends BaseRecyclerAdapter<DiscoveryUserInfoVO> {
    public FriendsAdapter(Context context, List<DiscoveryUserInfoVO> dataList) {
        super(context, dataList);
    }

    /**
     * Left empty; all binding happens in the position-based overload below.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, DiscoveryUserInfoVO discoveryUserInfoVO) {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(getItemViewType(position) == 0) {
            // The one-slot shift lines positions up with the custom header that
            // FriendsListActivity puts at position 0; when getSafeItem yields null the row stays
            // unbound.
            DiscoveryUserInfoVO userDiscovery = ListUtils.getSafeItem(dataList, position - 1);
            if (userDiscovery != null) {
                FriendUserHead friendUserHead = (FriendUserHead) holder.getView(R.id.friendUserHead);
                friendUserHead.initWithData(userDiscovery);

                LinearLayout ll_babys = (LinearLayout) holder.getView(R.id.ll_babys);
                TWMultiImageView[] images = {getImage(), getImage(), getImage()};
                // Recycled rows keep their old image views, so the strip is cleared before
                // refilling, and it is hidden outright when the user has no posts.
                ll_babys.removeAllViews();
                ViewUtils.showView(ll_babys, userDiscovery.getPostList().size() > 0);
                ViewUtils.initImageLinearLayout(ll_babys, images, userDiscovery.getPostList(), 4, true);

            }
        }

    }

    /**
     * The white background and FIT_XY stretch each image to fill its cell.
     */
    private TWMultiImageView getImage() {
        TWMultiImageView image = new TWMultiImageView(mContext);
        image.setBackgroundColor(Color.WHITE);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return image;
    }
    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_discovery_user, null));
    }
}
