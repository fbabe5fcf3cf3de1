/*
 * Displays one featured item as an image and a name, choosing one of two layouts by template
 * number. initData then fills the views and wires a FeatureItemClickListener, built from the
 * item's jump URL, onto the image.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Image;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 * 首页每周精选子项显示
 */
public class WeekEssenceItemLayout extends LinearLayout implements IInit<FeatureItem>, IRefresh {

    private TextView tv_name;
    private ImageView iv_weekessence;

    /**
     * Layout template. Only 2 selects the alternate layout, and it stays 0 unless the two-argument
     * constructor sets it.
     */
    private int tpl;

    public WeekEssenceItemLayout(Context context) {
        super(context);
        init();
    }

    public WeekEssenceItemLayout(Context context,int tpl) {
        super(context);
        // Must be assigned before init, which reads it to choose the layout.
        this.tpl=tpl;
        init();
    }

    public WeekEssenceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        if (tpl==2){
            LayoutInflater.from(getContext()).inflate(R.layout.ui_weekessenceitemlayout2, this);
        }else{
            LayoutInflater.from(getContext()).inflate(R.layout.ui_weekessenceitemlayout, this);
        }
        tv_name = (TextView)findViewById(R.id.tv_name);
        iv_weekessence = (ImageView)findViewById(R.id.iv_weekessence);
    }

    @Override
    public void initData(FeatureItem featureItem) {
        // A null item leaves the inflated layout as it is. The image loads only for a non-empty
        // URL, and the click listener is set only for a non-empty jump URL, so an item without
        // them keeps whatever the view already showed. The name is always set.
        if(featureItem != null) {
            Image image = featureItem.getImage();
            if (image != null && !StringUtils.isEmpty(image.getImgUrl())) {
                ImageUtils.loadBabyImage(iv_weekessence,image.getImgUrl());
            }
            final String jumpUrl = featureItem.getJumpUrl();
            if(!StringUtils.isEmpty(jumpUrl)){
                iv_weekessence.setOnClickListener(new FeatureItemClickListener(jumpUrl));
            }
            tv_name.setText(featureItem.getName());
        }
    }

    @Override
    public void refresh() {

    }
}
