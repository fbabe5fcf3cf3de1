/*
 * Binds one post per list row for an adapter: getView takes the row's PostVO from the adapter,
 * reuses or inflates the item_mine row with its MineViewHolder, and fills the description, a
 * formatted creation time and an optional thumbnail from the first image.
 */
package com.renlavan.xunbaozl.module.dynamicModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.module.dynamicModule.MineViewHolder;

public class MineBehavior extends BaseListBehavior {
    private static final String TAG = "MineBehavior";

    public MineBehavior(Context mContext, BaseAdapter mAdapter) {
        super(mContext, mAdapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostVO postVO = (PostVO) mAdapter.getItem(position);
        MineViewHolder viewHolder ;
        // Standard row recycling: a reused convertView already carries its MineViewHolder in its
        // tag, so only a new row inflates the layout and stores a holder.
        if (convertView != null) {
            viewHolder = (MineViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_mine, null);
            viewHolder = new MineViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // A null item leaves the row's views exactly as a recycled row had them.
        if(postVO != null) {
            // An empty description shows a fixed placeholder text instead.
            if (StringUtils.isEmpty(postVO.getDescription())) {
                viewHolder.tvDesc.setText("暂无描述信息");
            } else {
                viewHolder.tvDesc.setText(postVO.getDescription());
            }

            if (!StringUtils.isEmpty(postVO.getCreatedAt())) {
                // createdAt is stored as a string of a long value; a non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                String post = TimeUtils.getHomeTime(Long.parseLong(postVO.getCreatedAt()));
                viewHolder.tvDate.setText(post);
            } else {
                viewHolder.tvDate.setText("");
            }

            // Hidden first because a recycled row may still show the previous post's image;
            // INVISIBLE keeps its layout space.
            viewHolder.sImageView.setVisibility(View.INVISIBLE);
            if (postVO.getImgs() != null && postVO.getImgs().size() > 0) {
                if (postVO.getImgs().get(0) != null) {
                    viewHolder.sImageView.setVisibility(View.VISIBLE);
                    // Only the first image is shown, cast to PostImageEx and turned into a cropped
                    // URL before loading.
                    String url = ImageUtils.getCropImageUrl_300_300(((PostImageEx) postVO.getImgs().get(0)).getImgUrl());
                    ImageUtils.loadBabyImage(viewHolder.sImageView, url);
                }
            }
        }

        return convertView;
    }
}
