/*
 * Binds followed shops into swipe-to-delete rows showing avatar, name, goods count and fan count.
 * Tapping the content opens the shop screen for the shop's user id. Tapping the delete view calls
 * UserApi.focus with false for that id, and when the result arrives the row is dismissed at its
 * current adapter position.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.HorizontalExtViewHolder;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserApi;

import java.util.List;

/**
 * 收藏的商家列表
 */
public class CollectShopAdapter extends BaseRecyclerAdapter<Shop> {
    private static final String TAG = CollectShopAdapter.class.getSimpleName();

    public CollectShopAdapter(Context mContext, List<Shop> focusNestVos) {
        super(mContext, focusNestVos);
        LogUtils.d(TAG, "CollectGoodsAdapter() called with: context = [" + mContext + "], dataList = [" + focusNestVos + "]");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LogUtils.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "]");
        View view = mInflater.inflate(R.layout.item_collect_del_shops, parent, false);
        // HorizontalExtViewHolder supplies the delete view that onBindViewHolder wires up.
        return new HorizontalExtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final Shop shop) {
        // The position parameter is not used for removal; the callback reads the holder's live
        // position instead.
        super.onBindViewHolder(holder, shop);
        LogUtils.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], shop = [" + shop + "]");

        SquareImageView ivAvatar = (SquareImageView) holder.getView(R.id.iv_avatar);
        TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
        TextView tvGoods = (TextView) holder.getView(R.id.tv_goods);
        TextView tvFans = (TextView) holder.getView(R.id.tv_fans);

        ImageUtils.loadHeadImage(ivAvatar, shop.getAvatar());
        tvNick.setText(shop.getName());
        // The numbers follow their labels directly, with no separator.
        tvGoods.setText("宝贝数量" + shop.getPostCount());
        tvFans.setText("粉丝数" + shop.getPraiseUserCount());

        if (holder instanceof HorizontalExtViewHolder) {
            ((HorizontalExtViewHolder) holder).getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is removed at tap time; the row goes only when the result callback
                    // runs.
                    UserApi.focus(mContext, shop.getUserId(), false, new HttpListener() {
                        @Override
                        public void onHttpResult(Object data) {
                            // The row's current position is read when the result arrives.
                            int current = holder.getAdapterPosition();
                            // A negative position means the row has already left the adapter, so
                            // nothing is dismissed and no neighbouring row is hit.
                            if (current >= 0) {
                                onItemDismiss(current);
                            }
                        }
                    }, null);
                }
            });
        }


        // Set on every bind, so a recycled row opens the shop it currently shows.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.toShopActivity(mContext, shop.getUserId());
            }
        });
    }
}
