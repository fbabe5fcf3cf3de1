/*
 * Fills a grid with advertisement images: each cell is a stretched ImageView half the screen wide,
 * with its height set by the ratio passed in, and a tap opens MainActivity carrying the item's
 * link. The link rides on the view's tag, which getView rewrites on every bind, so a recycled cell
 * opens the advertisement it currently shows.
 */
package com.renlavan.xunbaozl.adapter;

import com.renlavan.twbase.adapter.BaseUIAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.twbase.bean.Advertisement;

import java.util.List;

public class BannerGridAdapter extends BaseUIAdapter{

    /**
     * Half the screen width in pixels, read once when the adapter is built.
     */
    private int widthPixes = DisplayUtils.getOutMetrics().widthPixels / 2;
    private int heightPixes;

    public BannerGridAdapter(Context context, List<?> dataList, float multiple) {
        super(context, dataList);
        // Height keeps the given ratio: a 1080-pixel-wide screen gives a width of 540, and a
        // multiple of 0.5 gives a height of 270.
        heightPixes = Math.round(widthPixes * multiple);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Advertisement itemInfo = (Advertisement) getItem(position);

        if (convertView == null) {

            ImageView img = new ImageView(mContext);
            // The listener is attached only when a new view is created, and it reads the tag at
            // click time rather than capturing itemInfo, so it stays correct after recycling.
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(),MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("customContent", (String) v.getTag());
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }
            });
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(widthPixes, heightPixes);
            img.setLayoutParams(param);
            convertView = img;
        }
        convertView.setTag(itemInfo.getUrl());
        ImageUtils.loadBabyImage((ImageView)convertView, itemInfo.getImgUrl());
        return convertView;
    }

}
