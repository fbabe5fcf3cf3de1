/*
 * Binds each FeatureItem to a full-width image of fixed aspect, with a 10dp margin, that opens the
 * item's jump URL on click.
 */
package com.renlavan.xunbaozl.module.featureModule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 *艺志铭粘贴页数据适配器
 */
public class ArtisansTagAdapter extends BaseRecyclerAdapter<FeatureItem> {
    /**
     * Field initializers run after super(...) returns, so mContext here is whatever the base
     * constructor assigned.
     */
    private int margin = DisplayUtils.dip2px(mContext, 10f);
    private LinearLayout.LayoutParams params;
    public ArtisansTagAdapter(Context context, List<FeatureItem> dataList) {
        super(context, dataList);



        int width = DisplayUtils.getOutMetrics(mContext).widthPixels - margin * 2;
        // Example: a 1080px screen at density 3 gives a 30px margin, width 1020 and height
        // (int)(1020 * 0.42194095) = 430.
        int height =(int)(width * 0.42194095f);
         params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        // The bottom margin is 0, so consecutive items are separated only by each one's top
        // margin.
        params.setMargins(margin, margin, margin, 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_feature_artisans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeatureItem featureItem) {
        if(holder == null || featureItem == null) return;
        ImageView ivItem = (ImageView) holder.getView(R.id.ivItem);
        // One LayoutParams instance, computed once in the constructor, is applied to every bound
        // item.
        ivItem.setLayoutParams(params);
        if(featureItem.getImage() != null) {
            ImageUtils.loadBabyImage(ivItem, featureItem.getImage().getImgUrl());
        }
        ivItem.setOnClickListener(new FeatureItemClickListener(featureItem.getJumpUrl()));
    }


}
